/*
 * Wires a VideoMeetingDetailActivity's view fields and click handling. The constructor looks up
 * each view by id under the root and stores the ones the activity keeps. It routes clicks on
 * nineteen views through debouncing listeners to the activity's single onClicks(View). Each
 * clickable view is also held in a private field here, so unbind can detach its listener after
 * nulling the activity's fields, leaving no listener path from those views back to the activity.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class VideoMeetingDetailActivity_ViewBinding implements Unbinder {
  private VideoMeetingDetailActivity target;

  /**
   * Each of these View fields holds one clickable view so unbind can later remove its listener;
   * the activity does not see these fields.
   */
  private View viewStartTime;

  private View viewEndTime;

  private View viewMeetingNum;

  private View viewRemark;

  private View viewMeetingOpen;

  private View viewRemarkTitle;

  private View viewStartDate;

  private View viewEndDate;

  private View viewJoinMeetingStatusIcon;

  private View viewJoinMeetingStatusText;

  private View viewJoinMeetingMicStatusIcon;

  private View viewJoinMeetingMicStatusText;

  private View viewJoinMeetingVideoStatusIcon;

  private View viewJoinMeetingVideoStatusText;

  /**
   * viewBack and the four fields after it hold click-only views: they get a listener, but no field
   * is set on the activity for them.
   */
  private View viewBack;

  private View viewOpenMeetingHint;

  private View viewScanMeeting;

  private View viewJoinMeeting;

  private View viewDingdingLocation;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set; otherwise every required lookup throws.
   */
  @UiThread
  public VideoMeetingDetailActivity_ViewBinding(VideoMeetingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it, and those listeners keep a
   * reference to the activity until unbind removes them.
   */
  @UiThread
  public VideoMeetingDetailActivity_ViewBinding(final VideoMeetingDetailActivity target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view: found as a plain View, cast for the
    // activity field when there is one, saved in this binding's field, then given its listener.
    View view;
    target.tvMeetingStarterName = Utils.findRequiredViewAsType(source, R.id.tv_meetingStarterName, "field 'tvMeetingStarterName'", TextView.class);
    // The description string becomes part of the exception message if tvStartTime is missing,
    // naming both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime' and method 'onClicks'");
    // castView throws if the found view is not a TextView, so the view type in the layout must
    // match the field.
    target.tvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    viewStartTime = view;
    // DebouncingOnClickListener suppresses a click that arrives before it has re-enabled itself
    // after the previous one, then calls doClick for accepted clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards itself as v, so onClicks has to tell the nineteen sources
        // apart from that argument.
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime' and method 'onClicks'");
    target.tvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mettingNum, "field 'tvMeetingNum' and method 'onClicks'");
    target.tvMeetingNum = Utils.castView(view, R.id.tv_mettingNum, "field 'tvMeetingNum'", TextView.class);
    viewMeetingNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Display-only view: this binding attaches no listener to it.
    target.tvMeetingGroup = Utils.findRequiredViewAsType(source, R.id.tv_meeting_group, "field 'tvMeetingGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onClicks'");
    target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    viewRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Resolved with the id from me.jessyan.art.R rather than this app's R, but it is still looked
    // up under the same root view.
    target.tvTitle = Utils.findRequiredViewAsType(source, me.jessyan.art.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_meeting_open, "field 'tvMeetingOpen' and method 'onClicks'");
    target.tvMeetingOpen = Utils.castView(view, R.id.tv_meeting_open, "field 'tvMeetingOpen'", TextView.class);
    viewMeetingOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remark_title, "field 'tvRemarkTitle' and method 'onClicks'");
    target.tvRemarkTitle = Utils.castView(view, R.id.tv_remark_title, "field 'tvRemarkTitle'", TextView.class);
    viewRemarkTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStartDate, "field 'tvStartDate' and method 'onClicks'");
    target.tvStartDate = Utils.castView(view, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndDate, "field 'tvEndDate' and method 'onClicks'");
    target.tvEndDate = Utils.castView(view, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.tvMeetingStatus = Utils.findRequiredViewAsType(source, R.id.tvMeetingStatus, "field 'tvMeetingStatus'", TextView.class);
    // Each join state (general, mic, video) has an icon and a text, and both views in every pair
    // get a listener, so tapping either one reaches onClicks.
    view = Utils.findRequiredView(source, R.id.ivJoinMeetingStatus, "field 'ivJoinMeetingStatus' and method 'onClicks'");
    target.ivJoinMeetingStatus = Utils.castView(view, R.id.ivJoinMeetingStatus, "field 'ivJoinMeetingStatus'", ImageView.class);
    viewJoinMeetingStatusIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The text gets its own binding field, separate from the icon above, so unbind can clear each
    // listener independently.
    view = Utils.findRequiredView(source, R.id.tvJoinMeetingStatus, "field 'tvJoinMeetingStatus' and method 'onClicks'");
    target.tvJoinMeetingStatus = Utils.castView(view, R.id.tvJoinMeetingStatus, "field 'tvJoinMeetingStatus'", TextView.class);
    viewJoinMeetingStatusText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJoinMeetingMicStatus, "field 'ivJoinMeetingMicStatus' and method 'onClicks'");
    target.ivJoinMeetingMicStatus = Utils.castView(view, R.id.ivJoinMeetingMicStatus, "field 'ivJoinMeetingMicStatus'", ImageView.class);
    viewJoinMeetingMicStatusIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJoinMeetingMicStatus, "field 'tvJoinMeetingMicStatus' and method 'onClicks'");
    target.tvJoinMeetingMicStatus = Utils.castView(view, R.id.tvJoinMeetingMicStatus, "field 'tvJoinMeetingMicStatus'", TextView.class);
    viewJoinMeetingMicStatusText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJoinMeetingVideoStatus, "field 'ivJoinMeetingVideoStatus' and method 'onClicks'");
    target.ivJoinMeetingVideoStatus = Utils.castView(view, R.id.ivJoinMeetingVideoStatus, "field 'ivJoinMeetingVideoStatus'", ImageView.class);
    viewJoinMeetingVideoStatusIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJoinMeetingVideoStatus, "field 'tvJoinMeetingVideoStatus' and method 'onClicks'");
    target.tvJoinMeetingVideoStatus = Utils.castView(view, R.id.tvJoinMeetingVideoStatus, "field 'tvJoinMeetingVideoStatus'", TextView.class);
    viewJoinMeetingVideoStatusText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // These five lookups only fill fields. gpJoinMeetingInfo must be a ConstraintLayout Group and
    // llMeetingDetailBackground a LinearLayoutCompat, or binding throws.
    target.gpJoinMeetingInfo = Utils.findRequiredViewAsType(source, R.id.gpJoinMeetingInfo, "field 'gpJoinMeetingInfo'", Group.class);
    target.llMeetingDetailBackground = Utils.findRequiredViewAsType(source, R.id.llMeetingDetailBackground, "field 'llMeetingDetailBackground'", LinearLayoutCompat.class);
    target.ivMeetingDetailBackground = Utils.findRequiredViewAsType(source, R.id.ivMeetingDetailBackground, "field 'ivMeetingDetailBackground'", ImageView.class);
    target.tvTimeDuration = Utils.findRequiredViewAsType(source, R.id.tvTimeDuration, "field 'tvTimeDuration'", TextView.class);
    target.ivMark = Utils.findRequiredViewAsType(source, R.id.ivMark, "field 'ivMark'", ImageView.class);
    // From here on, each lookup exists only to attach a listener: no activity field is assigned,
    // and the view is kept in this binding just for unbind. llBack's id also comes from
    // me.jessyan.art.R.
    view = Utils.findRequiredView(source, me.jessyan.art.R.id.llBack, "method 'onClicks'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_openmeetinghint, "method 'onClicks'");
    viewOpenMeetingHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivScanMeeting, "method 'onClicks'");
    viewScanMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJoinMeeting, "method 'onClicks'");
    viewJoinMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // cl_dingding_location is required too, so a layout without it throws here, after every
    // earlier field has already been set on the activity.
    view = Utils.findRequiredView(source, R.id.cl_dingding_location, "method 'onClicks'");
    viewDingdingLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  /**
   * Order matters: target is read and nulled first, so a repeated call throws before touching the
   * view fields below, which would by then be null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoMeetingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference the constructor set on the activity, including tvTitle, so the
    // activity no longer holds those views after unbinding.
    target.tvMeetingStarterName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvMeetingNum = null;
    target.tvMeetingGroup = null;
    target.tvRemark = null;
    target.tvTitle = null;
    target.tvMeetingOpen = null;
    target.tvRemarkTitle = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvMeetingStatus = null;
    target.ivJoinMeetingStatus = null;
    target.tvJoinMeetingStatus = null;
    target.ivJoinMeetingMicStatus = null;
    target.tvJoinMeetingMicStatus = null;
    target.ivJoinMeetingVideoStatus = null;
    target.tvJoinMeetingVideoStatus = null;
    target.gpJoinMeetingInfo = null;
    target.llMeetingDetailBackground = null;
    target.ivMeetingDetailBackground = null;
    target.tvTimeDuration = null;
    target.ivMark = null;

    // Removing each listener drops the view's captured reference to the activity, and nulling the
    // field drops this binding's hold on the view; onClicks can no longer be triggered from these
    // views.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewMeetingNum.setOnClickListener(null);
    viewMeetingNum = null;
    viewRemark.setOnClickListener(null);
    viewRemark = null;
    viewMeetingOpen.setOnClickListener(null);
    viewMeetingOpen = null;
    viewRemarkTitle.setOnClickListener(null);
    viewRemarkTitle = null;
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewJoinMeetingStatusIcon.setOnClickListener(null);
    viewJoinMeetingStatusIcon = null;
    viewJoinMeetingStatusText.setOnClickListener(null);
    viewJoinMeetingStatusText = null;
    viewJoinMeetingMicStatusIcon.setOnClickListener(null);
    viewJoinMeetingMicStatusIcon = null;
    viewJoinMeetingMicStatusText.setOnClickListener(null);
    viewJoinMeetingMicStatusText = null;
    viewJoinMeetingVideoStatusIcon.setOnClickListener(null);
    viewJoinMeetingVideoStatusIcon = null;
    viewJoinMeetingVideoStatusText.setOnClickListener(null);
    viewJoinMeetingVideoStatusText = null;
    // The five click-only views are detached the same way, even though the activity never held
    // fields for them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOpenMeetingHint.setOnClickListener(null);
    viewOpenMeetingHint = null;
    viewScanMeeting.setOnClickListener(null);
    viewScanMeeting = null;
    viewJoinMeeting.setOnClickListener(null);
    viewJoinMeeting = null;
    viewDingdingLocation.setOnClickListener(null);
    viewDingdingLocation = null;
  }
}
