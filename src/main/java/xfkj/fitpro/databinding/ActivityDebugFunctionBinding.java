/*
 * Binds the debug-function layout, a ScrollView root holding one required EditText, to typed
 * fields. Both inflate overloads funnel into bind, which looks up the EditText by id and either
 * builds the binding or throws with the resource name of the missing view.
 */
package xfkj.fitpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xfkj.fitpro.R;

public final class ActivityDebugFunctionBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtLang;

  private ActivityDebugFunctionBinding(@NonNull ScrollView rootView, @NonNull EditText edtLang) {
    this.rootView = rootView;
    this.edtLang = edtLang;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the layout root itself. Attaching is
    // then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_debug_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edt_lang;
      EditText edtLang = ViewBindings.findChildViewById(rootView, id);
      if (edtLang == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root class fails here with
      // ClassCastException.
      return new ActivityDebugFunctionBinding((ScrollView) rootView, edtLang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
