/*
 * Binds the views of the include_group_chat_info_panel layout to typed fields so callers can reach
 * each row, divider, switch and label without their own id lookups. A caller gets an instance
 * either from inflate, which inflates the layout and then hands its root to bind, or straight from
 * bind with a root view it already holds. bind looks up every required child by id in a fixed
 * order and passes all of them to the private constructor, which stores them in final fields. If
 * any id is absent, bind throws instead of returning, so a binding that exists always has every
 * field set. The root view is exposed through getRoot and is also held in llOptionPanelLayout.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Holds one reference per view of the panel, and nothing changes after construction because every
 * field is final. The constructor is private, so the static bind method is the only way to build
 * an instance and the only place where views are checked to exist.
 */
public final class IncludeGroupChatInfoPanelBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot. bind casts the same object into llOptionPanelLayout, so
   * both names refer to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from id admin_control_ll. Like every other field here it is non-null once the instance
   * exists, because bind throws before construction if the lookup fails.
   */
  @NonNull
  public final LinearLayout adminControlLl;

  @NonNull
  public final TextView btnClearGroupHistory;

  @NonNull
  public final TextView btnDismissGroup;

  @NonNull
  public final ConstraintLayout clAuthority;

  @NonNull
  public final ConstraintLayout clGroupName;

  /**
   * The divider_* fields are typed as plain View, so only the View API, such as visibility, is
   * available through them without a cast.
   */
  @NonNull
  public final View dividerAnonymity;

  @NonNull
  public final View dividerAnswerBoard;

  @NonNull
  public final View dividerDutyServant;

  @NonNull
  public final View dividerGroupApply;

  @NonNull
  public final View dividerGroupControlAdminManger;

  @NonNull
  public final View dividerGroupDesk;

  @NonNull
  public final View dividerGroupFile;

  @NonNull
  public final View dividerGroupMsgSearch;

  @NonNull
  public final View dividerGroupName;

  @NonNull
  public final View dividerGroupQrcode;

  @NonNull
  public final View dividerGroupReport;

  @NonNull
  public final View dividerGroupSuperAdmin;

  @NonNull
  public final View dividerInAdminControl;

  @NonNull
  public final View dividerInGroupCheck;

  @NonNull
  public final View dividerNoDisturb;

  @NonNull
  public final View dividerSecret;

  @NonNull
  public final TextView groupControlAdminMangerDsc;

  /**
   * Filled from id group_control_admin_manger_right_iv. The field name ends in RightImage, not
   * RightIv, so searching for the id-based name will not find this field.
   */
  @NonNull
  public final ImageView groupControlAdminMangerRightImage;

  /**
   * Filled from id group_control_allspeak_litmit_sw through constructor parameter
   * groupControlAllspeakLitmitSw; the field's own name uses Limit and Switch instead.
   */
  @NonNull
  public final SwitchCompat groupControlAllspeakLimitSwitch;

  /**
   * Filled from id group_control_friend_litmit_sw, with the same renaming as the field above.
   */
  @NonNull
  public final SwitchCompat groupControlFriendLimitSwitch;

  @NonNull
  public final TextView groupControlSpeakDsc;

  @NonNull
  public final ImageView groupControlSpeakDscRightImage;

  /**
   * Filled from id group_control_speak_ll through parameter groupControlSpeakLl.
   */
  @NonNull
  public final LinearLayout groupControlSpeakLayout;

  @NonNull
  public final HorizontalScrollView hsvTopicName;

  @NonNull
  public final ImageView ivApplyNumArrow;

  @NonNull
  public final ImageView ivDutyServantArrow;

  @NonNull
  public final ImageView ivGroupNameArrow;

  @NonNull
  public final ImageView ivShowTopicHelp;

  /**
   * Filled from id ll_admin_manger. This field and the other ll*Layout and rl*Layout fields add a
   * Layout suffix that the ids and constructor parameters lack.
   */
  @NonNull
  public final LinearLayout llAdminMangerLayout;

  @NonNull
  public final LinearLayout llAnonymityLayout;

  @NonNull
  public final LinearLayout llAnswerBoardLayout;

  @NonNull
  public final LinearLayout llDutyServantLayout;

  @NonNull
  public final LinearLayout llGroupDeskLayout;

  @NonNull
  public final LinearLayout llGroupFileLayout;

  @NonNull
  public final LinearLayout llGroupMsgSearchLayout;

  @NonNull
  public final LinearLayout llGroupNickNameLayout;

  @NonNull
  public final LinearLayout llGroupQrcodeLayout;

  @NonNull
  public final LinearLayout llGroupReportLayout;

  @NonNull
  public final LinearLayout llGroupSuperAdminLayout;

  @NonNull
  public final LinearLayout llMessageNoDisturbLayout;

  /**
   * Unlike its neighbours it is not found by id. bind stores the root view itself here, so it is
   * the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llOptionPanelLayout;

  @NonNull
  public final LinearLayout llSingleChatPowerLayout;

  @NonNull
  public final RelativeLayout rlGroupApplyLayout;

  @NonNull
  public final RelativeLayout rlInGroupCheckLayout;

  @NonNull
  public final RelativeLayout rlSecretLayout;

  @NonNull
  public final SwitchCompat swAnonymityEnable;

  @NonNull
  public final SwitchCompat switchInGroupCheck;

  @NonNull
  public final SwitchCompat switchNoDisturbEnable;

  @NonNull
  public final SwitchCompat switchShowSecretMsg;

  @NonNull
  public final TextView tvApplyNum;

  @NonNull
  public final TextView tvAuthority;

  /**
   * Declared as ImageView even though its name begins with tv; bind looks it up by id
   * tvAuthorityArrow as an ImageView.
   */
  @NonNull
  public final ImageView tvAuthorityArrow;

  @NonNull
  public final TextView tvAuthorityTips;

  @NonNull
  public final TextView tvAuthorityUsers;

  @NonNull
  public final TextView tvDutyServant;

  @NonNull
  public final TextView tvGroupFileTitle;

  @NonNull
  public final TextView tvGroupNameTitle;

  @NonNull
  public final TextView tvGroupNickName;

  @NonNull
  public final TextView tvGroupQrcode;

  @NonNull
  public final TextView tvGroupSuperAdminChange;

  @NonNull
  public final TextView tvInGroupApply;

  @NonNull
  public final TextView tvInGroupCheck;

  @NonNull
  public final TextView tvSecretMsgTitle;

  @NonNull
  public final TextView tvTopicName;

  /**
   * Last view in the lookup order, so it is found only when every earlier lookup has already
   * succeeded.
   */
  @NonNull
  public final TextView tvUnreadItemBadge;

  /**
   * Called only from bind. Many parameters share a type (seventeen plain View dividers, many
   * TextViews), so putting two same-typed arguments in the wrong order would still compile and
   * silently swap fields. The call in bind must keep exactly this order.
   */
  private IncludeGroupChatInfoPanelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adminControlLl, @NonNull TextView btnClearGroupHistory,
      @NonNull TextView btnDismissGroup, @NonNull ConstraintLayout clAuthority,
      @NonNull ConstraintLayout clGroupName, @NonNull View dividerAnonymity,
      @NonNull View dividerAnswerBoard, @NonNull View dividerDutyServant,
      @NonNull View dividerGroupApply, @NonNull View dividerGroupControlAdminManger,
      @NonNull View dividerGroupDesk, @NonNull View dividerGroupFile,
      @NonNull View dividerGroupMsgSearch, @NonNull View dividerGroupName,
      @NonNull View dividerGroupQrcode, @NonNull View dividerGroupReport,
      @NonNull View dividerGroupSuperAdmin, @NonNull View dividerInAdminControl,
      @NonNull View dividerInGroupCheck, @NonNull View dividerNoDisturb,
      @NonNull View dividerSecret, @NonNull TextView groupControlAdminMangerDsc,
      @NonNull ImageView groupControlAdminMangerRightIv,
      @NonNull SwitchCompat groupControlAllspeakLitmitSw,
      @NonNull SwitchCompat groupControlFriendLitmitSw, @NonNull TextView groupControlSpeakDsc,
      @NonNull ImageView groupControlSpeakDscRightIv, @NonNull LinearLayout groupControlSpeakLl,
      @NonNull HorizontalScrollView hsvTopicName, @NonNull ImageView ivApplyNumArrow,
      @NonNull ImageView ivDutyServantArrow, @NonNull ImageView ivGroupNameArrow,
      @NonNull ImageView ivShowTopicHelp, @NonNull LinearLayout llAdminManger,
      @NonNull LinearLayout llAnonymity, @NonNull LinearLayout llAnswerBoard,
      @NonNull LinearLayout llDutyServant, @NonNull LinearLayout llGroupDesk,
      @NonNull LinearLayout llGroupFile, @NonNull LinearLayout llGroupMsgSearch,
      @NonNull LinearLayout llGroupNickName, @NonNull LinearLayout llGroupQrcode,
      @NonNull LinearLayout llGroupReport, @NonNull LinearLayout llGroupSuperAdmin,
      @NonNull LinearLayout llMessageNoDisturb, @NonNull LinearLayout llOptionPanel,
      @NonNull LinearLayout llSingleChatPower, @NonNull RelativeLayout rlGroupApply,
      @NonNull RelativeLayout rlInGroupCheck, @NonNull RelativeLayout rlSecret,
      @NonNull SwitchCompat swAnonymityEnable, @NonNull SwitchCompat switchInGroupCheck,
      @NonNull SwitchCompat switchNoDisturbEnable, @NonNull SwitchCompat switchShowSecretMsg,
      @NonNull TextView tvApplyNum, @NonNull TextView tvAuthority,
      @NonNull ImageView tvAuthorityArrow, @NonNull TextView tvAuthorityTips,
      @NonNull TextView tvAuthorityUsers, @NonNull TextView tvDutyServant,
      @NonNull TextView tvGroupFileTitle, @NonNull TextView tvGroupNameTitle,
      @NonNull TextView tvGroupNickName, @NonNull TextView tvGroupQrcode,
      @NonNull TextView tvGroupSuperAdminChange, @NonNull TextView tvInGroupApply,
      @NonNull TextView tvInGroupCheck, @NonNull TextView tvSecretMsgTitle,
      @NonNull TextView tvTopicName, @NonNull TextView tvUnreadItemBadge) {
    // rootView gets no id check; bind has already cast it to LinearLayout before this point.
    this.rootView = rootView;
    this.adminControlLl = adminControlLl;
    this.btnClearGroupHistory = btnClearGroupHistory;
    this.btnDismissGroup = btnDismissGroup;
    this.clAuthority = clAuthority;
    this.clGroupName = clGroupName;
    this.dividerAnonymity = dividerAnonymity;
    this.dividerAnswerBoard = dividerAnswerBoard;
    this.dividerDutyServant = dividerDutyServant;
    this.dividerGroupApply = dividerGroupApply;
    this.dividerGroupControlAdminManger = dividerGroupControlAdminManger;
    this.dividerGroupDesk = dividerGroupDesk;
    this.dividerGroupFile = dividerGroupFile;
    this.dividerGroupMsgSearch = dividerGroupMsgSearch;
    this.dividerGroupName = dividerGroupName;
    this.dividerGroupQrcode = dividerGroupQrcode;
    this.dividerGroupReport = dividerGroupReport;
    this.dividerGroupSuperAdmin = dividerGroupSuperAdmin;
    this.dividerInAdminControl = dividerInAdminControl;
    this.dividerInGroupCheck = dividerInGroupCheck;
    this.dividerNoDisturb = dividerNoDisturb;
    this.dividerSecret = dividerSecret;
    this.groupControlAdminMangerDsc = groupControlAdminMangerDsc;
    // Here and in the next five assignments, parameters named after the layout ids (…Iv,
    // …LitmitSw, …Ll) are stored under differently spelled field names.
    this.groupControlAdminMangerRightImage = groupControlAdminMangerRightIv;
    this.groupControlAllspeakLimitSwitch = groupControlAllspeakLitmitSw;
    this.groupControlFriendLimitSwitch = groupControlFriendLitmitSw;
    this.groupControlSpeakDsc = groupControlSpeakDsc;
    this.groupControlSpeakDscRightImage = groupControlSpeakDscRightIv;
    this.groupControlSpeakLayout = groupControlSpeakLl;
    this.hsvTopicName = hsvTopicName;
    this.ivApplyNumArrow = ivApplyNumArrow;
    this.ivDutyServantArrow = ivDutyServantArrow;
    this.ivGroupNameArrow = ivGroupNameArrow;
    this.ivShowTopicHelp = ivShowTopicHelp;
    // From here to rlSecret, each parameter is stored in a field with the Layout suffix added, for
    // example llAdminManger becomes llAdminMangerLayout.
    this.llAdminMangerLayout = llAdminManger;
    this.llAnonymityLayout = llAnonymity;
    this.llAnswerBoardLayout = llAnswerBoard;
    this.llDutyServantLayout = llDutyServant;
    this.llGroupDeskLayout = llGroupDesk;
    this.llGroupFileLayout = llGroupFile;
    this.llGroupMsgSearchLayout = llGroupMsgSearch;
    this.llGroupNickNameLayout = llGroupNickName;
    this.llGroupQrcodeLayout = llGroupQrcode;
    this.llGroupReportLayout = llGroupReport;
    this.llGroupSuperAdminLayout = llGroupSuperAdmin;
    this.llMessageNoDisturbLayout = llMessageNoDisturb;
    // Receives the same object as rootView, because bind passes the cast root for both.
    this.llOptionPanelLayout = llOptionPanel;
    this.llSingleChatPowerLayout = llSingleChatPower;
    this.rlGroupApplyLayout = rlGroupApply;
    this.rlInGroupCheckLayout = rlInGroupCheck;
    this.rlSecretLayout = rlSecret;
    this.swAnonymityEnable = swAnonymityEnable;
    this.switchInGroupCheck = switchInGroupCheck;
    this.switchNoDisturbEnable = switchNoDisturbEnable;
    this.switchShowSecretMsg = switchShowSecretMsg;
    this.tvApplyNum = tvApplyNum;
    this.tvAuthority = tvAuthority;
    this.tvAuthorityArrow = tvAuthorityArrow;
    this.tvAuthorityTips = tvAuthorityTips;
    this.tvAuthorityUsers = tvAuthorityUsers;
    this.tvDutyServant = tvDutyServant;
    this.tvGroupFileTitle = tvGroupFileTitle;
    this.tvGroupNameTitle = tvGroupNameTitle;
    this.tvGroupNickName = tvGroupNickName;
    this.tvGroupQrcode = tvGroupQrcode;
    this.tvGroupSuperAdminChange = tvGroupSuperAdminChange;
    this.tvInGroupApply = tvInGroupApply;
    this.tvInGroupCheck = tvInGroupCheck;
    this.tvSecretMsgTitle = tvSecretMsgTitle;
    this.tvTopicName = tvTopicName;
    this.tvUnreadItemBadge = tvUnreadItemBadge;
  }

  /**
   * Meets the ViewBinding contract with a narrower return type, so callers get the LinearLayout
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. LayoutInflater then has no parent from which to build
   * layout params for the root element, so its layout_* attributes are not applied until the
   * caller adds the view somewhere.
   */
  @NonNull
  public static IncludeGroupChatInfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. Passing a non-null parent with attachToParent false
   * lets the root receive layout params matching that parent without being added to it.
   */
  @NonNull
  public static IncludeGroupChatInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the call returns the panel's own root rather than
    // the parent. That is the view bind expects. Attachment is handled separately below.
    View root = inflater.inflate(R.layout.include_group_chat_info_panel, parent, false);
    // Attaching requires a non-null parent; with attachToParent true and a null parent, the
    // addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attachment, so a missing id throws only once the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static IncludeGroupChatInfoPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // The labeled block lets any failed lookup jump straight past the return statement to the
    // error code after the block. The variable id, declared outside the block, still holds the id
    // that failed.
    missingId: {
      // id is assigned before each lookup, never after, so that when a break happens it names
      // exactly the view that was not found.
      id = R.id.admin_control_ll;
      // The generic lookup returns whatever type the variable declares. A child that has this id
      // but is not a LinearLayout causes a ClassCastException at this assignment, not the
      // missing-id exception.
      LinearLayout adminControlLl = ViewBindings.findChildViewById(rootView, id);
      if (adminControlLl == null) {
        break missingId;
      }

      id = R.id.btn_clear_group_history;
      TextView btnClearGroupHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearGroupHistory == null) {
        break missingId;
      }

      id = R.id.btn_dismiss_group;
      TextView btnDismissGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnDismissGroup == null) {
        break missingId;
      }

      // This id and a few others, such as tvAuthority and tvGroupFileTitle, are camelCase while
      // most are snake_case. The field names are the same either way.
      id = R.id.clAuthority;
      ConstraintLayout clAuthority = ViewBindings.findChildViewById(rootView, id);
      if (clAuthority == null) {
        break missingId;
      }

      id = R.id.cl_group_name;
      ConstraintLayout clGroupName = ViewBindings.findChildViewById(rootView, id);
      if (clGroupName == null) {
        break missingId;
      }

      id = R.id.divider_anonymity;
      View dividerAnonymity = ViewBindings.findChildViewById(rootView, id);
      if (dividerAnonymity == null) {
        break missingId;
      }

      id = R.id.divider_answer_board;
      View dividerAnswerBoard = ViewBindings.findChildViewById(rootView, id);
      if (dividerAnswerBoard == null) {
        break missingId;
      }

      id = R.id.divider_duty_servant;
      View dividerDutyServant = ViewBindings.findChildViewById(rootView, id);
      if (dividerDutyServant == null) {
        break missingId;
      }

      id = R.id.divider_group_apply;
      View dividerGroupApply = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroupApply == null) {
        break missingId;
      }

      // The id and field both read admin_manger, as spelled. Renaming either side in the layout
      // breaks this lookup at runtime, not at compile time.
      id = R.id.divider_group_control_admin_manger;
      View dividerGroupControlAdminManger = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroupControlAdminManger == null) {
        break missingId;
      }

      id = R.id.divider_group_desk;
      View dividerGroupDesk = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroupDesk == null) {
        break missingId;
      }

      id = R.id.divider_group_file;
      View dividerGroupFile = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroupFile == null) {
        break missingId;
      }

      id = R.id.divider_group_msg_search;
      View dividerGroupMsgSearch = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroupMsgSearch == null) {
        break missingId;
      }

      id = R.id.divider_group_name;
      View dividerGroupName = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroupName == null) {
        break missingId;
      }

      id = R.id.divider_group_qrcode;
      View dividerGroupQrcode = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroupQrcode == null) {
        break missingId;
      }

      id = R.id.divider_group_report;
      View dividerGroupReport = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroupReport == null) {
        break missingId;
      }

      id = R.id.divider_group_super_admin;
      View dividerGroupSuperAdmin = ViewBindings.findChildViewById(rootView, id);
      if (dividerGroupSuperAdmin == null) {
        break missingId;
      }

      id = R.id.divider_in_admin_control;
      View dividerInAdminControl = ViewBindings.findChildViewById(rootView, id);
      if (dividerInAdminControl == null) {
        break missingId;
      }

      id = R.id.divider_in_group_check;
      View dividerInGroupCheck = ViewBindings.findChildViewById(rootView, id);
      if (dividerInGroupCheck == null) {
        break missingId;
      }

      id = R.id.divider_no_disturb;
      View dividerNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (dividerNoDisturb == null) {
        break missingId;
      }

      id = R.id.divider_secret;
      View dividerSecret = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecret == null) {
        break missingId;
      }

      id = R.id.group_control_admin_manger_dsc;
      TextView groupControlAdminMangerDsc = ViewBindings.findChildViewById(rootView, id);
      if (groupControlAdminMangerDsc == null) {
        break missingId;
      }

      id = R.id.group_control_admin_manger_right_iv;
      ImageView groupControlAdminMangerRightIv = ViewBindings.findChildViewById(rootView, id);
      if (groupControlAdminMangerRightIv == null) {
        break missingId;
      }

      // The id's spelling litmit is what the layout must contain; the field this value ends up in
      // is groupControlAllspeakLimitSwitch.
      id = R.id.group_control_allspeak_litmit_sw;
      SwitchCompat groupControlAllspeakLitmitSw = ViewBindings.findChildViewById(rootView, id);
      if (groupControlAllspeakLitmitSw == null) {
        break missingId;
      }

      id = R.id.group_control_friend_litmit_sw;
      SwitchCompat groupControlFriendLitmitSw = ViewBindings.findChildViewById(rootView, id);
      if (groupControlFriendLitmitSw == null) {
        break missingId;
      }

      id = R.id.group_control_speak_dsc;
      TextView groupControlSpeakDsc = ViewBindings.findChildViewById(rootView, id);
      if (groupControlSpeakDsc == null) {
        break missingId;
      }

      id = R.id.group_control_speak_dsc_right_iv;
      ImageView groupControlSpeakDscRightIv = ViewBindings.findChildViewById(rootView, id);
      if (groupControlSpeakDscRightIv == null) {
        break missingId;
      }

      id = R.id.group_control_speak_ll;
      LinearLayout groupControlSpeakLl = ViewBindings.findChildViewById(rootView, id);
      if (groupControlSpeakLl == null) {
        break missingId;
      }

      id = R.id.hsv_topic_name;
      HorizontalScrollView hsvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (hsvTopicName == null) {
        break missingId;
      }

      id = R.id.iv_apply_num_arrow;
      ImageView ivApplyNumArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivApplyNumArrow == null) {
        break missingId;
      }

      id = R.id.iv_duty_servant_arrow;
      ImageView ivDutyServantArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDutyServantArrow == null) {
        break missingId;
      }

      id = R.id.iv_group_name_arrow;
      ImageView ivGroupNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNameArrow == null) {
        break missingId;
      }

      // Mixed-case id iv_showTopicHelp; ids are matched exactly as written here.
      id = R.id.iv_showTopicHelp;
      ImageView ivShowTopicHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivShowTopicHelp == null) {
        break missingId;
      }

      id = R.id.ll_admin_manger;
      LinearLayout llAdminManger = ViewBindings.findChildViewById(rootView, id);
      if (llAdminManger == null) {
        break missingId;
      }

      id = R.id.ll_anonymity;
      LinearLayout llAnonymity = ViewBindings.findChildViewById(rootView, id);
      if (llAnonymity == null) {
        break missingId;
      }

      id = R.id.ll_answer_board;
      LinearLayout llAnswerBoard = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerBoard == null) {
        break missingId;
      }

      id = R.id.ll_duty_servant;
      LinearLayout llDutyServant = ViewBindings.findChildViewById(rootView, id);
      if (llDutyServant == null) {
        break missingId;
      }

      id = R.id.ll_group_desk;
      LinearLayout llGroupDesk = ViewBindings.findChildViewById(rootView, id);
      if (llGroupDesk == null) {
        break missingId;
      }

      id = R.id.ll_group_file;
      LinearLayout llGroupFile = ViewBindings.findChildViewById(rootView, id);
      if (llGroupFile == null) {
        break missingId;
      }

      id = R.id.ll_group_msg_search;
      LinearLayout llGroupMsgSearch = ViewBindings.findChildViewById(rootView, id);
      if (llGroupMsgSearch == null) {
        break missingId;
      }

      id = R.id.ll_group_nick_name;
      LinearLayout llGroupNickName = ViewBindings.findChildViewById(rootView, id);
      if (llGroupNickName == null) {
        break missingId;
      }

      id = R.id.ll_group_qrcode;
      LinearLayout llGroupQrcode = ViewBindings.findChildViewById(rootView, id);
      if (llGroupQrcode == null) {
        break missingId;
      }

      id = R.id.ll_group_report;
      LinearLayout llGroupReport = ViewBindings.findChildViewById(rootView, id);
      if (llGroupReport == null) {
        break missingId;
      }

      id = R.id.ll_group_super_admin;
      LinearLayout llGroupSuperAdmin = ViewBindings.findChildViewById(rootView, id);
      if (llGroupSuperAdmin == null) {
        break missingId;
      }

      id = R.id.ll_message_no_disturb;
      LinearLayout llMessageNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (llMessageNoDisturb == null) {
        break missingId;
      }

      // The root itself fills this slot, with no id lookup. id keeps its previous value,
      // ll_message_no_disturb, but that value is never reported because no break follows. If
      // rootView is not a LinearLayout, this cast throws ClassCastException before any later
      // lookup runs.
      LinearLayout llOptionPanel = (LinearLayout) rootView;

      // Lookups resume after the root cast. If this view were missing, id would already hold
      // ll_single_chat_power, so the report is correct.
      id = R.id.ll_single_chat_power;
      LinearLayout llSingleChatPower = ViewBindings.findChildViewById(rootView, id);
      if (llSingleChatPower == null) {
        break missingId;
      }

      id = R.id.rl_group_apply;
      RelativeLayout rlGroupApply = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupApply == null) {
        break missingId;
      }

      id = R.id.rl_in_group_check;
      RelativeLayout rlInGroupCheck = ViewBindings.findChildViewById(rootView, id);
      if (rlInGroupCheck == null) {
        break missingId;
      }

      id = R.id.rl_secret;
      RelativeLayout rlSecret = ViewBindings.findChildViewById(rootView, id);
      if (rlSecret == null) {
        break missingId;
      }

      id = R.id.sw_anonymity_enable;
      SwitchCompat swAnonymityEnable = ViewBindings.findChildViewById(rootView, id);
      if (swAnonymityEnable == null) {
        break missingId;
      }

      id = R.id.switch_in_group_check;
      SwitchCompat switchInGroupCheck = ViewBindings.findChildViewById(rootView, id);
      if (switchInGroupCheck == null) {
        break missingId;
      }

      // Mixed-case id switch_NoDisturbEnable; the camel-cased field name switchNoDisturbEnable is
      // derived from it.
      id = R.id.switch_NoDisturbEnable;
      SwitchCompat switchNoDisturbEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchNoDisturbEnable == null) {
        break missingId;
      }

      id = R.id.switch_showSecretMsg;
      SwitchCompat switchShowSecretMsg = ViewBindings.findChildViewById(rootView, id);
      if (switchShowSecretMsg == null) {
        break missingId;
      }

      id = R.id.tv_apply_num;
      TextView tvApplyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyNum == null) {
        break missingId;
      }

      id = R.id.tvAuthority;
      TextView tvAuthority = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthority == null) {
        break missingId;
      }

      // Looked up as ImageView despite the tv prefix on the id. A TextView carrying this id would
      // fail with a ClassCastException here.
      id = R.id.tvAuthorityArrow;
      ImageView tvAuthorityArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorityArrow == null) {
        break missingId;
      }

      id = R.id.tvAuthorityTips;
      TextView tvAuthorityTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorityTips == null) {
        break missingId;
      }

      id = R.id.tvAuthorityUsers;
      TextView tvAuthorityUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorityUsers == null) {
        break missingId;
      }

      id = R.id.tv_duty_servant;
      TextView tvDutyServant = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyServant == null) {
        break missingId;
      }

      id = R.id.tvGroupFileTitle;
      TextView tvGroupFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupFileTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_name_title;
      TextView tvGroupNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_group_nick_name;
      TextView tvGroupNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNickName == null) {
        break missingId;
      }

      id = R.id.tv_group_qrcode;
      TextView tvGroupQrcode = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupQrcode == null) {
        break missingId;
      }

      id = R.id.tv_group_super_admin_change;
      TextView tvGroupSuperAdminChange = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupSuperAdminChange == null) {
        break missingId;
      }

      id = R.id.tv_in_group_apply;
      TextView tvInGroupApply = ViewBindings.findChildViewById(rootView, id);
      if (tvInGroupApply == null) {
        break missingId;
      }

      id = R.id.tv_in_group_check;
      TextView tvInGroupCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvInGroupCheck == null) {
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

      // Last required lookup. Passing it means every required view was found, and the only failure
      // left is the LinearLayout cast in the return statement.
      id = R.id.tv_unread_item_badge;
      TextView tvUnreadItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadItemBadge == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is cast to LinearLayout a second time for
      // the rootView parameter and also passed as llOptionPanel, and the argument order must match
      // the constructor's parameter list exactly.
      return new IncludeGroupChatInfoPanelBinding((LinearLayout) rootView, adminControlLl,
          btnClearGroupHistory, btnDismissGroup, clAuthority, clGroupName, dividerAnonymity,
          dividerAnswerBoard, dividerDutyServant, dividerGroupApply, dividerGroupControlAdminManger,
          dividerGroupDesk, dividerGroupFile, dividerGroupMsgSearch, dividerGroupName,
          dividerGroupQrcode, dividerGroupReport, dividerGroupSuperAdmin, dividerInAdminControl,
          dividerInGroupCheck, dividerNoDisturb, dividerSecret, groupControlAdminMangerDsc,
          groupControlAdminMangerRightIv, groupControlAllspeakLitmitSw, groupControlFriendLitmitSw,
          groupControlSpeakDsc, groupControlSpeakDscRightIv, groupControlSpeakLl, hsvTopicName,
          ivApplyNumArrow, ivDutyServantArrow, ivGroupNameArrow, ivShowTopicHelp, llAdminManger,
          llAnonymity, llAnswerBoard, llDutyServant, llGroupDesk, llGroupFile, llGroupMsgSearch,
          llGroupNickName, llGroupQrcode, llGroupReport, llGroupSuperAdmin, llMessageNoDisturb,
          llOptionPanel, llSingleChatPower, rlGroupApply, rlInGroupCheck, rlSecret,
          swAnonymityEnable, switchInGroupCheck, switchNoDisturbEnable, switchShowSecretMsg,
          tvApplyNum, tvAuthority, tvAuthorityArrow, tvAuthorityTips, tvAuthorityUsers,
          tvDutyServant, tvGroupFileTitle, tvGroupNameTitle, tvGroupNickName, tvGroupQrcode,
          tvGroupSuperAdminChange, tvInGroupApply, tvInGroupCheck, tvSecretMsgTitle, tvTopicName,
          tvUnreadItemBadge);
    }
    // Reached only through a break. Resources.getResourceName gives the full package:type/entry
    // name, for example "<package>:id/btn_dismiss_group" if the first two lookups succeed and the
    // third returns null.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding. The first missing view ends the lookup and turns into
    // this exception, so views after it are not checked and only one id is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
