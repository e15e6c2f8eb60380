/*
 * Connects GroupChatInfoActivity to its layout. The constructor looks up each required view by
 * resource ID and stores typed references in the activity's fields. It attaches a debounced click
 * listener to sixteen of those views, and every one of them forwards to the activity's single
 * onClicks(View) handler. A missing ID, or a view of the wrong class, stops construction with an
 * IllegalStateException. Each clickable view is also kept in a field of this object, because five
 * of them (group file, group desk, topic help, disassociate, cancel) have no activity field.
 * unbind() can run only once: it nulls the activity's fields first, then detaches every listener.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class GroupChatInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind(); it is null afterwards, and unbind() uses
   * that to detect a second call.
   */
  private GroupChatInfoActivity target;

  /**
   * Each of these sixteen fields keeps a view that received a click listener, so unbind() can
   * detach it even when the activity has no field of its own for that view.
   */
  private View liGroupMsgSearchView;

  private View cvGroupQrCodeView;

  private View cvGroupSuperAdminChangeView;

  private View rlGroupApplyView;

  private View toolbarBackView;

  private View answerBoardView;

  private View dismissGroupView;

  private View lToggleShowView;

  private View lToggleHideView;

  private View liDutyServantView;

  private View vFunctionListView;

  private View liGroupFileView;

  private View liGroupDeskView;

  private View ivShowTopicHelpView;

  private View funcDisassociateView;

  private View funcCancelView;

  /**
   * Convenience constructor for use once the activity's content is set; it searches the whole
   * window, so calling it before the layout is inflated makes the first lookup throw.
   */
  @UiThread
  public GroupChatInfoActivity_ViewBinding(GroupChatInfoActivity target) {
    // The decor view is the root of the window, so every ID in the content layout lies below it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; each lookup below must succeed, and the first missing or
   * mistyped view is the one reported in the exception.
   */
  @UiThread
  public GroupChatInfoActivity_ViewBinding(final GroupChatInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is not used on success; it only goes into the exception message that
    // findRequiredView throws when the ID is absent under source.
    view = Utils.findRequiredView(source, R.id.li_groupmsgsearch, "field 'liGroupMsgSearch' and method 'onClicks'");
    // castView checks the found view against LinearLayout and throws with the field description if
    // the layout declares a different class.
    target.liGroupMsgSearch = Utils.castView(view, R.id.li_groupmsgsearch, "field 'liGroupMsgSearch'", LinearLayout.class);
    // Kept apart from the activity field because unbind() nulls that field before it removes the
    // listener.
    liGroupMsgSearchView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending, so a quick double tap does not run onClicks twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, so the view holds a
        // reference to the activity until unbind() clears the listener.
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_group_qrcode, "field 'cvGroupQrCode' and method 'onClicks'");
    target.cvGroupQrCode = Utils.castView(view, R.id.cv_group_qrcode, "field 'cvGroupQrCode'", CardView.class);
    cvGroupQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same handler as the view above; only the View argument differs between these calls, so
        // onClicks has to tell the buttons apart from v.
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_group_super_admin, "field 'cvGroupSuperAdminChange' and method 'onClicks'");
    target.cvGroupSuperAdminChange = Utils.castView(view, R.id.cv_group_super_admin, "field 'cvGroupSuperAdminChange'", CardView.class);
    cvGroupSuperAdminChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // findRequiredViewAsType does the lookup and the class check in one call; views bound this way
    // get no listener and need no field in this object.
    target.tvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_applynum, "field 'tvApplyNum'", TextView.class);
    target.ivApplyNumArrow = Utils.findRequiredViewAsType(source, R.id.iv_applynum_arrow, "field 'ivApplyNumArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_grouapply, "field 'rlGroupApply' and method 'onClicks'");
    target.rlGroupApply = Utils.castView(view, R.id.rl_grouapply, "field 'rlGroupApply'", RelativeLayout.class);
    rlGroupApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.switchInGroupCheck = Utils.findRequiredViewAsType(source, R.id.switch_ingroupcheck, "field 'switchInGroupCheck'", SwitchCompat.class);
    target.tvInGroupApply = Utils.findRequiredViewAsType(source, R.id.tv_ingroupapply, "field 'tvInGroupApply'", TextView.class);
    target.rlInGroupCheck = Utils.findRequiredViewAsType(source, R.id.rl_ingroup_check, "field 'rlInGroupCheck'", RelativeLayout.class);
    // These three are bound as plain View with no class check, so any view type declared under
    // these IDs is accepted.
    target.v11 = Utils.findRequiredView(source, R.id.v11, "field 'v11'");
    target.v12 = Utils.findRequiredView(source, R.id.v12, "field 'v12'");
    target.v13 = Utils.findRequiredView(source, R.id.v13, "field 'v13'");
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.scanToolbar = Utils.findRequiredViewAsType(source, R.id.scan_toolbar, "field 'scanToolbar'", Toolbar.class);
    target.groupMembers = Utils.findRequiredViewAsType(source, R.id.group_members, "field 'groupMembers'", RecyclerView.class);
    target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.answer_board, "field 'answerBoard' and method 'onClicks'");
    target.answerBoard = Utils.castView(view, R.id.answer_board, "field 'answerBoard'", LinearLayout.class);
    answerBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.unreadItemBadge = Utils.findRequiredViewAsType(source, R.id.unread_item_badge, "field 'unreadItemBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dismiss_group, "field 'dismissGroup' and method 'onClicks'");
    // Unlike the container views around it, this target must be a Button.
    target.dismissGroup = Utils.castView(view, R.id.dismiss_group, "field 'dismissGroup'", Button.class);
    dismissGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_memberNum, "field 'tvMemberNum'", TextView.class);
    target.clGroupName = Utils.findRequiredViewAsType(source, R.id.cl_group_name, "field 'clGroupName'", ConstraintLayout.class);
    target.groupNameArrow = Utils.findRequiredViewAsType(source, R.id.group_name_arrow, "field 'groupNameArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toggle_show, "field 'lToggleShow' and method 'onClicks'");
    target.lToggleShow = Utils.castView(view, R.id.toggle_show, "field 'lToggleShow'", LinearLayout.class);
    lToggleShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toggle_hide, "field 'lToggleHide' and method 'onClicks'");
    target.lToggleHide = Utils.castView(view, R.id.toggle_hide, "field 'lToggleHide'", LinearLayout.class);
    lToggleHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.swAnonymityEnable = Utils.findRequiredViewAsType(source, R.id.sw_anonymity_enable, "field 'swAnonymityEnable'", SwitchCompat.class);
    target.liAnonymity = Utils.findRequiredViewAsType(source, R.id.li_anonymity, "field 'liAnonymity'", LinearLayout.class);
    target.tvGroupNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_name_title, "field 'tvGroupNameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_duty_servant, "field 'liDutyServant' and method 'onClicks'");
    target.liDutyServant = Utils.castView(view, R.id.li_duty_servant, "field 'liDutyServant'", LinearLayout.class);
    liDutyServantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.tvDutyServant = Utils.findRequiredViewAsType(source, R.id.tv_duty_servant, "field 'tvDutyServant'", TextView.class);
    target.liMessageNoDisturb = Utils.findRequiredViewAsType(source, R.id.message_no_disturb, "field 'liMessageNoDisturb'", LinearLayout.class);
    target.hsvTopicName = Utils.findRequiredViewAsType(source, R.id.hsv_topic_name, "field 'hsvTopicName'", HorizontalScrollView.class);
    // Assigned without castView because the activity field takes a plain View, so the function
    // list may be any view class in the layout.
    view = Utils.findRequiredView(source, R.id.function_list, "field 'vFunctionList' and method 'onClicks'");
    target.vFunctionList = view;
    vFunctionListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Only a listener is attached here, and the activity gets no reference to the view;
    // liGroupFileView is the only handle unbind() has on it.
    view = Utils.findRequiredView(source, R.id.li_groupfile, "method 'onClicks'");
    liGroupFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_groupdesk, "method 'onClicks'");
    liGroupDeskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_showTopicHelp, "method 'onClicks'");
    ivShowTopicHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The disassociate and cancel views, like group file, desk and topic help, exist for the
    // activity only as click sources passed into onClicks.
    view = Utils.findRequiredView(source, R.id.func_disassociate, "method 'onClicks'");
    funcDisassociateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_cancel, "method 'onClicks'");
    funcCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  /**
   * Releases the bindings exactly once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the activity's fields can still be cleared after this.target is
    // nulled.
    GroupChatInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Each activity field assigned in the constructor is nulled here, so the activity keeps no
    // references to these views after unbind().
    target.liGroupMsgSearch = null;
    target.cvGroupQrCode = null;
    target.cvGroupSuperAdminChange = null;
    target.tvApplyNum = null;
    target.ivApplyNumArrow = null;
    target.rlGroupApply = null;
    target.switchInGroupCheck = null;
    target.tvInGroupApply = null;
    target.rlInGroupCheck = null;
    target.v11 = null;
    target.v12 = null;
    target.v13 = null;
    target.toolbarBack = null;
    target.scanToolbar = null;
    target.groupMembers = null;
    target.topicName = null;
    target.answerBoard = null;
    target.unreadItemBadge = null;
    target.dismissGroup = null;
    target.tvMemberNum = null;
    target.clGroupName = null;
    target.groupNameArrow = null;
    target.lToggleShow = null;
    target.lToggleHide = null;
    target.swAnonymityEnable = null;
    target.liAnonymity = null;
    target.tvGroupNameTitle = null;
    target.liDutyServant = null;
    target.tvDutyServant = null;
    target.liMessageNoDisturb = null;
    target.hsvTopicName = null;
    target.vFunctionList = null;

    // Detaching each listener breaks the view-to-activity link created by the captured target;
    // this step runs after the activity fields are gone, which is why the views were also kept in
    // this object.
    liGroupMsgSearchView.setOnClickListener(null);
    liGroupMsgSearchView = null;
    cvGroupQrCodeView.setOnClickListener(null);
    cvGroupQrCodeView = null;
    cvGroupSuperAdminChangeView.setOnClickListener(null);
    cvGroupSuperAdminChangeView = null;
    rlGroupApplyView.setOnClickListener(null);
    rlGroupApplyView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    answerBoardView.setOnClickListener(null);
    answerBoardView = null;
    dismissGroupView.setOnClickListener(null);
    dismissGroupView = null;
    lToggleShowView.setOnClickListener(null);
    lToggleShowView = null;
    lToggleHideView.setOnClickListener(null);
    lToggleHideView = null;
    liDutyServantView.setOnClickListener(null);
    liDutyServantView = null;
    vFunctionListView.setOnClickListener(null);
    vFunctionListView = null;
    liGroupFileView.setOnClickListener(null);
    liGroupFileView = null;
    liGroupDeskView.setOnClickListener(null);
    liGroupDeskView = null;
    ivShowTopicHelpView.setOnClickListener(null);
    ivShowTopicHelpView = null;
    funcDisassociateView.setOnClickListener(null);
    funcDisassociateView = null;
    funcCancelView.setOnClickListener(null);
    funcCancelView = null;
  }
}
