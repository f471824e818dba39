/*
 * Binds the include_auth layout, a LinearLayout root with six ImageButtons, to public final
 * fields. inflate creates the view tree and hands it to bind, which finds each button by id in a
 * fixed order. All six must be present, so a layout lacking one cannot be bound and throws instead
 * of yielding a partial binding.
 */
package xfkj.fitpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xfkj.fitpro.R;

public final class IncludeAuthBinding implements ViewBinding {

  /**
   * Root of the inflated layout, returned by getRoot; it is the LinearLayout passed to bind, not
   * one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgBtnLoginFb;

  @NonNull
  public final ImageButton imgBtnLoginGoogle;

  @NonNull
  public final ImageButton imgBtnLoginQq;

  @NonNull
  public final ImageButton imgBtnLoginSina;

  @NonNull
  public final ImageButton imgBtnLoginTw;

  @NonNull
  public final ImageButton imgBtnLoginWechat;

  private IncludeAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageButton imgBtnLoginFb,
      @NonNull ImageButton imgBtnLoginGoogle, @NonNull ImageButton imgBtnLoginQq,
      @NonNull ImageButton imgBtnLoginSina, @NonNull ImageButton imgBtnLoginTw,
      @NonNull ImageButton imgBtnLoginWechat) {
    this.rootView = rootView;
    this.imgBtnLoginFb = imgBtnLoginFb;
    this.imgBtnLoginGoogle = imgBtnLoginGoogle;
    this.imgBtnLoginQq = imgBtnLoginQq;
    this.imgBtnLoginSina = imgBtnLoginSina;
    this.imgBtnLoginTw = imgBtnLoginTw;
    this.imgBtnLoginWechat = imgBtnLoginWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the root; parent is
    // still used to build layout params, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.include_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id before searching, so on break the id names the first button
    // missing, and the checks after it are skipped.
    missingId: {
      id = R.id.img_btn_login_fb;
      ImageButton imgBtnLoginFb = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnLoginFb == null) {
        break missingId;
      }

      id = R.id.img_btn_login_google;
      ImageButton imgBtnLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnLoginGoogle == null) {
        break missingId;
      }

      id = R.id.img_btn_login_qq;
      ImageButton imgBtnLoginQq = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnLoginQq == null) {
        break missingId;
      }

      id = R.id.img_btn_login_sina;
      ImageButton imgBtnLoginSina = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnLoginSina == null) {
        break missingId;
      }

      id = R.id.img_btn_login_tw;
      ImageButton imgBtnLoginTw = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnLoginTw == null) {
        break missingId;
      }

      id = R.id.img_btn_login_wechat;
      ImageButton imgBtnLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnLoginWechat == null) {
        break missingId;
      }

      return new IncludeAuthBinding((LinearLayout) rootView, imgBtnLoginFb, imgBtnLoginGoogle,
          imgBtnLoginQq, imgBtnLoginSina, imgBtnLoginTw, imgBtnLoginWechat);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
