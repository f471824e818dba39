/*
 * Wraps the inflated activity_local_function_test layout, whose root is a ScrollView, as a
 * ViewBinding: both inflate overloads inflate the layout and pass it to bind, which casts and
 * keeps the root, and getRoot hands it back.
 */
package xfkj.fitpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xfkj.fitpro.R;

/**
 * Holds the views of R.layout.activity_local_function_test; its buttons reach the page through
 * android:onClick, so only the root is kept.
 */
public final class ActivityLocalFunctionTestBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  private ActivityLocalFunctionTestBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalFunctionTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalFunctionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means bind always
    // receives the layout's own root, not the parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.activity_local_function_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalFunctionTestBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the given view is not a ScrollView.
    return new ActivityLocalFunctionTestBinding((ScrollView) rootView);
  }
}
