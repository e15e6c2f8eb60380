/*
 * Wires the views of an AssistantDetailActivity layout into the activity's fields and sends clicks
 * on six views to the activity's single onClick method. It uses ButterKnife lookups, which throw
 * when an id is missing or the view has the wrong type. The constructor searches the given root
 * view, so it must run after the activity's content view is set. It keeps its own references to
 * the six clickable views so that unbind can detach their listeners. unbind then clears both the
 * activity's fields and these references, and a second call throws.
 */
package zenmeto.cn.xiaohui.im.assistant;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AssistantDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private AssistantDetailActivity target;

  /**
   * The clickable views are held here rather than read back from the activity because four of them
   * have no activity field, and unbind needs each one to remove its listener.
   */
  private View avatarView;

  private View sendMsgView;

  private View deleteCacheView;

  private View hintView;

  private View searchHistoryView;

  private View fileListView;

  @UiThread
  public AssistantDetailActivity_ViewBinding(AssistantDetailActivity target) {
    // Searches from the window's decor view, so an id placed anywhere in the activity's window is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistantDetailActivity_ViewBinding(final AssistantDetailActivity target, View source) {
    this.target = target;

    View view;
    // If R.id.avatar is absent, this description string goes into the exception message, naming
    // both the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.avatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // The debouncing listener ignores a click that arrives while another click is still being
    // handled, so a double tap calls onClick once. The activity tells the views apart by the
    // clicked view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Field-only bindings get no listener and no local reference, since unbind only has to null
    // the activity's field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.im_robot_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_msg, "field 'bSendMsg' and method 'onClick'");
    target.bSendMsg = Utils.castView(view, R.id.send_msg, "field 'bSendMsg'", Button.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llChattingSetting = Utils.findRequiredViewAsType(source, R.id.chatting_setting, "field 'llChattingSetting'", LinearLayout.class);
    target.switcherPushSecretMsg = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcherPushSecretMsg'", Switch.class);
    target.rlSecretmsg = Utils.findRequiredViewAsType(source, R.id.rl_secretmsg, "field 'rlSecretmsg'", RelativeLayout.class);
    target.llMessageAutoReply = Utils.findRequiredViewAsType(source, R.id.ll_robot_auto_reply, "field 'llMessageAutoReply'", LinearLayout.class);
    target.switchRobotAutoReplyEnable = Utils.findRequiredViewAsType(source, R.id.switch_im_robot_auto_reply_enable, "field 'switchRobotAutoReplyEnable'", Switch.class);
    target.llMessageMsgNoticePermission = Utils.findRequiredViewAsType(source, R.id.ll_robot_msg_notice_permission, "field 'llMessageMsgNoticePermission'", LinearLayout.class);
    target.switchRobotMsgNoticePermission = Utils.findRequiredViewAsType(source, R.id.switch_im_robot_msg_notice_permission, "field 'switchRobotMsgNoticePermission'", Switch.class);
    // Click-only views: no activity field is set, so the reference kept here is the only handle
    // unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.set_delete_cache, "method 'onClick'");
    deleteCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hint, "method 'onClick'");
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_history, "method 'onClick'");
    searchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filelist, "method 'onClick'");
    fileListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantDetailActivity target = this.target;
    // Checking the target before clearing it makes a double unbind fail loudly instead of touching
    // views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they no longer point into the old view
    // hierarchy.
    target.ivAvatar = null;
    target.tvName = null;
    target.bSendMsg = null;
    target.llChattingSetting = null;
    target.switcherPushSecretMsg = null;
    target.rlSecretmsg = null;
    target.llMessageAutoReply = null;
    target.switchRobotAutoReplyEnable = null;
    target.llMessageMsgNoticePermission = null;
    target.switchRobotMsgNoticePermission = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture the activity and would otherwise keep it reachable from the views.
    avatarView.setOnClickListener(null);
    avatarView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    deleteCacheView.setOnClickListener(null);
    deleteCacheView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    searchHistoryView.setOnClickListener(null);
    searchHistoryView = null;
    fileListView.setOnClickListener(null);
    fileListView = null;
  }
}
