/*
 * Butter Knife binding for AboutActivity. It finds the version TextView and the back icon in the
 * given root view, which is the window's decor view by default. It wires a debounced click on the
 * icon to onMImgBackClicked. unbind clears these references and the listener, and a second unbind
 * throws IllegalStateException.
 */
package com.fenrozo.bluetooth.notify.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrozo.bluetooth.notify.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back icon.
   */
  private View view2131165260;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'mTvVersionInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onMImgBackClicked'");
    view2131165260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mTvVersionInfo = null;

    view2131165260.setOnClickListener(null);
    view2131165260 = null;
  }
}
