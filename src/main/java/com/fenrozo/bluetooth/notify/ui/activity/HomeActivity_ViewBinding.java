/*
 * Connects HomeActivity's layout to its fields and click methods: finds the connection label and
 * the switch, then finds eight clickable views and gives each a debouncing listener that calls the
 * matching on...Clicked method. Each clickable view is kept in a field so unbind can take its
 * listener off again. unbind clears target first and throws on a second call, then nulls the
 * activity's two view fields and removes every listener.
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
import com.suke.widget.SwitchButton;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second unbind.
   */
  private HomeActivity target;

  /**
   * Holds the bt_repair view; each view field that follows holds one clickable view, in the same
   * order as the constructor finds them, so unbind can remove its listener.
   */
  private View view2131165219;

  private View view2131165371;

  private View view2131165252;

  private View view2131165372;

  private View view2131165368;

  private View view2131165363;

  private View view2131165366;

  private View view2131165375;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mTvConnection = Utils.findRequiredViewAsType(source, R.id.tv_connection, "field 'mTvConnection'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs onMBtRepairClicked once.
    view = Utils.findRequiredView(source, R.id.bt_repair, "method 'onMBtRepairClicked'");
    view2131165219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtRepairClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notifi_mannager, "method 'onMTvNotifiClicked'");
    view2131165371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvNotifiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.frm_swtich_notifi, "method 'onMFrmSwtichNotifiClicked'");
    view2131165252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFrmSwtichNotifiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remote_pic, "method 'onMTvRemotePicClicked'");
    view2131165372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvRemotePicClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_findwatch, "method 'onMTvFindwatchClicked'");
    view2131165368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvFindwatchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onMTvAboutClicked'");
    view2131165363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comecall, "method 'onMTvComecallClicked'");
    view2131165366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvComecallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onMTvUpdateClicked'");
    view2131165375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvUpdateClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared before anything else, so a second call fails here instead of reaching the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnection = null;
    target.mSwitchButton = null;

    // Removing each listener stops the views from keeping a reference to the activity through the
    // anonymous listener.
    view2131165219.setOnClickListener(null);
    view2131165219 = null;
    view2131165371.setOnClickListener(null);
    view2131165371 = null;
    view2131165252.setOnClickListener(null);
    view2131165252 = null;
    view2131165372.setOnClickListener(null);
    view2131165372 = null;
    view2131165368.setOnClickListener(null);
    view2131165368 = null;
    view2131165363.setOnClickListener(null);
    view2131165363 = null;
    view2131165366.setOnClickListener(null);
    view2131165366 = null;
    view2131165375.setOnClickListener(null);
    view2131165375 = null;
  }
}
