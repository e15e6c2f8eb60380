/*
 * Inflates the im_activity_moretoonechat_detail layout and holds its LinearLayout root plus 25
 * child views as final typed fields, so callers reach each view without repeated lookups. Control
 * runs from inflate(inflater) to inflate(inflater, parent, attachToParent) to bind(root). bind
 * finds each child by id and calls the private constructor only when every lookup succeeded, so a
 * binding is either complete or never created. The root must be a LinearLayout, because bind casts
 * it before construction.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Immutable once built: every field is final and set once by the constructor, which only bind
 * calls.
 */
public final class ImActivityMoretoonechatDetailBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardImM2oInfoPermission;

  @NonNull
  public final Button dismissGroup;

  /**
   * Declared only as View, so callers need a cast to use any subclass-specific method on this
   * divider.
   */
  @NonNull
  public final View dividerGroupReport;

  @NonNull
  public final LinearLayout groupName;

  @NonNull
  public final ImageView groupNameArrow;

  @NonNull
  public final TextView imM2oInfoPermissionDesc;

  @NonNull
  public final ImageView ivShowTopicHelp;

  @NonNull
  public final LinearLayout liCouplePermission;

  @NonNull
  public final LinearLayout liGroupfile;

  @NonNull
  public final LinearLayout liGroupmsgsearch;

  @NonNull
  public final LinearLayout llGroupReport;

  @NonNull
  public final LinearLayout messageNoDisturb;

  @NonNull
  public final RecyclerView rcvGroupMembers;

  @NonNull
  public final RelativeLayout rlSecret;

  @NonNull
  public final SwitchCompat switchNoDisturbEnable;

  @NonNull
  public final SwitchCompat switchShowSecretMsg;

  @NonNull
  public final LinearLayout toggleHide;

  @NonNull
  public final LinearLayout toggleShow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvGroupNameTitle;

  @NonNull
  public final TextView tvHasCouplePermisMembers;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvSecretMsgTitle;

  @NonNull
  public final TextView tvTopicName;

  private ImActivityMoretoonechatDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardImM2oInfoPermission, @NonNull Button dismissGroup,
      @NonNull View dividerGroupReport, @NonNull LinearLayout groupName,
      @NonNull ImageView groupNameArrow, @NonNull TextView imM2oInfoPermissionDesc,
      @NonNull ImageView ivShowTopicHelp, @NonNull LinearLayout liCouplePermission,
      @NonNull LinearLayout liGroupfile, @NonNull LinearLayout liGroupmsgsearch,
      @NonNull LinearLayout llGroupReport, @NonNull LinearLayout messageNoDisturb,
      @NonNull RecyclerView rcvGroupMembers, @NonNull RelativeLayout rlSecret,
      @NonNull SwitchCompat switchNoDisturbEnable, @NonNull SwitchCompat switchShowSecretMsg,
      @NonNull LinearLayout toggleHide, @NonNull LinearLayout toggleShow, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvGroupNameTitle,
      @NonNull TextView tvHasCouplePermisMembers, @NonNull TextView tvMemberNum,
      @NonNull TextView tvSecretMsgTitle, @NonNull TextView tvTopicName) {
    this.rootView = rootView;
    this.cardImM2oInfoPermission = cardImM2oInfoPermission;
    this.dismissGroup = dismissGroup;
    this.dividerGroupReport = dividerGroupReport;
    this.groupName = groupName;
    this.groupNameArrow = groupNameArrow;
    this.imM2oInfoPermissionDesc = imM2oInfoPermissionDesc;
    this.ivShowTopicHelp = ivShowTopicHelp;
    this.liCouplePermission = liCouplePermission;
    this.liGroupfile = liGroupfile;
    this.liGroupmsgsearch = liGroupmsgsearch;
    this.llGroupReport = llGroupReport;
    this.messageNoDisturb = messageNoDisturb;
    this.rcvGroupMembers = rcvGroupMembers;
    this.rlSecret = rlSecret;
    this.switchNoDisturbEnable = switchNoDisturbEnable;
    this.switchShowSecretMsg = switchShowSecretMsg;
    this.toggleHide = toggleHide;
    this.toggleShow = toggleShow;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvGroupNameTitle = tvGroupNameTitle;
    this.tvHasCouplePermisMembers = tvHasCouplePermisMembers;
    this.tvMemberNum = tvMemberNum;
    this.tvSecretMsgTitle = tvSecretMsgTitle;
    this.tvTopicName = tvTopicName;
  }

  /**
   * Returns the root view from bind; when inflate was called with attachToParent false, this is
   * the view the caller still has to place on screen itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build LayoutParams from and the
   * layout_* attributes on the XML root are not applied.
   */
  @NonNull
  public static ImActivityMoretoonechatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImActivityMoretoonechatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the layout root and bind would search the wrong view; passing parent still lets
    // the root get LayoutParams matching the parent's type.
    View root = inflater.inflate(R.layout.im_activity_moretoonechat_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing child throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ImActivityMoretoonechatDetailBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed, and the success path returns inside the block, so the code after it runs only on
    // failure. Example: if card_im_m2o_info_permission is found but dismiss_group is not, id
    // equals R.id.dismiss_group when the break happens, and the exception names that resource.
    missingId: {
      id = R.id.card_im_m2o_info_permission;
      // findChildViewById searches the root's descendants, and its generic result is cast to the
      // declared type on assignment, so a view with this id but another class throws
      // ClassCastException rather than returning null.
      CardView cardImM2oInfoPermission = ViewBindings.findChildViewById(rootView, id);
      if (cardImM2oInfoPermission == null) {
        break missingId;
      }

      id = R.id.dismiss_group;
      Button dismissGroup = ViewBindings.findChildViewById(rootView, id);
      if (dismissGroup == null) {
        break missingId;
      }

      id = R.id.divider_group_report;
      View dividerGroupReport = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroupReport == null) {
        break missingId;
      }

      id = R.id.group_name;
      LinearLayout groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_name_arrow;
      ImageView groupNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (groupNameArrow == null) {
        break missingId;
      }

      id = R.id.im_m2o_info_permission_desc;
      TextView imM2oInfoPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (imM2oInfoPermissionDesc == null) {
        break missingId;
      }

      id = R.id.iv_showTopicHelp;
      ImageView ivShowTopicHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivShowTopicHelp == null) {
        break missingId;
      }

      id = R.id.li_couple_permission;
      LinearLayout liCouplePermission = ViewBindings.findChildViewById(rootView, id);
      if (liCouplePermission == null) {
        break missingId;
      }

      id = R.id.li_groupfile;
      LinearLayout liGroupfile = ViewBindings.findChildViewById(rootView, id);
      if (liGroupfile == null) {
        break missingId;
      }

      id = R.id.li_groupmsgsearch;
      LinearLayout liGroupmsgsearch = ViewBindings.findChildViewById(rootView, id);
      if (liGroupmsgsearch == null) {
        break missingId;
      }

      id = R.id.ll_group_report;
      LinearLayout llGroupReport = ViewBindings.findChildViewById(rootView, id);
      if (llGroupReport == null) {
        break missingId;
      }

      id = R.id.message_no_disturb;
      LinearLayout messageNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (messageNoDisturb == null) {
        break missingId;
      }

      id = R.id.rcv_group_members;
      RecyclerView rcvGroupMembers = ViewBindings.findChildViewById(rootView, id);
      if (rcvGroupMembers == null) {
        break missingId;
      }

      id = R.id.rl_secret;
      RelativeLayout rlSecret = ViewBindings.findChildViewById(rootView, id);
      if (rlSecret == null) {
        break missingId;
      }

      id = R.id.switchNoDisturbEnable;
      SwitchCompat switchNoDisturbEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchNoDisturbEnable == null) {
        break missingId;
      }

      id = R.id.switch_showSecretMsg;
      SwitchCompat switchShowSecretMsg = ViewBindings.findChildViewById(rootView, id);
      if (switchShowSecretMsg == null) {
        break missingId;
      }

      id = R.id.toggle_hide;
      LinearLayout toggleHide = ViewBindings.findChildViewById(rootView, id);
      if (toggleHide == null) {
        break missingId;
      }

      id = R.id.toggle_show;
      LinearLayout toggleShow = ViewBindings.findChildViewById(rootView, id);
      if (toggleShow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_group_name_title;
      TextView tvGroupNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_has_couple_permis_members;
      TextView tvHasCouplePermisMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvHasCouplePermisMembers == null) {
        break missingId;
      }

      id = R.id.tv_memberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tv_secretMsgTitle;
      TextView tvSecretMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecretMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // The root cast is reached only after all 25 children were found; a layout whose root is not
      // a LinearLayout fails here with ClassCastException.
      return new ImActivityMoretoonechatDetailBinding((LinearLayout) rootView, cardImM2oInfoPermission,
          dismissGroup, dividerGroupReport, groupName, groupNameArrow, imM2oInfoPermissionDesc,
          ivShowTopicHelp, liCouplePermission, liGroupfile, liGroupmsgsearch, llGroupReport,
          messageNoDisturb, rcvGroupMembers, rlSecret, switchNoDisturbEnable, switchShowSecretMsg,
          toggleHide, toggleShow, toolbar, toolbarBack, tvGroupNameTitle, tvHasCouplePermisMembers,
          tvMemberNum, tvSecretMsgTitle, tvTopicName);
    }
    // Turns the numeric id back into its full resource name, in package:type/entry form, so the
    // message identifies the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so a caller never gets a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
