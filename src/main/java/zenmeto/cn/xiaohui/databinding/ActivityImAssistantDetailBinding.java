/*
 * Gives typed access to the views of the activity_im_assistant_detail layout. A caller gets an
 * instance from inflate, which builds the layout and hands its root to bind, or from bind directly
 * on a tree that is already inflated. bind looks up each of the 23 child views by id in a fixed
 * order and passes them, with the root cast to ConstraintLayout, to the private constructor, which
 * stores them in final public fields. If any of those views is absent, bind throws a
 * NullPointerException naming the first absent id, so every field of a returned binding is
 * non-null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances are immutable: every field is final and set once, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class ActivityImAssistantDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts it to ConstraintLayout, so the
   * layout's root element must be that class or binding fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Most public fields are bound to the snake_case form of their name (chatting_setting for
   * chattingSetting), but clBottomButtonContainer, ivSendMsg and tvSendMsg use their camelCase
   * names as ids, and r1T1View differs from its id.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final LinearLayout chattingSetting;

  @NonNull
  public final ConstraintLayout clBottomButtonContainer;

  @NonNull
  public final ImageView hint;

  @NonNull
  public final TextView imRobotFuncDesc;

  @NonNull
  public final TextView imRobotFuncDescTitle;

  @NonNull
  public final TextView imRobotName;

  @NonNull
  public final TextView imRobotVersion;

  @NonNull
  public final ImageView ivSendMsg;

  @NonNull
  public final LinearLayout llRobotAutoReply;

  @NonNull
  public final LinearLayout llRobotMsgNoticePermission;

  @NonNull
  public final LinearLayout llRobotNodisturb;

  /**
   * Bound to R.id.r1_t1; the field name adds a View suffix that neither the id nor the constructor
   * parameter has, so search for r1_t1 when tracing it in the layout.
   */
  @NonNull
  public final TextView r1T1View;

  @NonNull
  public final RelativeLayout rlFilelist;

  @NonNull
  public final RelativeLayout rlImNotifyManage;

  @NonNull
  public final RelativeLayout rlSecretmsg;

  @NonNull
  public final RelativeLayout searchHistory;

  @NonNull
  public final Button sendMsg;

  @NonNull
  public final Switch switchImNodisturbEnable;

  @NonNull
  public final Switch switchImRobotAutoReplyEnable;

  @NonNull
  public final Switch switchImRobotMsgNoticePermission;

  @NonNull
  public final Switch switcher;

  @NonNull
  public final TextView tvSendMsg;

  /**
   * Private so instances come only from bind, after each argument has passed its null check; many
   * neighbouring parameters share a type, so a swapped order in the call would still compile but
   * bind the wrong views.
   */
  private ActivityImAssistantDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull LinearLayout chattingSetting,
      @NonNull ConstraintLayout clBottomButtonContainer, @NonNull ImageView hint,
      @NonNull TextView imRobotFuncDesc, @NonNull TextView imRobotFuncDescTitle,
      @NonNull TextView imRobotName, @NonNull TextView imRobotVersion, @NonNull ImageView ivSendMsg,
      @NonNull LinearLayout llRobotAutoReply, @NonNull LinearLayout llRobotMsgNoticePermission,
      @NonNull LinearLayout llRobotNodisturb, @NonNull TextView r1T1, @NonNull RelativeLayout rlFilelist,
      @NonNull RelativeLayout rlImNotifyManage, @NonNull RelativeLayout rlSecretmsg,
      @NonNull RelativeLayout searchHistory, @NonNull Button sendMsg,
      @NonNull Switch switchImNodisturbEnable, @NonNull Switch switchImRobotAutoReplyEnable,
      @NonNull Switch switchImRobotMsgNoticePermission, @NonNull Switch switcher,
      @NonNull TextView tvSendMsg) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chattingSetting = chattingSetting;
    this.clBottomButtonContainer = clBottomButtonContainer;
    this.hint = hint;
    this.imRobotFuncDesc = imRobotFuncDesc;
    this.imRobotFuncDescTitle = imRobotFuncDescTitle;
    this.imRobotName = imRobotName;
    this.imRobotVersion = imRobotVersion;
    this.ivSendMsg = ivSendMsg;
    this.llRobotAutoReply = llRobotAutoReply;
    this.llRobotMsgNoticePermission = llRobotMsgNoticePermission;
    this.llRobotNodisturb = llRobotNodisturb;
    // The only assignment whose field name differs from its parameter: r1T1 is stored as r1T1View.
    this.r1T1View = r1T1;
    this.rlFilelist = rlFilelist;
    this.rlImNotifyManage = rlImNotifyManage;
    this.rlSecretmsg = rlSecretmsg;
    this.searchHistory = searchHistory;
    this.sendMsg = sendMsg;
    this.switchImNodisturbEnable = switchImNodisturbEnable;
    this.switchImRobotAutoReplyEnable = switchImRobotAutoReplyEnable;
    this.switchImRobotMsgNoticePermission = switchImRobotMsgNoticePermission;
    this.switcher = switcher;
    this.tvSendMsg = tvSendMsg;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes in the XML have no container to be
   * resolved against.
   */
  @NonNull
  public static ActivityImAssistantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImAssistantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false so the parent only supplies layout params; with true,
    // inflate would return the parent rather than the layout root, and bind would then cast and
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_im_assistant_detail, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView is called
    // on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImAssistantDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by its resource name.
    int id;
    // The success path returns from inside this labeled block, so the lines after it run only when
    // a break jumps out on an absent view.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the descendants of rootView, and its generic result is cast to
      // the variable's type, so a view of another class under this id throws ClassCastException
      // here instead of yielding null.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chatting_setting;
      LinearLayout chattingSetting = ViewBindings.findChildViewById(rootView, id);
      if (chattingSetting == null) {
        break missingId;
      }

      id = R.id.clBottomButtonContainer;
      ConstraintLayout clBottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.hint;
      ImageView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.im_robot_func_desc;
      TextView imRobotFuncDesc = ViewBindings.findChildViewById(rootView, id);
      if (imRobotFuncDesc == null) {
        break missingId;
      }

      id = R.id.im_robot_func_desc_title;
      TextView imRobotFuncDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (imRobotFuncDescTitle == null) {
        break missingId;
      }

      id = R.id.im_robot_name;
      TextView imRobotName = ViewBindings.findChildViewById(rootView, id);
      if (imRobotName == null) {
        break missingId;
      }

      id = R.id.im_robot_version;
      TextView imRobotVersion = ViewBindings.findChildViewById(rootView, id);
      if (imRobotVersion == null) {
        break missingId;
      }

      id = R.id.ivSendMsg;
      ImageView ivSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivSendMsg == null) {
        break missingId;
      }

      id = R.id.ll_robot_auto_reply;
      LinearLayout llRobotAutoReply = ViewBindings.findChildViewById(rootView, id);
      if (llRobotAutoReply == null) {
        break missingId;
      }

      id = R.id.ll_robot_msg_notice_permission;
      LinearLayout llRobotMsgNoticePermission = ViewBindings.findChildViewById(rootView, id);
      if (llRobotMsgNoticePermission == null) {
        break missingId;
      }

      id = R.id.ll_robot_nodisturb;
      LinearLayout llRobotNodisturb = ViewBindings.findChildViewById(rootView, id);
      if (llRobotNodisturb == null) {
        break missingId;
      }

      // This view is stored in the field r1T1View, not r1T1.
      id = R.id.r1_t1;
      TextView r1T1 = ViewBindings.findChildViewById(rootView, id);
      if (r1T1 == null) {
        break missingId;
      }

      id = R.id.rl_filelist;
      RelativeLayout rlFilelist = ViewBindings.findChildViewById(rootView, id);
      if (rlFilelist == null) {
        break missingId;
      }

      id = R.id.rl_im_notify_manage;
      RelativeLayout rlImNotifyManage = ViewBindings.findChildViewById(rootView, id);
      if (rlImNotifyManage == null) {
        break missingId;
      }

      id = R.id.rl_secretmsg;
      RelativeLayout rlSecretmsg = ViewBindings.findChildViewById(rootView, id);
      if (rlSecretmsg == null) {
        break missingId;
      }

      id = R.id.search_history;
      RelativeLayout searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.send_msg;
      Button sendMsg = ViewBindings.findChildViewById(rootView, id);
      if (sendMsg == null) {
        break missingId;
      }

      id = R.id.switch_im_nodisturb_enable;
      Switch switchImNodisturbEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchImNodisturbEnable == null) {
        break missingId;
      }

      id = R.id.switch_im_robot_auto_reply_enable;
      Switch switchImRobotAutoReplyEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchImRobotAutoReplyEnable == null) {
        break missingId;
      }

      id = R.id.switch_im_robot_msg_notice_permission;
      Switch switchImRobotMsgNoticePermission = ViewBindings.findChildViewById(rootView, id);
      if (switchImRobotMsgNoticePermission == null) {
        break missingId;
      }

      id = R.id.switcher;
      Switch switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.tvSendMsg;
      TextView tvSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMsg == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; the argument
      // order must mirror the constructor's parameters exactly.
      return new ActivityImAssistantDetailBinding((ConstraintLayout) rootView, avatar,
          chattingSetting, clBottomButtonContainer, hint, imRobotFuncDesc, imRobotFuncDescTitle,
          imRobotName, imRobotVersion, ivSendMsg, llRobotAutoReply, llRobotMsgNoticePermission,
          llRobotNodisturb, r1T1, rlFilelist, rlImNotifyManage, rlSecretmsg, searchHistory, sendMsg,
          switchImNodisturbEnable, switchImRobotAutoReplyEnable, switchImRobotMsgNoticePermission,
          switcher, tvSendMsg);
    }
    // getResourceName returns the full name in package:id/entry form, so the message identifies
    // the exact absent id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that must survive a layout without one of these views have to catch this
    // NullPointerException, since bind has no other failure signal.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
