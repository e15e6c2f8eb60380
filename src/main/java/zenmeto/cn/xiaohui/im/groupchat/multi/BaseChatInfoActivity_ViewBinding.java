/*
 * Binds the views of a group-chat info screen to fields of BaseChatInfoActivity and sends taps on
 * 25 of them to the activity's single onClicks method. The constructor looks up each view by
 * resource ID under a root view. It casts the view where the activity field needs a specific type,
 * and attaches a debouncing click listener to the clickable ones. It also keeps every clickable
 * view in a private field of this binding. unbind() may be called once after construction: it
 * clears the activity's view fields, then removes each listener through those kept references and
 * drops them.
 */
package zenmeto.cn.xiaohui.im.groupchat.multi;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.jessyan.art.R;

/**
 * Implements Butter Knife's Unbinder, so whoever creates this binding can hold it and call
 * unbind() when the activity's views are torn down.
 */
public class BaseChatInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from the constructor until unbind(), and null
   * afterwards; unbind() relies on that null to reject a second call.
   */
  private BaseChatInfoActivity target;

  /**
   * Each of the 25 fields from here down holds a view that got a click listener, so unbind() can
   * remove it. Seven of them, from backView to speakView, have no matching field on the activity,
   * so this binding holds the only reference to them.
   */
  private View toggleShowView;
  private View toggleHideView;
  private View functionListView;
  private View dutyServantView;
  private View groupQrCodeView;
  private View groupApplyView;
  private View adminMangerView;
  private View adminMangerDscView;
  private View speakDscView;
  private View answerBoardView;
  private View groupFileView;
  private View groupDeskView;
  private View groupMsgSearchView;
  private View groupReportView;
  private View superAdminChangeView;
  private View dismissGroupView;
  private View clearHistoryView;
  private View groupNickNameView;
  private View backView;
  private View topicHelpView;
  private View disassociateView;
  private View cancelView;
  private View adminMangerRightIconView;
  private View speakDscRightIconView;
  private View speakView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set. Otherwise the required lookups below find nothing and throw.
   */
  @UiThread
  public BaseChatInfoActivity_ViewBinding(BaseChatInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any root that contains every ID used here. Every lookup is required: a
   * missing ID or a view of the wrong type throws IllegalStateException. The exception message is
   * built from the quoted description string, for example "field 'groupMembers'", which is why
   * each call passes one.
   */
  @UiThread
  public BaseChatInfoActivity_ViewBinding(final BaseChatInfoActivity target, View source) {
    // The target is stored first, so unbind() can reach the activity whose fields are filled in
    // below.
    this.target = target;

    // The member-count text is found under tvTitle from the me.jessyan.art R class, while most IDs
    // below come from zenmeto.cn.xiaohui.R. The inflated layout must therefore contain the
    // library's ID.
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvMemberNum'", TextView.class);
    target.groupMembers = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.group_members, "field 'groupMembers'", RecyclerView.class);
    // A single local reused for every clickable view. It is overwritten by each findRequiredView
    // call before it is cast, cached and given a listener.
    View view;
    // Each clickable binding follows the same steps. Find the view untyped, cast it with the same
    // ID so a type mismatch reports that ID, store it on the activity, cache it here for unbind(),
    // then attach the listener.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_toggle_show, "field 'llToggleShow' and method 'onClicks'");
    target.llToggleShow = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_toggle_show, "field 'llToggleShow'", LinearLayout.class);
    toggleShowView = view;
    // Butter Knife's DebouncingOnClickListener keeps one enabled flag shared by all instances.
    // After one click passes, clicks on any bound view are dropped until a task posted to the main
    // thread sets the flag again. For example, if ll_toggle_show and function_list are both tapped
    // before that task runs, only the first reaches onClicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All 25 listeners in this constructor call this same method with the tapped view, so
        // onClicks has to tell them apart, such as by the view's ID.
        target.onClicks(clickedView);
      }
    });
    // The show and hide toggles are two separate views, and each has its own cached reference and
    // listener.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_toggle_hide, "field 'lToggleHide' and method 'onClicks'");
    target.lToggleHide = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_toggle_hide, "field 'lToggleHide'", LinearLayout.class);
    toggleHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.function_list, "field 'vFunctionList' and method 'onClicks'");
    // No castView step here: the raw View is assigned, so any view type with this ID is accepted.
    target.vFunctionList = view;
    functionListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // The group-name row and its parts are bound without listeners; only views cached in this
    // class's fields are clickable through this binding.
    target.clGroupName = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.cl_group_name, "field 'clGroupName'", ConstraintLayout.class);
    target.tvGroupNameTitle = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tv_group_name_title, "field 'tvGroupNameTitle'", TextView.class);
    target.topicName = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tv_topic_name, "field 'topicName'", TextView.class);
    target.hsvTopicName = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.hsv_topic_name, "field 'hsvTopicName'", HorizontalScrollView.class);
    target.groupNameArrow = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.iv_group_name_arrow, "field 'groupNameArrow'", ImageView.class);
    // Divider views are fetched with findRequiredView and no cast, so only their presence is
    // checked, not their type.
    target.dividerGroupName = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_group_name, "field 'dividerGroupName'");
    // The duty-servant row is clickable, while its text (tv_duty_servant) and divider are only
    // stored for the activity to change.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_duty_servant, "field 'llDutyServant' and method 'onClicks'");
    target.llDutyServant = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_duty_servant, "field 'llDutyServant'", LinearLayout.class);
    dutyServantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    target.tvDutyServant = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tv_duty_servant, "field 'tvDutyServant'", TextView.class);
    target.dividerDutyServant = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_duty_servant, "field 'dividerDutyServant'");
    // The QR-code row gets a listener; the divider after it is bound as a plain View.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_group_qrcode, "field 'llGroupQrCode' and method 'onClicks'");
    target.llGroupQrCode = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_group_qrcode, "field 'llGroupQrCode'", LinearLayout.class);
    groupQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    target.dividerGroupQrCode = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_group_qrcode, "field 'dividerGroupQrCode'");
    // The apply row is cast to RelativeLayout, unlike the LinearLayout rows around it, so its
    // layout element must be that type or castView throws.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.rl_group_apply, "field 'rlGroupApply' and method 'onClicks'");
    target.rlGroupApply = Utils.castView(view, zenmeto.cn.xiaohui.R.id.rl_group_apply, "field 'rlGroupApply'", RelativeLayout.class);
    groupApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // The apply count text and arrow are bound without listeners, so taps on them are handled only
    // if they reach the rl_group_apply row.
    target.tvApplyNum = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tv_apply_num, "field 'tvApplyNum'", TextView.class);
    target.ivApplyNumArrow = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.iv_apply_num_arrow, "field 'ivApplyNumArrow'", ImageView.class);
    target.dividerGroupApply = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_group_apply, "field 'dividerGroupApply'");
    // The no-disturb row, the in-group-check row and its switch are bound with no listener in this
    // class; the switches are only assigned to the activity.
    target.liMessageNoDisturb = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_message_no_disturb, "field 'liMessageNoDisturb'", LinearLayout.class);
    target.dividerNoDisturb = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_no_disturb, "field 'dividerNoDisturb'");
    target.rlInGroupCheck = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rl_in_group_check, "field 'rlInGroupCheck'", RelativeLayout.class);
    target.switchInGroupCheck = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.switch_in_group_check, "field 'switchInGroupCheck'", SwitchCompat.class);
    target.dividerInGroupCheck = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_in_group_check, "field 'dividerInGroupCheck'");
    // Admin management can be tapped in three places: this row, the description text at
    // group_control_admin_manger_dsc and the right icon bound further down. Each has its own
    // listener.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_admin_manger, "field 'llAdminManger' and method 'onClicks'");
    target.llAdminManger = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_admin_manger, "field 'llAdminManger'", LinearLayout.class);
    adminMangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // A TextView that is clickable by itself, so onClicks sees this ID and not the row's when the
    // text is tapped.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.group_control_admin_manger_dsc, "field 'adminMangerDsc' and method 'onClicks'");
    target.adminMangerDsc = Utils.castView(view, zenmeto.cn.xiaohui.R.id.group_control_admin_manger_dsc, "field 'adminMangerDsc'", TextView.class);
    adminMangerDscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // The admin-control container and the speak-limit switch are stored with no listener.
    target.adminControlLl = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.admin_control_ll, "field 'adminControlLl'", LinearLayout.class);
    target.allSpeakLimitCheck = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.group_control_allspeak_litmit_sw, "field 'allSpeakLimitCheck'", SwitchCompat.class);
    // The speak description text is one of three clickable speak views, with
    // group_control_speak_dsc_right_iv and group_control_speak_ll bound later.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.group_control_speak_dsc, "field 'speakDsc' and method 'onClicks'");
    target.speakDsc = Utils.castView(view, zenmeto.cn.xiaohui.R.id.group_control_speak_dsc, "field 'speakDsc'", TextView.class);
    speakDscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // The friend-limit switch, the admin-control dividers and the anonymity switch are only
    // stored; none of them gets a click listener here.
    target.friendLitmitCheck = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.group_control_friend_litmit_sw, "field 'friendLitmitCheck'", SwitchCompat.class);
    target.dividerInAdminControlCheck = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_in_admin_control, "field 'dividerInAdminControlCheck'");
    target.dividerGroupControlAdminManger = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_group_control_admin_manger, "field 'dividerGroupControlAdminManger'");
    target.llAnonymity = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_anonymity, "field 'llAnonymity'", LinearLayout.class);
    target.swAnonymityEnable = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.sw_anonymity_enable, "field 'swAnonymityEnable'", SwitchCompat.class);
    target.dividerAnonymity = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_anonymity, "field 'dividerAnonymity'");
    // The single-chat power row is bound with no listener.
    target.llSingleChatPower = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.ll_single_chat_power, "field 'llSingleChatPower'", LinearLayout.class);
    // From here to the dismiss button, each feature row gets a listener and is followed by a
    // divider bound as a plain View.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_answer_board, "field 'llAnswerBoard' and method 'onClicks'");
    target.llAnswerBoard = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_answer_board, "field 'llAnswerBoard'", LinearLayout.class);
    answerBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    target.dividerAnswerBoard = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_answer_board, "field 'dividerAnswerBoard'");
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_group_file, "field 'llGroupFile' and method 'onClicks'");
    target.llGroupFile = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_group_file, "field 'llGroupFile'", LinearLayout.class);
    groupFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    target.dividerGroupFile = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_group_file, "field 'dividerGroupFile'");
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_group_desk, "field 'llGroupDesk' and method 'onClicks'");
    target.llGroupDesk = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_group_desk, "field 'llGroupDesk'", LinearLayout.class);
    groupDeskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    target.dividerGroupDesk = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_group_desk, "field 'dividerGroupDesk'");
    // The field is named liGroupMsgSearch while the ID is ll_group_msg_search; the description
    // string uses the field name, so error messages show 'liGroupMsgSearch'.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_group_msg_search, "field 'liGroupMsgSearch' and method 'onClicks'");
    target.liGroupMsgSearch = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_group_msg_search, "field 'liGroupMsgSearch'", LinearLayout.class);
    groupMsgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    target.dividerGroupMsgSearch = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_group_msg_search, "field 'dividerGroupMsgSearch'");
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_group_report, "field 'llGroupReport' and method 'onClicks'");
    target.llGroupReport = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_group_report, "field 'llGroupReport'", LinearLayout.class);
    groupReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    target.dividerGroupReport = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_group_report, "field 'dividerGroupReport'");
    // The field for ID ll_group_super_admin is llGroupSuperAdminChange, and the cached view for
    // unbind() is superAdminChangeView.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_group_super_admin, "field 'llGroupSuperAdminChange' and method 'onClicks'");
    target.llGroupSuperAdminChange = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_group_super_admin, "field 'llGroupSuperAdminChange'", LinearLayout.class);
    superAdminChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    target.dividerGroupSuperAdminChange = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.divider_group_super_admin, "field 'dividerGroupSuperAdminChange'");
    // The dismiss and clear-history buttons are cast to TextView, so the layout may use any
    // TextView subclass for them.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.btn_dismiss_group, "field 'btnDismissGroup' and method 'onClicks'");
    target.btnDismissGroup = Utils.castView(view, zenmeto.cn.xiaohui.R.id.btn_dismiss_group, "field 'btnDismissGroup'", TextView.class);
    dismissGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.btn_clear_group_history, "field 'clearGroupHistory' and method 'onClicks'");
    target.clearGroupHistory = Utils.castView(view, zenmeto.cn.xiaohui.R.id.btn_clear_group_history, "field 'clearGroupHistory'", TextView.class);
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // The nick-name text is bound before its clickable row, under the field name tvGroupRickName;
    // it has no listener of its own.
    target.tvGroupRickName = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tv_group_nick_name, "field 'tvGroupRickName'", TextView.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.ll_group_nick_name, "field 'llGroupNickName' and method 'onClicks'");
    target.llGroupNickName = Utils.castView(view, zenmeto.cn.xiaohui.R.id.ll_group_nick_name, "field 'llGroupNickName'", LinearLayout.class);
    groupNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // Method-only binding: the back view comes from the library's R class and is not stored on the
    // activity, only in backView, so removing its listener in unbind() relies on this field.
    view = Utils.findRequiredView(source, R.id.llBack, "method 'onClicks'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // The topic-help icon, disassociate, cancel, the two right icons and the speak row are further
    // method-only bindings. Each is reachable only through its field here.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.iv_showTopicHelp, "method 'onClicks'");
    topicHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // The disassociate and cancel views are bound like the other method-only views; taps on them
    // reach onClicks with their own IDs.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.func_disassociate, "method 'onClicks'");
    disassociateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.func_cancel, "method 'onClicks'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // This icon is a third way to tap admin management, after ll_admin_manger and
    // group_control_admin_manger_dsc.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.group_control_admin_manger_right_iv, "method 'onClicks'");
    adminMangerRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.group_control_speak_dsc_right_iv, "method 'onClicks'");
    speakDscRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    // Last binding. If any lookup above threw, this constructor never finishes and none of the
    // cached fields can be used by unbind().
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.group_control_speak_ll, "method 'onClicks'");
    speakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the field is nulled, so the rest of the method still
    // has the activity.
    BaseChatInfoActivity target = this.target;
    // A second call finds target already null and throws here, before touching any field or
    // listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are set to null, so activity code that runs after unbind() sees
    // null for each of them instead of the old views.
    target.tvMemberNum = null;
    target.groupMembers = null;
    target.llToggleShow = null;
    target.lToggleHide = null;
    target.vFunctionList = null;
    target.clGroupName = null;
    target.tvGroupNameTitle = null;
    target.topicName = null;
    target.hsvTopicName = null;
    target.groupNameArrow = null;
    target.dividerGroupName = null;
    target.llDutyServant = null;
    target.tvDutyServant = null;
    target.dividerDutyServant = null;
    target.llGroupQrCode = null;
    target.dividerGroupQrCode = null;
    target.rlGroupApply = null;
    target.tvApplyNum = null;
    target.ivApplyNumArrow = null;
    target.dividerGroupApply = null;
    target.liMessageNoDisturb = null;
    target.dividerNoDisturb = null;
    target.rlInGroupCheck = null;
    target.switchInGroupCheck = null;
    target.dividerInGroupCheck = null;
    target.llAdminManger = null;
    target.adminMangerDsc = null;
    target.adminControlLl = null;
    target.allSpeakLimitCheck = null;
    target.speakDsc = null;
    target.friendLitmitCheck = null;
    target.dividerInAdminControlCheck = null;
    target.dividerGroupControlAdminManger = null;
    target.llAnonymity = null;
    target.swAnonymityEnable = null;
    target.dividerAnonymity = null;
    target.llSingleChatPower = null;
    target.llAnswerBoard = null;
    target.dividerAnswerBoard = null;
    target.llGroupFile = null;
    target.dividerGroupFile = null;
    target.llGroupDesk = null;
    target.dividerGroupDesk = null;
    target.liGroupMsgSearch = null;
    target.dividerGroupMsgSearch = null;
    target.llGroupReport = null;
    target.dividerGroupReport = null;
    target.llGroupSuperAdminChange = null;
    target.dividerGroupSuperAdminChange = null;
    target.btnDismissGroup = null;
    target.clearGroupHistory = null;
    target.tvGroupRickName = null;
    target.llGroupNickName = null;

    // Each listener is an anonymous class that captures target. Setting it to null stops the view
    // from keeping the activity reachable, and dropping the field releases the view from this
    // binding. The calls do not check for null because a finished constructor filled all 25
    // fields.
    toggleShowView.setOnClickListener(null);
    toggleShowView = null;
    toggleHideView.setOnClickListener(null);
    toggleHideView = null;
    functionListView.setOnClickListener(null);
    functionListView = null;
    dutyServantView.setOnClickListener(null);
    dutyServantView = null;
    groupQrCodeView.setOnClickListener(null);
    groupQrCodeView = null;
    groupApplyView.setOnClickListener(null);
    groupApplyView = null;
    adminMangerView.setOnClickListener(null);
    adminMangerView = null;
    adminMangerDscView.setOnClickListener(null);
    adminMangerDscView = null;
    speakDscView.setOnClickListener(null);
    speakDscView = null;
    answerBoardView.setOnClickListener(null);
    answerBoardView = null;
    groupFileView.setOnClickListener(null);
    groupFileView = null;
    groupDeskView.setOnClickListener(null);
    groupDeskView = null;
    groupMsgSearchView.setOnClickListener(null);
    groupMsgSearchView = null;
    groupReportView.setOnClickListener(null);
    groupReportView = null;
    superAdminChangeView.setOnClickListener(null);
    superAdminChangeView = null;
    dismissGroupView.setOnClickListener(null);
    dismissGroupView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    groupNickNameView.setOnClickListener(null);
    groupNickNameView = null;
    // The method-only views are cleared the same way; without these fields their listeners would
    // stay attached, because the activity holds no reference to them.
    backView.setOnClickListener(null);
    backView = null;
    topicHelpView.setOnClickListener(null);
    topicHelpView = null;
    disassociateView.setOnClickListener(null);
    disassociateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    adminMangerRightIconView.setOnClickListener(null);
    adminMangerRightIconView = null;
    speakDscRightIconView.setOnClickListener(null);
    speakDscRightIconView = null;
    // After this last pair, the binding holds no references to the activity or its views.
    speakView.setOnClickListener(null);
    speakView = null;
  }
}
