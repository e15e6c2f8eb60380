/*
 * Connects VideoMeetingBeInViteDetailActivity's annotated fields to views found by id, and routes
 * clicks on six of them to its onClicks method. The constructors look up each view, cast it to the
 * field's type and assign it, so the activity's fields cannot be private. unbind reverses this: it
 * nulls every field, detaches the click listeners and rejects a second call.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

/**
 * Implements ButterKnife's Unbinder, so the holder of this object can release the views by calling
 * unbind.
 */
public class VideoMeetingBeInViteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind runs; that null is how a second unbind is detected.
   */
  private VideoMeetingBeInViteDetailActivity target;

  /**
   * These six views are kept only so unbind can remove the click listeners set on them.
   */
  private View toolbarBackView;

  private View mettingNumView;

  private View remarkView;

  private View scaneJoinMeetingView;

  private View quickJoinMeetingView;

  private View openMeetingHintView;

  @UiThread
  public VideoMeetingBeInViteDetailActivity_ViewBinding(VideoMeetingBeInViteDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoMeetingBeInViteDetailActivity_ViewBinding(final VideoMeetingBeInViteDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.toolbarBack, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbarBack, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one. Rapid taps
    // therefore reach onClicks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.tvMeetingStarterName = Utils.findRequiredViewAsType(source, R.id.tv_meetingStarterName, "field 'tvMeetingStarterName'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mettingNum, "field 'tvMettingNum' and method 'onClicks'");
    target.tvMettingNum = Utils.castView(view, R.id.tv_mettingNum, "field 'tvMettingNum'", TextView.class);
    mettingNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.tvMeetingGroup = Utils.findRequiredViewAsType(source, R.id.tv_meeting_group, "field 'tvMeetingGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onClicks'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scaneJoinMeeting, "field 'btnScaneJoinMeeting' and method 'onClicks'");
    target.btnScaneJoinMeeting = Utils.castView(view, R.id.btn_scaneJoinMeeting, "field 'btnScaneJoinMeeting'", Button.class);
    scaneJoinMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quickJoinMeeting, "field 'btnQuickJoinMeeting' and method 'onClicks'");
    target.btnQuickJoinMeeting = Utils.castView(view, R.id.btn_quickJoinMeeting, "field 'btnQuickJoinMeeting'", Button.class);
    quickJoinMeetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_openmeetinghint, "field 'ivOpenmeetinghint' and method 'onClicks'");
    target.ivOpenmeetinghint = Utils.castView(view, R.id.iv_openmeetinghint, "field 'ivOpenmeetinghint'", ImageView.class);
    openMeetingHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.rlTakeIn = Utils.findRequiredViewAsType(source, R.id.rl_take_in, "field 'rlTakeIn'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMeetingOpen = Utils.findRequiredViewAsType(source, R.id.tv_meeting_open, "field 'tvMeetingOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMeetingBeInViteDetailActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be reclaimed even if the activity object lives on.
    target.toolbarBack = null;
    target.tvMeetingStarterName = null;
    target.tvTopic = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvMettingNum = null;
    target.tvMeetingGroup = null;
    target.tvRemark = null;
    target.btnScaneJoinMeeting = null;
    target.btnQuickJoinMeeting = null;
    target.ivOpenmeetinghint = null;
    target.rlTakeIn = null;
    target.tvTitle = null;
    target.tvMeetingOpen = null;

    // Each view's listener is removed, so it no longer holds a reference to the activity, and then
    // the reference itself is dropped.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    mettingNumView.setOnClickListener(null);
    mettingNumView = null;
    remarkView.setOnClickListener(null);
    remarkView = null;
    scaneJoinMeetingView.setOnClickListener(null);
    scaneJoinMeetingView = null;
    quickJoinMeetingView.setOnClickListener(null);
    quickJoinMeetingView = null;
    openMeetingHintView.setOnClickListener(null);
    openMeetingHintView = null;
  }
}
