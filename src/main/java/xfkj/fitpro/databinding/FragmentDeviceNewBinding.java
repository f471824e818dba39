/*
 * Binds the fragment_device_new layout, a LinearLayout root, to 33 typed child-view fields. The
 * inflate overloads build the view tree and pass its root to bind, which looks each child up by id
 * in one fixed order and stops at the first one absent. The private constructor runs only when
 * every lookup succeeds, so a binding never holds a null field; otherwise bind throws and names
 * the missing id. The instance keeps no other state, and its fields never change after
 * construction.
 */
package xfkj.fitpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xfkj.fitpro.R;
import xfkj.fitpro.view.BatteryView;
import xfkj.fitpro.view.DotTextView;
import xfkj.fitpro.view.RxRunTextView;

public final class FragmentDeviceNewBinding implements ViewBinding {

  /**
   * Layout root handed to bind and cast to LinearLayout; getRoot returns it so the caller can
   * place the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BatteryView, so bind requires the view with id batterView to be that class; the id
   * has the same spelling as the field.
   */
  @NonNull
  public final BatteryView batterView;

  @NonNull
  public final Button btnGoBind;

  /**
   * Each of the seven CardView fields is looked up as CardView; a layout that used another class
   * for any of these ids would fail with ClassCastException in bind.
   */
  @NonNull
  public final CardView cardBind;

  @NonNull
  public final CardView cardBtCall;

  @NonNull
  public final CardView cardBusCharge;

  @NonNull
  public final CardView cardFind;

  @NonNull
  public final CardView cardOther;

  @NonNull
  public final CardView cardPay;

  @NonNull
  public final CardView cardRemoteCamera;

  @NonNull
  public final ImageView imgConnectStatus;

  @NonNull
  public final ImageView imgDevice;

  @NonNull
  public final LinearLayout llClockDialSettings;

  @NonNull
  public final LinearLayout llDailyContract;

  @NonNull
  public final LinearLayout llLightScreen;

  @NonNull
  public final LinearLayout llOtherContainer;

  /**
   * Several text fields are declared as RxRunTextView rather than TextView. The layout must
   * therefore use that class or a subclass for tv_alarms, tv_bind, tv_device_version, tv_disturb,
   * tv_long_sit, tv_msg_push and tv_status.
   */
  @NonNull
  public final RxRunTextView tvAlarms;

  @NonNull
  public final TextView tvBackgroundSettings;

  @NonNull
  public final RxRunTextView tvBind;

  @NonNull
  public final TextView tvChangeSkin;

  @NonNull
  public final TextView tvClockDialSettings;

  @NonNull
  public final TextView tvDeviceAddress;

  @NonNull
  public final RxRunTextView tvDeviceVersion;

  @NonNull
  public final RxRunTextView tvDisturb;

  @NonNull
  public final TextView tvHandLight;

  @NonNull
  public final RxRunTextView tvLongSit;

  @NonNull
  public final RxRunTextView tvMsgPush;

  /**
   * Declared as DotTextView, the only field of that class here, so tv_ota in the layout must be
   * one.
   */
  @NonNull
  public final DotTextView tvOta;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvResetDevice;

  @NonNull
  public final RxRunTextView tvStatus;

  /**
   * A plain TextView separate from tvStatus, found by its own id tv_status2 and not derived from
   * tvStatus.
   */
  @NonNull
  public final TextView tvStatus2;

  @NonNull
  public final TextView tvSyncContracts;

  @NonNull
  public final TextView tvUnbindDevice;

  /**
   * Private, so instances come only from bind, which passes views already checked as non-null. The
   * argument order must match the field list exactly, because many neighbours share a type and a
   * swap would still compile.
   */
  private FragmentDeviceNewBinding(@NonNull LinearLayout rootView,
      @NonNull BatteryView batterView, @NonNull Button btnGoBind, @NonNull CardView cardBind,
      @NonNull CardView cardBtCall, @NonNull CardView cardBusCharge, @NonNull CardView cardFind,
      @NonNull CardView cardOther, @NonNull CardView cardPay, @NonNull CardView cardRemoteCamera,
      @NonNull ImageView imgConnectStatus, @NonNull ImageView imgDevice,
      @NonNull LinearLayout llClockDialSettings, @NonNull LinearLayout llDailyContract,
      @NonNull LinearLayout llLightScreen, @NonNull LinearLayout llOtherContainer,
      @NonNull RxRunTextView tvAlarms, @NonNull TextView tvBackgroundSettings,
      @NonNull RxRunTextView tvBind, @NonNull TextView tvChangeSkin,
      @NonNull TextView tvClockDialSettings, @NonNull TextView tvDeviceAddress,
      @NonNull RxRunTextView tvDeviceVersion, @NonNull RxRunTextView tvDisturb,
      @NonNull TextView tvHandLight, @NonNull RxRunTextView tvLongSit,
      @NonNull RxRunTextView tvMsgPush, @NonNull DotTextView tvOta, @NonNull TextView tvOther,
      @NonNull TextView tvResetDevice, @NonNull RxRunTextView tvStatus, @NonNull TextView tvStatus2,
      @NonNull TextView tvSyncContracts, @NonNull TextView tvUnbindDevice) {
    this.rootView = rootView;
    this.batterView = batterView;
    this.btnGoBind = btnGoBind;
    this.cardBind = cardBind;
    this.cardBtCall = cardBtCall;
    this.cardBusCharge = cardBusCharge;
    this.cardFind = cardFind;
    this.cardOther = cardOther;
    this.cardPay = cardPay;
    this.cardRemoteCamera = cardRemoteCamera;
    this.imgConnectStatus = imgConnectStatus;
    this.imgDevice = imgDevice;
    this.llClockDialSettings = llClockDialSettings;
    this.llDailyContract = llDailyContract;
    this.llLightScreen = llLightScreen;
    this.llOtherContainer = llOtherContainer;
    this.tvAlarms = tvAlarms;
    this.tvBackgroundSettings = tvBackgroundSettings;
    this.tvBind = tvBind;
    this.tvChangeSkin = tvChangeSkin;
    this.tvClockDialSettings = tvClockDialSettings;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvDeviceVersion = tvDeviceVersion;
    this.tvDisturb = tvDisturb;
    this.tvHandLight = tvHandLight;
    this.tvLongSit = tvLongSit;
    this.tvMsgPush = tvMsgPush;
    this.tvOta = tvOta;
    this.tvOther = tvOther;
    this.tvResetDevice = tvResetDevice;
    this.tvStatus = tvStatus;
    this.tvStatus2 = tvStatus2;
    this.tvSyncContracts = tvSyncContracts;
    this.tvUnbindDevice = tvUnbindDevice;
  }

  /**
   * Returns the narrowed LinearLayout type, which a covariant override of ViewBinding.getRoot
   * allows, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for inflating with no parent: the root gets no layout params from a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the layout root rather than the parent; parent still
    // supplies layout params for the root's layout_* attributes.
    View root = inflater.inflate(R.layout.fragment_device_new, parent, false);
    // When attaching is requested, parent must be non-null, since the view is added to it by hand
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called on a view inflated elsewhere, as long as its root is a LinearLayout and all
   * 33 ids exist among its descendants.
   */
  @NonNull
  public static FragmentDeviceNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup. For example, if card_find is missing, the break skips
    // all later lookups and the message names card_find, even if other views are also absent.
    missingId: {
      id = R.id.batterView;
      // findChildViewById searches the root's child views, not the root itself, and returns null
      // when none has the id; the result is cast to BatteryView on assignment.
      BatteryView batterView = ViewBindings.findChildViewById(rootView, id);
      if (batterView == null) {
        break missingId;
      }

      id = R.id.btn_go_bind;
      Button btnGoBind = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBind == null) {
        break missingId;
      }

      id = R.id.card_bind;
      CardView cardBind = ViewBindings.findChildViewById(rootView, id);
      if (cardBind == null) {
        break missingId;
      }

      id = R.id.card_bt_call;
      CardView cardBtCall = ViewBindings.findChildViewById(rootView, id);
      if (cardBtCall == null) {
        break missingId;
      }

      id = R.id.card_bus_charge;
      CardView cardBusCharge = ViewBindings.findChildViewById(rootView, id);
      if (cardBusCharge == null) {
        break missingId;
      }

      id = R.id.card_find;
      CardView cardFind = ViewBindings.findChildViewById(rootView, id);
      if (cardFind == null) {
        break missingId;
      }

      id = R.id.card_other;
      CardView cardOther = ViewBindings.findChildViewById(rootView, id);
      if (cardOther == null) {
        break missingId;
      }

      id = R.id.card_pay;
      CardView cardPay = ViewBindings.findChildViewById(rootView, id);
      if (cardPay == null) {
        break missingId;
      }

      id = R.id.card_remote_camera;
      CardView cardRemoteCamera = ViewBindings.findChildViewById(rootView, id);
      if (cardRemoteCamera == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, not in layout order, so this order
      // decides which missing view gets reported first.
      id = R.id.img_connect_status;
      ImageView imgConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectStatus == null) {
        break missingId;
      }

      id = R.id.img_device;
      ImageView imgDevice = ViewBindings.findChildViewById(rootView, id);
      if (imgDevice == null) {
        break missingId;
      }

      // The LinearLayout rows are checked like the other views. Views nested inside them are still
      // found, because the search descends through each child's subtree.
      id = R.id.ll_clock_dial_settings;
      LinearLayout llClockDialSettings = ViewBindings.findChildViewById(rootView, id);
      if (llClockDialSettings == null) {
        break missingId;
      }

      id = R.id.ll_daily_contract;
      LinearLayout llDailyContract = ViewBindings.findChildViewById(rootView, id);
      if (llDailyContract == null) {
        break missingId;
      }

      id = R.id.ll_light_screen;
      LinearLayout llLightScreen = ViewBindings.findChildViewById(rootView, id);
      if (llLightScreen == null) {
        break missingId;
      }

      id = R.id.ll_other_container;
      LinearLayout llOtherContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOtherContainer == null) {
        break missingId;
      }

      id = R.id.tv_alarms;
      RxRunTextView tvAlarms = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarms == null) {
        break missingId;
      }

      id = R.id.tv_background_settings;
      TextView tvBackgroundSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundSettings == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      RxRunTextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
        break missingId;
      }

      id = R.id.tv_change_skin;
      TextView tvChangeSkin = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeSkin == null) {
        break missingId;
      }

      id = R.id.tv_clock_dial_settings;
      TextView tvClockDialSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvClockDialSettings == null) {
        break missingId;
      }

      id = R.id.tv_device_address;
      TextView tvDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      RxRunTextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      id = R.id.tv_disturb;
      RxRunTextView tvDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvDisturb == null) {
        break missingId;
      }

      id = R.id.tv_hand_light;
      TextView tvHandLight = ViewBindings.findChildViewById(rootView, id);
      if (tvHandLight == null) {
        break missingId;
      }

      id = R.id.tv_long_sit;
      RxRunTextView tvLongSit = ViewBindings.findChildViewById(rootView, id);
      if (tvLongSit == null) {
        break missingId;
      }

      id = R.id.tv_msg_push;
      RxRunTextView tvMsgPush = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgPush == null) {
        break missingId;
      }

      id = R.id.tv_ota;
      DotTextView tvOta = ViewBindings.findChildViewById(rootView, id);
      if (tvOta == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_reset_device;
      TextView tvResetDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvResetDevice == null) {
        break missingId;
      }

      id = R.id.tv_status;
      RxRunTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status2;
      TextView tvStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus2 == null) {
        break missingId;
      }

      id = R.id.tv_sync_contracts;
      TextView tvSyncContracts = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncContracts == null) {
        break missingId;
      }

      id = R.id.tv_unbind_device;
      TextView tvUnbindDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbindDevice == null) {
        break missingId;
      }

      // All lookups succeeded. The cast to LinearLayout assumes the root class and throws
      // ClassCastException if the layout root is anything else.
      return new FragmentDeviceNewBinding((LinearLayout) rootView, batterView, btnGoBind, cardBind,
          cardBtCall, cardBusCharge, cardFind, cardOther, cardPay, cardRemoteCamera,
          imgConnectStatus, imgDevice, llClockDialSettings, llDailyContract, llLightScreen,
          llOtherContainer, tvAlarms, tvBackgroundSettings, tvBind, tvChangeSkin, tvClockDialSettings,
          tvDeviceAddress, tvDeviceVersion, tvDisturb, tvHandLight, tvLongSit, tvMsgPush, tvOta,
          tvOther, tvResetDevice, tvStatus, tvStatus2, tvSyncContracts, tvUnbindDevice);
    }
    // Reached only via break. getResourceName yields the full package:type/name form of the
    // failing id; Resources.NotFoundException would surface instead if the id is unknown to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for a missing view, so callers cannot tell it from
    // other null errors by class alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
