/*
 * Ties the views of the activity_contact_content layout to typed, final fields so callers reach
 * them without their own lookups. The inflate methods load the layout, attach it to a parent only
 * if asked, and pass the root to bind. bind looks up each required child id in a fixed order. It
 * builds the binding only when every view is found; otherwise it throws, naming the first missing
 * id. getRoot hands back the layout's root, which the caller uses as the screen's content view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.PersonalCardItem;

/**
 * Instances are made only through bind, since the constructor is private, and every reference is
 * final, so a binding always points at the one view tree it was built from.
 */
public final class ActivityContactContentBinding implements ViewBinding {
  /**
   * The root of the inflated layout, held as a LinearLayout because bind casts the view it is
   * given to that type before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor from bind's lookup, so it
   * is never null on a binding that bind has returned.
   */
  @NonNull
  public final Button beginChat;

  @NonNull
  public final Button btnAudioCall;

  @NonNull
  public final Button btnVideoCall;

  @NonNull
  public final ConstraintLayout clUserTag;

  @NonNull
  public final Button deleteContact;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivShowTopicHelp;

  @NonNull
  public final LinearLayout liChatmsgsearch;

  @NonNull
  public final LinearLayout liFilelist;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llFriendInvitation;

  @NonNull
  public final LinearLayout llMailItem;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llUserMobile;

  @NonNull
  public final LinearLayout llUserNickname;

  @NonNull
  public final LinearLayout llUserReport;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final RelativeLayout rlNoDisturbItem;

  @NonNull
  public final LinearLayout rvFriendInvitationMsg;

  @NonNull
  public final RelativeLayout secretmsgItem;

  @NonNull
  public final SwitchCompat switchShowNoDisturbMsg;

  @NonNull
  public final SwitchCompat switchShowSecretMsg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView truename;

  @NonNull
  public final TextView tvFriendInvitationAgree;

  @NonNull
  public final TextView tvFriendInvitationDeny;

  @NonNull
  public final TextView tvNoDisturbMsgTitle;

  @NonNull
  public final TextView tvSecretMsgTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserTagTitle;

  @NonNull
  public final TextView tvUserTags;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userMail;

  @NonNull
  public final LinearLayout userXiaohuiId;

  /**
   * Holds the app's own PersonalCardItem view type; bind's generic lookup infers this type, so the
   * view with this id must be that class or a subclass.
   */
  @NonNull
  public final PersonalCardItem vPersonalCard;

  @NonNull
  public final TextView xiaohuiId;

  /**
   * Parameters follow the field order, and bind passes its locals positionally in the same order,
   * so adding or reordering a view means changing both places in step.
   */
  private ActivityContactContentBinding(@NonNull LinearLayout rootView, @NonNull Button beginChat,
      @NonNull Button btnAudioCall, @NonNull Button btnVideoCall,
      @NonNull ConstraintLayout clUserTag, @NonNull Button deleteContact,
      @NonNull ImageView ivArrow, @NonNull ImageView ivShowTopicHelp,
      @NonNull LinearLayout liChatmsgsearch, @NonNull LinearLayout liFilelist,
      @NonNull LinearLayout llAvatar, @NonNull LinearLayout llFriendInvitation,
      @NonNull LinearLayout llMailItem, @NonNull LinearLayout llSetting,
      @NonNull LinearLayout llUserMobile, @NonNull LinearLayout llUserNickname,
      @NonNull LinearLayout llUserReport, @NonNull TextView mobile,
      @NonNull RelativeLayout rlNoDisturbItem, @NonNull LinearLayout rvFriendInvitationMsg,
      @NonNull RelativeLayout secretmsgItem, @NonNull SwitchCompat switchShowNoDisturbMsg,
      @NonNull SwitchCompat switchShowSecretMsg, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView truename,
      @NonNull TextView tvFriendInvitationAgree, @NonNull TextView tvFriendInvitationDeny,
      @NonNull TextView tvNoDisturbMsgTitle, @NonNull TextView tvSecretMsgTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvUserTagTitle, @NonNull TextView tvUserTags,
      @NonNull ImageView userAvatar, @NonNull TextView userMail,
      @NonNull LinearLayout userXiaohuiId, @NonNull PersonalCardItem vPersonalCard,
      @NonNull TextView xiaohuiId) {
    this.rootView = rootView;
    this.beginChat = beginChat;
    this.btnAudioCall = btnAudioCall;
    this.btnVideoCall = btnVideoCall;
    this.clUserTag = clUserTag;
    this.deleteContact = deleteContact;
    this.ivArrow = ivArrow;
    this.ivShowTopicHelp = ivShowTopicHelp;
    this.liChatmsgsearch = liChatmsgsearch;
    this.liFilelist = liFilelist;
    this.llAvatar = llAvatar;
    this.llFriendInvitation = llFriendInvitation;
    this.llMailItem = llMailItem;
    this.llSetting = llSetting;
    this.llUserMobile = llUserMobile;
    this.llUserNickname = llUserNickname;
    this.llUserReport = llUserReport;
    this.mobile = mobile;
    this.rlNoDisturbItem = rlNoDisturbItem;
    this.rvFriendInvitationMsg = rvFriendInvitationMsg;
    this.secretmsgItem = secretmsgItem;
    this.switchShowNoDisturbMsg = switchShowNoDisturbMsg;
    this.switchShowSecretMsg = switchShowSecretMsg;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.truename = truename;
    this.tvFriendInvitationAgree = tvFriendInvitationAgree;
    this.tvFriendInvitationDeny = tvFriendInvitationDeny;
    this.tvNoDisturbMsgTitle = tvNoDisturbMsgTitle;
    this.tvSecretMsgTitle = tvSecretMsgTitle;
    this.tvTitle = tvTitle;
    this.tvUserTagTitle = tvUserTagTitle;
    this.tvUserTags = tvUserTags;
    this.userAvatar = userAvatar;
    this.userMail = userMail;
    this.userXiaohuiId = userXiaohuiId;
    this.vPersonalCard = vPersonalCard;
    this.xiaohuiId = xiaohuiId;
  }

  /**
   * Satisfies ViewBinding by returning the stored root with its concrete LinearLayout type rather
   * than a plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the layout root gets no layout params from a parent; its
   * own layout_ attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static ActivityContactContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, is handed to the inflater so the root's layout_ attributes can be
   * resolved against it; it is required when attachToParent is true.
   */
  @NonNull
  public static ActivityContactContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because attaching inside the inflater would return the
    // parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_contact_content, parent, false);
    // The parent is added to by hand here; if attachToParent is true while parent is null, this
    // line throws a NullPointerException before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the missing-view check happen in bind, so both inflate paths share the same
    // failure behaviour.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is this layout's root, including one inflated elsewhere; it
   * either returns a fully filled binding or throws, never a partial one.
   */
  @NonNull
  public static ActivityContactContentBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    // The labelled block is left either by return, with every view found, or by break, with id
    // still holding the resource id that failed.
    missingId: {
      // id is set before each lookup, not after, so a break right after a null result leaves it
      // naming exactly the view that was not found.
      id = R.id.begin_chat;
      // The generic lookup result is assigned to the declared widget type, so a view with this id
      // but a different class fails with a ClassCastException rather than the missing-view error.
      Button beginChat = ViewBindings.findChildViewById(rootView, id);
      if (beginChat == null) {
        break missingId;
      }

      id = R.id.btn_audio_call;
      Button btnAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioCall == null) {
        break missingId;
      }

      id = R.id.btn_video_call;
      Button btnVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCall == null) {
        break missingId;
      }

      id = R.id.clUserTag;
      ConstraintLayout clUserTag = ViewBindings.findChildViewById(rootView, id);
      if (clUserTag == null) {
        break missingId;
      }

      id = R.id.delete_contact;
      Button deleteContact = ViewBindings.findChildViewById(rootView, id);
      if (deleteContact == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_showTopicHelp;
      ImageView ivShowTopicHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivShowTopicHelp == null) {
        break missingId;
      }

      id = R.id.li_chatmsgsearch;
      LinearLayout liChatmsgsearch = ViewBindings.findChildViewById(rootView, id);
      if (liChatmsgsearch == null) {
        break missingId;
      }

      id = R.id.li_filelist;
      LinearLayout liFilelist = ViewBindings.findChildViewById(rootView, id);
      if (liFilelist == null) {
        break missingId;
      }

      id = R.id.ll_avatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.llFriendInvitation;
      LinearLayout llFriendInvitation = ViewBindings.findChildViewById(rootView, id);
      if (llFriendInvitation == null) {
        break missingId;
      }

      id = R.id.ll_mail_item;
      LinearLayout llMailItem = ViewBindings.findChildViewById(rootView, id);
      if (llMailItem == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_user_mobile;
      LinearLayout llUserMobile = ViewBindings.findChildViewById(rootView, id);
      if (llUserMobile == null) {
        break missingId;
      }

      id = R.id.ll_user_nickname;
      LinearLayout llUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (llUserNickname == null) {
        break missingId;
      }

      id = R.id.ll_user_report;
      LinearLayout llUserReport = ViewBindings.findChildViewById(rootView, id);
      if (llUserReport == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, so when several views are absent only the
      // first one is reported: with both mobile and toolbar gone, the error names mobile.
      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.rl_no_disturb_item;
      RelativeLayout rlNoDisturbItem = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDisturbItem == null) {
        break missingId;
      }

      id = R.id.rvFriendInvitationMsg;
      LinearLayout rvFriendInvitationMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvFriendInvitationMsg == null) {
        break missingId;
      }

      id = R.id.secretmsg_item;
      RelativeLayout secretmsgItem = ViewBindings.findChildViewById(rootView, id);
      if (secretmsgItem == null) {
        break missingId;
      }

      id = R.id.switch_showNoDisturbMsg;
      SwitchCompat switchShowNoDisturbMsg = ViewBindings.findChildViewById(rootView, id);
      if (switchShowNoDisturbMsg == null) {
        break missingId;
      }

      id = R.id.switch_showSecretMsg;
      SwitchCompat switchShowSecretMsg = ViewBindings.findChildViewById(rootView, id);
      if (switchShowSecretMsg == null) {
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

      id = R.id.truename;
      TextView truename = ViewBindings.findChildViewById(rootView, id);
      if (truename == null) {
        break missingId;
      }

      id = R.id.tvFriendInvitationAgree;
      TextView tvFriendInvitationAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendInvitationAgree == null) {
        break missingId;
      }

      id = R.id.tvFriendInvitationDeny;
      TextView tvFriendInvitationDeny = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendInvitationDeny == null) {
        break missingId;
      }

      id = R.id.tv_noDisturbMsgTitle;
      TextView tvNoDisturbMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDisturbMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_secretMsgTitle;
      TextView tvSecretMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecretMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserTagTitle;
      TextView tvUserTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTagTitle == null) {
        break missingId;
      }

      id = R.id.tvUserTags;
      TextView tvUserTags = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTags == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_mail;
      TextView userMail = ViewBindings.findChildViewById(rootView, id);
      if (userMail == null) {
        break missingId;
      }

      id = R.id.user_xiaohui_id;
      LinearLayout userXiaohuiId = ViewBindings.findChildViewById(rootView, id);
      if (userXiaohuiId == null) {
        break missingId;
      }

      id = R.id.vPersonalCard;
      PersonalCardItem vPersonalCard = ViewBindings.findChildViewById(rootView, id);
      if (vPersonalCard == null) {
        break missingId;
      }

      // The last lookup; control reaches the constructor call below only after all thirty-seven
      // child views have been found.
      id = R.id.xiaohui_id;
      TextView xiaohuiId = ViewBindings.findChildViewById(rootView, id);
      if (xiaohuiId == null) {
        break missingId;
      }

      // The cast assumes the given root is a LinearLayout; passing a view of any other type ends
      // in a ClassCastException here, after all the child lookups have succeeded.
      return new ActivityContactContentBinding((LinearLayout) rootView, beginChat, btnAudioCall,
          btnVideoCall, clUserTag, deleteContact, ivArrow, ivShowTopicHelp, liChatmsgsearch,
          liFilelist, llAvatar, llFriendInvitation, llMailItem, llSetting, llUserMobile,
          llUserNickname, llUserReport, mobile, rlNoDisturbItem, rvFriendInvitationMsg,
          secretmsgItem, switchShowNoDisturbMsg, switchShowSecretMsg, toolbar, toolbarBack, truename,
          tvFriendInvitationAgree, tvFriendInvitationDeny, tvNoDisturbMsgTitle, tvSecretMsgTitle,
          tvTitle, tvUserTagTitle, tvUserTags, userAvatar, userMail, userXiaohuiId, vPersonalCard,
          xiaohuiId);
    }
    // Turns the numeric id into its full resource name in package:id/entry form, so a missing
    // toolbar gives a message ending in :id/toolbar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the mismatch between the layout and this binding with an unchecked exception, so
    // callers of bind or inflate never receive a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
