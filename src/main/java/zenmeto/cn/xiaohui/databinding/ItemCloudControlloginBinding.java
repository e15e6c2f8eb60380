/*
 * Binds the views of the item_cloud_controllogin layout to typed fields so callers reach each of
 * them without repeated lookups. Both inflate overloads inflate the layout and pass the result to
 * bind. bind looks up 28 descendant views by resource id in a fixed order and stops at the first
 * one that is absent, throwing a NullPointerException that names it. The private constructor runs
 * only after every lookup has succeeded, so every public field of a returned instance is non-null.
 * All fields are final and set once, and the instance holds no other state.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemCloudControlloginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout authCard;

  @NonNull
  public final ImageView arrowRightIcon;

  @NonNull
  public final ImageView authArrowIcon;

  @NonNull
  public final ImageView authIcon;

  @NonNull
  public final ImageView authedEmptyIcon;

  @NonNull
  public final ImageView controlLoginIcon;

  @NonNull
  public final ImageView loginStateIcon;

  @NonNull
  public final ImageView slideIcon;

  @NonNull
  public final LinearLayout authXzsLayout;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final RecyclerView authedRecycler;

  @NonNull
  public final ConstraintLayout authLoginLayout;

  @NonNull
  public final RelativeLayout authedEmptyLayout;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView authText;

  @NonNull
  public final TextView authOtherLoginText;

  @NonNull
  public final TextView authUnloginTipText;

  @NonNull
  public final TextView authXzText;

  @NonNull
  public final TextView authedText;

  @NonNull
  public final TextView authedUnloginTipText;

  @NonNull
  public final TextView controlLoginText;

  /**
   * Typed as ImageView and filled from the view with id tv_help_detail, so only ImageView calls
   * can be made on it, not TextView ones.
   */
  @NonNull
  public final ImageView helpDetailIcon;

  @NonNull
  public final TextView loginDeviceMarkText;

  @NonNull
  public final TextView loginStateTipText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView xzLoginUserText;

  @NonNull
  public final TextView xzNameText;

  @NonNull
  public final View divider;

  /**
   * Parameters are matched by position to the argument list in bind. Several of them share a type,
   * so reordering one list without the other would silently swap fields of the same type.
   */
  private ItemCloudControlloginBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cvAuth,
                                       @NonNull ImageView ivArrowRight, @NonNull ImageView ivAuthArrow,
                                       @NonNull ImageView ivAuthIcon, @NonNull ImageView ivAuthedEmptyIcon,
                                       @NonNull ImageView ivControlLogin, @NonNull ImageView ivLoginstate,
                                       @NonNull ImageView ivSlide, @NonNull LinearLayout llAuthxzs,
                                       @NonNull ConstraintLayout llHead, @NonNull RecyclerView recyclerAuthed,
                                       @NonNull ConstraintLayout rlAuthLogin,
                                       @NonNull RelativeLayout rlAuthedEmpty, @NonNull RelativeLayout rlItem,
                                       @NonNull TextView tvAuth, @NonNull TextView tvAuthOtherLogin,
                                       @NonNull TextView tvAuthUnloginTip, @NonNull TextView tvAuthXz,
                                       @NonNull TextView tvAuthed, @NonNull TextView tvAuthedUnloginTip,
                                       @NonNull TextView tvControlLogin, @NonNull ImageView tvHelpDetail,
                                       @NonNull TextView tvLogindeviceMark, @NonNull TextView tvLoginstateTip,
                                       @NonNull TextView tvTitle, @NonNull TextView tvXzLoginUser,
                                       @NonNull TextView tvXzName, @NonNull View vDivider) {
    this.rootLayout = rootView;
    this.authCard = cvAuth;
    this.arrowRightIcon = ivArrowRight;
    this.authArrowIcon = ivAuthArrow;
    this.authIcon = ivAuthIcon;
    this.authedEmptyIcon = ivAuthedEmptyIcon;
    this.controlLoginIcon = ivControlLogin;
    this.loginStateIcon = ivLoginstate;
    this.slideIcon = ivSlide;
    this.authXzsLayout = llAuthxzs;
    this.headLayout = llHead;
    this.authedRecycler = recyclerAuthed;
    this.authLoginLayout = rlAuthLogin;
    this.authedEmptyLayout = rlAuthedEmpty;
    this.itemLayout = rlItem;
    this.authText = tvAuth;
    this.authOtherLoginText = tvAuthOtherLogin;
    this.authUnloginTipText = tvAuthUnloginTip;
    this.authXzText = tvAuthXz;
    this.authedText = tvAuthed;
    this.authedUnloginTipText = tvAuthedUnloginTip;
    this.controlLoginText = tvControlLogin;
    this.helpDetailIcon = tvHelpDetail;
    this.loginDeviceMarkText = tvLogindeviceMark;
    this.loginStateTipText = tvLoginstateTip;
    this.titleText = tvTitle;
    this.xzLoginUserText = tvXzLoginUser;
    this.xzNameText = tvXzName;
    this.divider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCloudControlloginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudControlloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while using false lets the inflater build the root's layout params from
    // parent, and keeps the returned view equal to the layout's own root, which bind casts to
    // LinearLayout. With true, the inflater would return parent itself.
    View root = inflater.inflate(R.layout.item_cloud_controllogin, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, as long as it is a LinearLayout whose descendants
   * carry all the required ids.
   */
  @NonNull
  public static ItemCloudControlloginBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the error path below. The only normal exit is
    // the return at its end, so the error path is never reached once every view has been found.
    missingId: {
      // Setting id before each lookup is what lets the error path name the view that failed.
      // Because the lookups run in this order, if both iv_arrow_right and tv_title are absent,
      // only iv_arrow_right is reported.
      id = R.id.cv_auth;
      FrameLayout cvAuth = ViewBindings.findChildViewById(rootView, id);
      if (cvAuth == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_auth_arrow;
      ImageView ivAuthArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthArrow == null) {
        break missingId;
      }

      id = R.id.iv_auth_icon;
      ImageView ivAuthIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthIcon == null) {
        break missingId;
      }

      id = R.id.iv_authed_empty_icon;
      ImageView ivAuthedEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthedEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_control_login;
      ImageView ivControlLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivControlLogin == null) {
        break missingId;
      }

      id = R.id.iv_loginstate;
      ImageView ivLoginstate = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginstate == null) {
        break missingId;
      }

      id = R.id.iv_slide;
      ImageView ivSlide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlide == null) {
        break missingId;
      }

      id = R.id.ll_authxzs;
      LinearLayout llAuthxzs = ViewBindings.findChildViewById(rootView, id);
      if (llAuthxzs == null) {
        break missingId;
      }

      id = R.id.ll_head;
      ConstraintLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.recycler_authed;
      RecyclerView recyclerAuthed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAuthed == null) {
        break missingId;
      }

      id = R.id.rl_auth_login;
      ConstraintLayout rlAuthLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthLogin == null) {
        break missingId;
      }

      id = R.id.rl_authed_empty;
      RelativeLayout rlAuthedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlAuthedEmpty == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_auth_other_login;
      TextView tvAuthOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_auth_unlogin_tip;
      TextView tvAuthUnloginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthUnloginTip == null) {
        break missingId;
      }

      id = R.id.tv_auth_xz;
      TextView tvAuthXz = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthXz == null) {
        break missingId;
      }

      id = R.id.tv_authed;
      TextView tvAuthed = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthed == null) {
        break missingId;
      }

      id = R.id.tv_authed_unlogin_tip;
      TextView tvAuthedUnloginTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthedUnloginTip == null) {
        break missingId;
      }

      id = R.id.tv_control_login;
      TextView tvControlLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvControlLogin == null) {
        break missingId;
      }

      id = R.id.tv_help_detail;
      // findChildViewById is generic and the result is assigned to ImageView here. A different
      // view class under this id fails with ClassCastException at this line instead of reaching
      // the missing-id path.
      ImageView tvHelpDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDetail == null) {
        break missingId;
      }

      id = R.id.tv_logindevice_mark;
      TextView tvLogindeviceMark = ViewBindings.findChildViewById(rootView, id);
      if (tvLogindeviceMark == null) {
        break missingId;
      }

      id = R.id.tv_loginstate_tip;
      TextView tvLoginstateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginstateTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xz_login_user;
      TextView tvXzLoginUser = ViewBindings.findChildViewById(rootView, id);
      if (tvXzLoginUser == null) {
        break missingId;
      }

      id = R.id.tv_xz_name;
      TextView tvXzName = ViewBindings.findChildViewById(rootView, id);
      if (tvXzName == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout. It runs
      // only after all 28 lookups have returned non-null views.
      return new ItemCloudControlloginBinding((LinearLayout) rootView, cvAuth, ivArrowRight,
          ivAuthArrow, ivAuthIcon, ivAuthedEmptyIcon, ivControlLogin, ivLoginstate, ivSlide,
          llAuthxzs, llHead, recyclerAuthed, rlAuthLogin, rlAuthedEmpty, rlItem, tvAuth,
          tvAuthOtherLogin, tvAuthUnloginTip, tvAuthXz, tvAuthed, tvAuthedUnloginTip,
          tvControlLogin, tvHelpDetail, tvLogindeviceMark, tvLoginstateTip, tvTitle, tvXzLoginUser,
          tvXzName, vDivider);
    }
    // Reached only through a break, when id still holds the first id whose lookup returned null.
    // getResourceName turns that int into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name. For example, if iv_slide is absent,
    // the message ends with the full resource name of iv_slide.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
