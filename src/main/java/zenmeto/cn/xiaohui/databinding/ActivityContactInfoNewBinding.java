/*
 * Holds typed references to the views that the layout activity_contact_info_new must contain, so
 * callers do not need repeated findViewById calls. Both inflate methods build the view tree from
 * that layout and pass its root to bind. bind looks up each required child id in a fixed order,
 * wraps the included mask view in its own binding, and hands everything to the private
 * constructor. If any lookup returns null, bind stops at that id and throws with the id's resource
 * name, so an instance only exists with every field set. getRoot returns the outer LinearLayout
 * for the caller to attach or display.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.PersonalCardNewItem;

/**
 * Instances never change after creation: each field is final and set once in the constructor.
 * Because the constructor is private, bind, directly or through inflate, is the only way to obtain
 * an instance.
 */
public final class ActivityContactInfoNewBinding implements ViewBinding {
  /**
   * The outer view of the layout. It is typed as LinearLayout because bind casts the root it
   * receives to that class, so a root of any other class fails with ClassCastException before
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomButtonContainer;

  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ConstraintLayout clUserTag;

  /**
   * This is a plain android.widget.Switch. The element in the layout carrying destroymsg_switcher
   * must be a Switch or a subclass, or the typed assignment in bind fails.
   */
  @NonNull
  public final Switch destroymsgSwitcher;

  @NonNull
  public final ImageView ivAddFriend;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBtnAudioCall;

  @NonNull
  public final ImageView ivBtnVideoCall;

  @NonNull
  public final ImageView ivDeleteContact;

  @NonNull
  public final ImageView ivDestroymsg;

  @NonNull
  public final ImageView ivFriendInvitationAgree;

  @NonNull
  public final ImageView ivFriendInvitationDeny;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the layout element with id ivGradeArrow
   * must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView ivGradeArrow;

  @NonNull
  public final ImageView ivSendMsg;

  @NonNull
  public final ImageView ivShowTopicHelp;

  /**
   * This is not a view but the binding object for an included layout. It is built by
   * IncludeGroupGradeMaskBinding.bind from the view found under R.id.layoutGroupMask, and that
   * layout's children are reached through it.
   */
  @NonNull
  public final IncludeGroupGradeMaskBinding layoutGroupMask;

  @NonNull
  public final LinearLayout liChatmsgsearch;

  @NonNull
  public final LinearLayout liFilelist;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final LinearLayout llFriendInvitation;

  /**
   * Typed as LinearLayoutCompat, so changing the element's class in the layout breaks the
   * assignment in bind.
   */
  @NonNull
  public final LinearLayoutCompat llGroupGrade;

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
  public final RelativeLayout rlClearhistory;

  @NonNull
  public final RelativeLayout rlDestroymsg;

  @NonNull
  public final RelativeLayout rlNoDisturbItem;

  @NonNull
  public final LinearLayout rvFriendInvitationMsg;

  @NonNull
  public final RelativeLayout secretmsgItem;

  @NonNull
  public final Switch switchShowNoDisturbMsg;

  @NonNull
  public final Switch switchShowSecretMsg;

  @NonNull
  public final TextView truename;

  @NonNull
  public final TextView tvAddFriend;

  @NonNull
  public final TextView tvBtnAudioCall;

  @NonNull
  public final TextView tvBtnVideoCall;

  @NonNull
  public final TextView tvDeleteContact;

  @NonNull
  public final TextView tvDestroymsg;

  @NonNull
  public final TextView tvFriendInvitationAgree;

  @NonNull
  public final TextView tvFriendInvitationDeny;

  @NonNull
  public final AppCompatTextView tvGroupGrade;

  @NonNull
  public final TextView tvNoDisturbMsgTitle;

  @NonNull
  public final TextView tvSecretMsgTitle;

  @NonNull
  public final TextView tvSendMsg;

  @NonNull
  public final TextView tvTopTitle;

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
   * Declared as the app's own PersonalCardNewItem class, so the layout element under
   * R.id.vPersonalCard must be that class or a subclass.
   */
  @NonNull
  public final PersonalCardNewItem vPersonalCard;

  @NonNull
  public final TextView xiaohuiId;

  /**
   * Only bind calls this, and only after checking that each argument is non-null; the constructor
   * does no checks itself. The parameter order must match the argument list in bind exactly,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityContactInfoNewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBottomButtonContainer,
      @NonNull ConstraintLayout clMainContainer, @NonNull ConstraintLayout clUserTag,
      @NonNull Switch destroymsgSwitcher, @NonNull ImageView ivAddFriend, @NonNull ImageView ivArrow,
      @NonNull ImageView ivBack, @NonNull ImageView ivBtnAudioCall,
      @NonNull ImageView ivBtnVideoCall, @NonNull ImageView ivDeleteContact,
      @NonNull ImageView ivDestroymsg, @NonNull ImageView ivFriendInvitationAgree,
      @NonNull ImageView ivFriendInvitationDeny, @NonNull AppCompatImageView ivGradeArrow,
      @NonNull ImageView ivSendMsg, @NonNull ImageView ivShowTopicHelp,
      @NonNull IncludeGroupGradeMaskBinding layoutGroupMask, @NonNull LinearLayout liChatmsgsearch,
      @NonNull LinearLayout liFilelist, @NonNull LinearLayout llAvatar,
      @NonNull LinearLayout llFriendInvitation, @NonNull LinearLayoutCompat llGroupGrade,
      @NonNull LinearLayout llMailItem, @NonNull LinearLayout llSetting,
      @NonNull LinearLayout llUserMobile, @NonNull LinearLayout llUserNickname,
      @NonNull LinearLayout llUserReport, @NonNull TextView mobile,
      @NonNull RelativeLayout rlClearhistory, @NonNull RelativeLayout rlDestroymsg,
      @NonNull RelativeLayout rlNoDisturbItem, @NonNull LinearLayout rvFriendInvitationMsg,
      @NonNull RelativeLayout secretmsgItem, @NonNull Switch switchShowNoDisturbMsg,
      @NonNull Switch switchShowSecretMsg, @NonNull TextView truename, @NonNull TextView tvAddFriend,
      @NonNull TextView tvBtnAudioCall, @NonNull TextView tvBtnVideoCall,
      @NonNull TextView tvDeleteContact, @NonNull TextView tvDestroymsg,
      @NonNull TextView tvFriendInvitationAgree, @NonNull TextView tvFriendInvitationDeny,
      @NonNull AppCompatTextView tvGroupGrade, @NonNull TextView tvNoDisturbMsgTitle,
      @NonNull TextView tvSecretMsgTitle, @NonNull TextView tvSendMsg, @NonNull TextView tvTopTitle,
      @NonNull TextView tvUserTagTitle, @NonNull TextView tvUserTags,
      @NonNull ImageView userAvatar, @NonNull TextView userMail,
      @NonNull LinearLayout userXiaohuiId, @NonNull PersonalCardNewItem vPersonalCard,
      @NonNull TextView xiaohuiId) {
    this.rootView = rootView;
    this.clBottomButtonContainer = clBottomButtonContainer;
    this.clMainContainer = clMainContainer;
    this.clUserTag = clUserTag;
    this.destroymsgSwitcher = destroymsgSwitcher;
    this.ivAddFriend = ivAddFriend;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivBtnAudioCall = ivBtnAudioCall;
    this.ivBtnVideoCall = ivBtnVideoCall;
    this.ivDeleteContact = ivDeleteContact;
    this.ivDestroymsg = ivDestroymsg;
    this.ivFriendInvitationAgree = ivFriendInvitationAgree;
    this.ivFriendInvitationDeny = ivFriendInvitationDeny;
    this.ivGradeArrow = ivGradeArrow;
    this.ivSendMsg = ivSendMsg;
    this.ivShowTopicHelp = ivShowTopicHelp;
    this.layoutGroupMask = layoutGroupMask;
    this.liChatmsgsearch = liChatmsgsearch;
    this.liFilelist = liFilelist;
    this.llAvatar = llAvatar;
    this.llFriendInvitation = llFriendInvitation;
    this.llGroupGrade = llGroupGrade;
    this.llMailItem = llMailItem;
    this.llSetting = llSetting;
    this.llUserMobile = llUserMobile;
    this.llUserNickname = llUserNickname;
    this.llUserReport = llUserReport;
    this.mobile = mobile;
    this.rlClearhistory = rlClearhistory;
    this.rlDestroymsg = rlDestroymsg;
    this.rlNoDisturbItem = rlNoDisturbItem;
    this.rvFriendInvitationMsg = rvFriendInvitationMsg;
    this.secretmsgItem = secretmsgItem;
    this.switchShowNoDisturbMsg = switchShowNoDisturbMsg;
    this.switchShowSecretMsg = switchShowSecretMsg;
    this.truename = truename;
    this.tvAddFriend = tvAddFriend;
    this.tvBtnAudioCall = tvBtnAudioCall;
    this.tvBtnVideoCall = tvBtnVideoCall;
    this.tvDeleteContact = tvDeleteContact;
    this.tvDestroymsg = tvDestroymsg;
    this.tvFriendInvitationAgree = tvFriendInvitationAgree;
    this.tvFriendInvitationDeny = tvFriendInvitationDeny;
    this.tvGroupGrade = tvGroupGrade;
    this.tvNoDisturbMsgTitle = tvNoDisturbMsgTitle;
    this.tvSecretMsgTitle = tvSecretMsgTitle;
    this.tvSendMsg = tvSendMsg;
    this.tvTopTitle = tvTopTitle;
    this.tvUserTagTitle = tvUserTagTitle;
    this.tvUserTags = tvUserTags;
    this.userAvatar = userAvatar;
    this.userMail = userMail;
    this.userXiaohuiId = userXiaohuiId;
    this.vPersonalCard = vPersonalCard;
    this.xiaohuiId = xiaohuiId;
  }

  /**
   * Returns the LinearLayout that bind received. When one of the inflate methods was used, this is
   * the freshly inflated tree, attached to a parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching. With a null parent, the
   * inflater does not create layout params for the root from its layout_ attributes, and the
   * caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static ActivityContactInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   * When attachToParent is false, parent may be null and only guides inflation.
   */
  @NonNull
  public static ActivityContactInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never lets the inflater attach. With attachToRoot set to true,
    // inflate would return the parent rather than the new root, and bind would then search and
    // cast the wrong view. Attaching is done by hand below instead.
    View root = inflater.inflate(R.layout.activity_contact_info_new, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. bind searches beneath the root it is given, so
      // attaching first does not change which views it finds.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, provided it is a LinearLayout containing every required id.
   * The lookups stop at the first absent id, so only that one is reported, even when several are
   * missing.
   */
  @NonNull
  public static ActivityContactInfoNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets every null check jump straight to the shared error path after it;
    // reaching the return statement inside the block means every lookup succeeded. id is declared
    // outside the block so that the failing value survives the break.
    missingId: {
      id = R.id.clBottomButtonContainer;
      // findChildViewById is generic in its return type, so the declared variable type acts as the
      // cast. A view of the wrong class under this id throws ClassCastException at this assignment
      // instead of returning null.
      ConstraintLayout clBottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomButtonContainer == null) {
        break missingId;
      }

      // Worked case: if clBottomButtonContainer is found but clMainContainer is not, id is set to
      // R.id.clMainContainer here, the null check breaks out of the block, and the error message
      // names clMainContainer. clUserTag and every later id are never looked up.
      id = R.id.clMainContainer;
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      id = R.id.clUserTag;
      ConstraintLayout clUserTag = ViewBindings.findChildViewById(rootView, id);
      if (clUserTag == null) {
        break missingId;
      }

      // The resource ids mix snake_case and camelCase names, while each Java variable is
      // camelCase. The id's resource name, not the variable name, appears in the error message, so
      // a missing destroymsg_switcher is reported as id/destroymsg_switcher.
      id = R.id.destroymsg_switcher;
      Switch destroymsgSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (destroymsgSwitcher == null) {
        break missingId;
      }

      id = R.id.ivAddFriend;
      ImageView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBtnAudioCall;
      ImageView ivBtnAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnAudioCall == null) {
        break missingId;
      }

      id = R.id.ivBtnVideoCall;
      ImageView ivBtnVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnVideoCall == null) {
        break missingId;
      }

      id = R.id.ivDeleteContact;
      ImageView ivDeleteContact = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteContact == null) {
        break missingId;
      }

      id = R.id.iv_destroymsg;
      ImageView ivDestroymsg = ViewBindings.findChildViewById(rootView, id);
      if (ivDestroymsg == null) {
        break missingId;
      }

      id = R.id.ivFriendInvitationAgree;
      ImageView ivFriendInvitationAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendInvitationAgree == null) {
        break missingId;
      }

      id = R.id.ivFriendInvitationDeny;
      ImageView ivFriendInvitationDeny = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendInvitationDeny == null) {
        break missingId;
      }

      id = R.id.ivGradeArrow;
      AppCompatImageView ivGradeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeArrow == null) {
        break missingId;
      }

      id = R.id.ivSendMsg;
      ImageView ivSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivSendMsg == null) {
        break missingId;
      }

      id = R.id.iv_showTopicHelp;
      ImageView ivShowTopicHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivShowTopicHelp == null) {
        break missingId;
      }

      id = R.id.layoutGroupMask;
      // Looked up as a plain View because only the root of the included layout is needed here. It
      // is handed to IncludeGroupGradeMaskBinding.bind on the next line, so any exception from
      // that call propagates from this point, ahead of the lookups below.
      View layoutGroupMask = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupMask == null) {
        break missingId;
      }
      // The resulting binding, not the raw view, is what the constructor stores in
      // layoutGroupMask.
      IncludeGroupGradeMaskBinding binding_layoutGroupMask = IncludeGroupGradeMaskBinding.bind(layoutGroupMask);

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

      id = R.id.llGroupGrade;
      LinearLayoutCompat llGroupGrade = ViewBindings.findChildViewById(rootView, id);
      if (llGroupGrade == null) {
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

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.rl_clearhistory;
      RelativeLayout rlClearhistory = ViewBindings.findChildViewById(rootView, id);
      if (rlClearhistory == null) {
        break missingId;
      }

      id = R.id.rl_destroymsg;
      RelativeLayout rlDestroymsg = ViewBindings.findChildViewById(rootView, id);
      if (rlDestroymsg == null) {
        break missingId;
      }

      id = R.id.rl_no_disturb_item;
      RelativeLayout rlNoDisturbItem = ViewBindings.findChildViewById(rootView, id);
      if (rlNoDisturbItem == null) {
        break missingId;
      }

      id = R.id.rvFriendInvitationMsg;
      // Assigned to a LinearLayout, so the layout element under this id must be a LinearLayout or
      // a subclass for the assignment to succeed.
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
      Switch switchShowNoDisturbMsg = ViewBindings.findChildViewById(rootView, id);
      if (switchShowNoDisturbMsg == null) {
        break missingId;
      }

      id = R.id.switch_showSecretMsg;
      Switch switchShowSecretMsg = ViewBindings.findChildViewById(rootView, id);
      if (switchShowSecretMsg == null) {
        break missingId;
      }

      id = R.id.truename;
      TextView truename = ViewBindings.findChildViewById(rootView, id);
      if (truename == null) {
        break missingId;
      }

      id = R.id.tvAddFriend;
      TextView tvAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFriend == null) {
        break missingId;
      }

      id = R.id.tvBtnAudioCall;
      TextView tvBtnAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAudioCall == null) {
        break missingId;
      }

      id = R.id.tvBtnVideoCall;
      TextView tvBtnVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnVideoCall == null) {
        break missingId;
      }

      id = R.id.tvDeleteContact;
      TextView tvDeleteContact = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteContact == null) {
        break missingId;
      }

      id = R.id.tv_destroymsg;
      TextView tvDestroymsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDestroymsg == null) {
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

      id = R.id.tvGroupGrade;
      AppCompatTextView tvGroupGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupGrade == null) {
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

      id = R.id.tvSendMsg;
      TextView tvSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMsg == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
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
      // If the element under this id is changed to a view type other than PersonalCardNewItem,
      // this assignment throws ClassCastException rather than taking the missing-id path.
      PersonalCardNewItem vPersonalCard = ViewBindings.findChildViewById(rootView, id);
      if (vPersonalCard == null) {
        break missingId;
      }

      // This is the last lookup. Adding a new required view means adding a step in this same
      // pattern, a matching constructor parameter and field, and the argument in the return
      // statement below, all in the same position.
      id = R.id.xiaohui_id;
      TextView xiaohuiId = ViewBindings.findChildViewById(rootView, id);
      if (xiaohuiId == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only after every child lookup has succeeded.
      // A root of another class therefore surfaces as ClassCastException rather than as a
      // missing-id error. The arguments follow the constructor's parameter order one to one.
      return new ActivityContactInfoNewBinding((LinearLayout) rootView, clBottomButtonContainer,
          clMainContainer, clUserTag, destroymsgSwitcher, ivAddFriend, ivArrow, ivBack,
          ivBtnAudioCall, ivBtnVideoCall, ivDeleteContact, ivDestroymsg, ivFriendInvitationAgree,
          ivFriendInvitationDeny, ivGradeArrow, ivSendMsg, ivShowTopicHelp, binding_layoutGroupMask,
          liChatmsgsearch, liFilelist, llAvatar, llFriendInvitation, llGroupGrade, llMailItem,
          llSetting, llUserMobile, llUserNickname, llUserReport, mobile, rlClearhistory,
          rlDestroymsg, rlNoDisturbItem, rvFriendInvitationMsg, secretmsgItem,
          switchShowNoDisturbMsg, switchShowSecretMsg, truename, tvAddFriend, tvBtnAudioCall,
          tvBtnVideoCall, tvDeleteContact, tvDestroymsg, tvFriendInvitationAgree,
          tvFriendInvitationDeny, tvGroupGrade, tvNoDisturbMsgTitle, tvSecretMsgTitle, tvSendMsg,
          tvTopTitle, tvUserTagTitle, tvUserTags, userAvatar, userMail, userXiaohuiId,
          vPersonalCard, xiaohuiId);
    }
    // Reached only through a break, so id still holds the last id tried, which is the one whose
    // lookup returned null. getResourceName returns the package:type/entry form, so a missing
    // clMainContainer gives a name ending in :id/clMainContainer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals an absent required view. A caller that must cope with a
    // layout lacking one of these ids has to catch it around bind or inflate; no partial binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
