/*
 * Binds the views of the cloud-account sharing layout, rooted in a LinearLayout, to typed fields,
 * and wraps one included section in its own nested binding. Each inflate overload builds the tree
 * and hands its root to bind. bind searches for each required child by id in a fixed order. It
 * stops at the first child that is absent and reports it by resource name; otherwise it builds the
 * object from the views found. The included section is found as a plain view and then passed to
 * LayoutTooltabRangeBinding.bind, so that section's own children are checked there rather than
 * here. Every field is final and set once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityAbstractShareCloudAccountBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is filled by casting the view passed to bind, and that cast happens
   * only after every lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allowShare;

  @NonNull
  public final Button chatsharechooseBtn;

  @NonNull
  public final TextInputEditText cloudAccountShareTime;

  @NonNull
  public final TextView desktopName;

  @NonNull
  public final EditText desktopShareRemark;

  @NonNull
  public final Spinner desktopShareTimeUnit;

  /**
   * Holds a binding object rather than a view. It is built from the view found under include_bar,
   * so that section's views are reached through this object's own fields.
   */
  @NonNull
  public final LayoutTooltabRangeBinding includeBar;

  @NonNull
  public final ImageView ivSharehint;

  @NonNull
  public final LinearLayout liHint;

  @NonNull
  public final Button shareByPhoneBtn;

  @NonNull
  public final Button shareFriend;

  @NonNull
  public final Button sharePrimaryBtn;

  @NonNull
  public final LinearLayout shareTime;

  @NonNull
  public final ScrollView svShareCloudAccount;

  @NonNull
  public final Switch switchAllowshare;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvHint;

  /**
   * Private, so the only way to get an instance is through bind, which passes every argument
   * non-null.
   */
  private ActivityAbstractShareCloudAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout allowShare, @NonNull Button chatsharechooseBtn,
      @NonNull TextInputEditText cloudAccountShareTime, @NonNull TextView desktopName,
      @NonNull EditText desktopShareRemark, @NonNull Spinner desktopShareTimeUnit,
      @NonNull LayoutTooltabRangeBinding includeBar, @NonNull ImageView ivSharehint,
      @NonNull LinearLayout liHint, @NonNull Button shareByPhoneBtn, @NonNull Button shareFriend,
      @NonNull Button sharePrimaryBtn, @NonNull LinearLayout shareTime,
      @NonNull ScrollView svShareCloudAccount, @NonNull Switch switchAllowshare, @NonNull TextView tv1,
      @NonNull TextView tvConfirm, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.allowShare = allowShare;
    this.chatsharechooseBtn = chatsharechooseBtn;
    this.cloudAccountShareTime = cloudAccountShareTime;
    this.desktopName = desktopName;
    this.desktopShareRemark = desktopShareRemark;
    this.desktopShareTimeUnit = desktopShareTimeUnit;
    this.includeBar = includeBar;
    this.ivSharehint = ivSharehint;
    this.liHint = liHint;
    this.shareByPhoneBtn = shareByPhoneBtn;
    this.shareFriend = shareFriend;
    this.sharePrimaryBtn = sharePrimaryBtn;
    this.shareTime = shareTime;
    this.svShareCloudAccount = svShareCloudAccount;
    this.switchAllowshare = switchAllowshare;
    this.tv1 = tv1;
    this.tvConfirm = tvConfirm;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no parent: nothing is attached, and the root's layout params are not
   * built for any container.
   */
  @NonNull
  public static ActivityAbstractShareCloudAccountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off and adds the view by hand when attachToParent is true. As a
   * result bind always gets the layout's own root, never the parent. With attachToParent true,
   * parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityAbstractShareCloudAccountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_abstract_share_cloud_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbstractShareCloudAccountBinding bind(@NonNull View rootView) {
    // Always set just before a search, so that on a break it still holds the id that could not be
    // found.
    int id;
    // A break leaves this block and goes straight to the error path below. Construction happens
    // only at the block's final return.
    missingId: {
      id = R.id.allow_share;
      RelativeLayout allowShare = ViewBindings.findChildViewById(rootView, id);
      if (allowShare == null) {
        break missingId;
      }

      id = R.id.chatsharechoose_btn;
      Button chatsharechooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatsharechooseBtn == null) {
        break missingId;
      }

      id = R.id.cloud_account_share_time;
      TextInputEditText cloudAccountShareTime = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountShareTime == null) {
        break missingId;
      }

      id = R.id.desktop_name;
      TextView desktopName = ViewBindings.findChildViewById(rootView, id);
      if (desktopName == null) {
        break missingId;
      }

      id = R.id.desktop_share_remark;
      EditText desktopShareRemark = ViewBindings.findChildViewById(rootView, id);
      if (desktopShareRemark == null) {
        break missingId;
      }

      id = R.id.desktop_share_time_unit;
      Spinner desktopShareTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (desktopShareTimeUnit == null) {
        break missingId;
      }

      // Looked up as an untyped View, because only its presence matters here. Its children are
      // checked by the nested bind call that follows, not by this method.
      id = R.id.include_bar;
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Any exception the nested bind throws propagates out of
      // this method before the later ids are checked. If a later lookup here fails, this nested
      // binding is discarded with the rest.
      LayoutTooltabRangeBinding binding_includeBar = LayoutTooltabRangeBinding.bind(includeBar);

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

      id = R.id.share_time;
      LinearLayout shareTime = ViewBindings.findChildViewById(rootView, id);
      if (shareTime == null) {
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

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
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

      // Reached only after all eighteen lookups succeed. This is the first place the root is cast,
      // so a root that is not a LinearLayout throws ClassCastException only at this point.
      return new ActivityAbstractShareCloudAccountBinding((LinearLayout) rootView, allowShare,
          chatsharechooseBtn, cloudAccountShareTime, desktopName, desktopShareRemark,
          desktopShareTimeUnit, binding_includeBar, ivSharehint, liHint, shareByPhoneBtn,
          shareFriend, sharePrimaryBtn, shareTime, svShareCloudAccount, switchAllowshare, tv1,
          tvConfirm, tvHint);
    }
    // Example: allow_share through desktop_share_time_unit are present, but include_bar is
    // missing. Then id still equals R.id.include_bar, the message ends in ":id/include_bar", and
    // the nested bind never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
