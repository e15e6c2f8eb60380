/*
 * Binds the views of the activity_share_cloud_account layout to typed final fields, so callers can
 * reach them without calling findViewById themselves. Either inflate overload builds the view tree
 * from that layout and passes its root to bind. bind looks up each required id in a fixed order,
 * wraps the include_bar subtree in its own LayoutTooltabRangeBinding, and then passes every
 * reference to the private constructor. The root must be a LinearLayout and every id must be
 * present; the first absent id stops binding with a NullPointerException that names it, so bind
 * never returns a half-filled binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

/**
 * Holds view references only; it keeps no other state, and every field is fixed once bind returns.
 */
public final class ActivityShareCloudAccountBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it, and every other view here
   * was found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button chatsharechooseBtn;

  @NonNull
  public final TextInputEditText cloudAccountShareTime;

  @NonNull
  public final Spinner desktopShareTimeUnit;

  /**
   * Unlike the other fields, this is a nested binding object rather than a View.
   * LayoutTooltabRangeBinding.bind built it from the view with id include_bar, so the views inside
   * that included layout are reached through its own fields.
   */
  @NonNull
  public final LayoutTooltabRangeBinding includeBar;

  @NonNull
  public final ImageView ivPermissionhint;

  @NonNull
  public final ImageView ivSecondsacne;

  @NonNull
  public final ImageView ivSharehint;

  @NonNull
  public final LinearLayout liHint;

  @NonNull
  public final LinearLayout liTime;

  @NonNull
  public final LinearLayout llSecondConfirmTitle;

  @NonNull
  public final RelativeLayout rlMessageconfirm;

  @NonNull
  public final RelativeLayout rlPemission;

  @NonNull
  public final RelativeLayout rlSecondscane;

  @NonNull
  public final RecyclerView rvPemissionlist;

  @NonNull
  public final Button shareByPhoneBtn;

  @NonNull
  public final Button shareFriend;

  @NonNull
  public final Button sharePrimaryBtn;

  @NonNull
  public final ScrollView svShareCloudAccount;

  @NonNull
  public final Switch switchAllowshare;

  @NonNull
  public final Switch switchOpensecondconfirm;

  @NonNull
  public final Switch switchOpensecondscane;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLoginconfig;

  @NonNull
  public final EditText tvRemark;

  /**
   * Private, so instances only ever come from bind; it stores the references as given without
   * checking them, because bind has already rejected every null.
   */
  private ActivityShareCloudAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button chatsharechooseBtn, @NonNull TextInputEditText cloudAccountShareTime,
      @NonNull Spinner desktopShareTimeUnit, @NonNull LayoutTooltabRangeBinding includeBar,
      @NonNull ImageView ivPermissionhint, @NonNull ImageView ivSecondsacne,
      @NonNull ImageView ivSharehint, @NonNull LinearLayout liHint, @NonNull LinearLayout liTime,
      @NonNull LinearLayout llSecondConfirmTitle, @NonNull RelativeLayout rlMessageconfirm,
      @NonNull RelativeLayout rlPemission, @NonNull RelativeLayout rlSecondscane,
      @NonNull RecyclerView rvPemissionlist, @NonNull Button shareByPhoneBtn,
      @NonNull Button shareFriend, @NonNull Button sharePrimaryBtn,
      @NonNull ScrollView svShareCloudAccount, @NonNull Switch switchAllowshare,
      @NonNull Switch switchOpensecondconfirm, @NonNull Switch switchOpensecondscane,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvConfirm,
      @NonNull TextView tvHint, @NonNull TextView tvLoginconfig, @NonNull EditText tvRemark) {
    this.rootView = rootView;
    this.chatsharechooseBtn = chatsharechooseBtn;
    this.cloudAccountShareTime = cloudAccountShareTime;
    this.desktopShareTimeUnit = desktopShareTimeUnit;
    this.includeBar = includeBar;
    this.ivPermissionhint = ivPermissionhint;
    this.ivSecondsacne = ivSecondsacne;
    this.ivSharehint = ivSharehint;
    this.liHint = liHint;
    this.liTime = liTime;
    this.llSecondConfirmTitle = llSecondConfirmTitle;
    this.rlMessageconfirm = rlMessageconfirm;
    this.rlPemission = rlPemission;
    this.rlSecondscane = rlSecondscane;
    this.rvPemissionlist = rvPemissionlist;
    this.shareByPhoneBtn = shareByPhoneBtn;
    this.shareFriend = shareFriend;
    this.sharePrimaryBtn = sharePrimaryBtn;
    this.svShareCloudAccount = svShareCloudAccount;
    this.switchAllowshare = switchAllowshare;
    this.switchOpensecondconfirm = switchOpensecondconfirm;
    this.switchOpensecondscane = switchOpensecondscane;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvConfirm = tvConfirm;
    this.tvHint = tvHint;
    this.tvLoginconfig = tvLoginconfig;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareCloudAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so a non-null parent only supplies layout params.
   * The root is added afterwards when attachToParent is true, and parent must then be non-null,
   * because calling addView on null throws NullPointerException.
   */
  @NonNull
  public static ActivityShareCloudAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_cloud_account, parent, false);
    if (attachToParent) {
      // Adding the root here rather than through the inflater keeps root pointing at the layout's
      // own LinearLayout. With attachToRoot true, the inflater would return the parent instead,
      // and bind would search the wrong tree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareCloudAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup and never changed after a failed one, so after a break it still
    // holds the id that was not found. For example, if chatsharechoose_btn is found but
    // cloud_account_share_time is not, the message names cloud_account_share_time.
    missingId: {
      id = R.id.chatsharechoose_btn;
      // The lookup's generic result takes its type from the variable, so a view with this id but
      // of an unrelated class fails the assignment with ClassCastException instead of reaching the
      // missing-view path.
      Button chatsharechooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatsharechooseBtn == null) {
        break missingId;
      }

      id = R.id.cloud_account_share_time;
      TextInputEditText cloudAccountShareTime = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountShareTime == null) {
        break missingId;
      }

      id = R.id.desktop_share_time_unit;
      Spinner desktopShareTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (desktopShareTimeUnit == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Fetched as a plain View because only its presence is checked here; the views inside the
      // include are resolved by the nested bind call below.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // This nested bind runs before any of the later ids below are looked up, so its outcome
      // comes first.
      LayoutTooltabRangeBinding binding_includeBar = LayoutTooltabRangeBinding.bind(includeBar);

      id = R.id.iv_permissionhint;
      ImageView ivPermissionhint = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionhint == null) {
        break missingId;
      }

      id = R.id.iv_secondsacne;
      ImageView ivSecondsacne = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondsacne == null) {
        break missingId;
      }

      id = R.id.iv_sharehint;
      ImageView ivSharehint = ViewBindings.findChildViewById(rootView, id);
      if (ivSharehint == null) {
        break missingId;
      }

      id = R.id.li_hint;
      LinearLayout liHint = ViewBindings.findChildViewById(rootView, id);
      if (liHint == null) {
        break missingId;
      }

      id = R.id.li_time;
      LinearLayout liTime = ViewBindings.findChildViewById(rootView, id);
      if (liTime == null) {
        break missingId;
      }

      id = R.id.ll_second_confirm_title;
      LinearLayout llSecondConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSecondConfirmTitle == null) {
        break missingId;
      }

      id = R.id.rl_messageconfirm;
      RelativeLayout rlMessageconfirm = ViewBindings.findChildViewById(rootView, id);
      if (rlMessageconfirm == null) {
        break missingId;
      }

      id = R.id.rl_pemission;
      RelativeLayout rlPemission = ViewBindings.findChildViewById(rootView, id);
      if (rlPemission == null) {
        break missingId;
      }

      id = R.id.rl_secondscane;
      RelativeLayout rlSecondscane = ViewBindings.findChildViewById(rootView, id);
      if (rlSecondscane == null) {
        break missingId;
      }

      id = R.id.rv_pemissionlist;
      RecyclerView rvPemissionlist = ViewBindings.findChildViewById(rootView, id);
      if (rvPemissionlist == null) {
        break missingId;
      }

      id = R.id.share_by_phone_btn;
      Button shareByPhoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareByPhoneBtn == null) {
        break missingId;
      }

      id = R.id.share_friend;
      Button shareFriend = ViewBindings.findChildViewById(rootView, id);
      if (shareFriend == null) {
        break missingId;
      }

      id = R.id.share_primary_btn;
      Button sharePrimaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (sharePrimaryBtn == null) {
        break missingId;
      }

      id = R.id.sv_share_cloud_account;
      ScrollView svShareCloudAccount = ViewBindings.findChildViewById(rootView, id);
      if (svShareCloudAccount == null) {
        break missingId;
      }

      id = R.id.switch_allowshare;
      Switch switchAllowshare = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowshare == null) {
        break missingId;
      }

      id = R.id.switch_opensecondconfirm;
      Switch switchOpensecondconfirm = ViewBindings.findChildViewById(rootView, id);
      if (switchOpensecondconfirm == null) {
        break missingId;
      }

      id = R.id.switch_opensecondscane;
      Switch switchOpensecondscane = ViewBindings.findChildViewById(rootView, id);
      if (switchOpensecondscane == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_loginconfig;
      TextView tvLoginconfig = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginconfig == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      EditText tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root fails here with
      // ClassCastException even if every id was found. The arguments must follow the constructor's
      // parameter order. Many of them share a type (three Buttons, three Switches, several
      // TextViews), so a swapped pair would still compile and quietly put the wrong view in a
      // field.
      return new ActivityShareCloudAccountBinding((LinearLayout) rootView, chatsharechooseBtn,
          cloudAccountShareTime, desktopShareTimeUnit, binding_includeBar, ivPermissionhint,
          ivSecondsacne, ivSharehint, liHint, liTime, llSecondConfirmTitle, rlMessageconfirm,
          rlPemission, rlSecondscane, rvPemissionlist, shareByPhoneBtn, shareFriend, sharePrimaryBtn,
          svShareCloudAccount, switchAllowshare, switchOpensecondconfirm, switchOpensecondscane,
          tv1, tv2, tvConfirm, tvHint, tvLoginconfig, tvRemark);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, which is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null because the return type and every field are @NonNull: a
    // single missing view makes the whole binding unusable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
