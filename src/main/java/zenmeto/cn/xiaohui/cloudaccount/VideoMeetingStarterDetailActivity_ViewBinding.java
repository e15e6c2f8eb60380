/*
 * Connects VideoMeetingStarterDetailActivity's view fields to the views in its layout and routes
 * their clicks to onClicks. The constructor finds each required view by id, casts it to the
 * field's type and assigns it into the activity. For clickable views it also keeps the view in a
 * field here and attaches a debouncing listener. unbind undoes this once: it drops the activity
 * reference, nulls the activity's fields and removes the listeners, and a second call throws.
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

public class VideoMeetingStarterDetailActivity_ViewBinding implements Unbinder {
	/**
	 * unbind sets this to null, which is how a repeated unbind is detected.
	 */
	private VideoMeetingStarterDetailActivity target;
	/**
	 * Only views that get click listeners are kept here, so unbind can detach those listeners
	 * later.
	 */
	private View viewToolbarBack;
	private View viewTopic;
	private View viewStartTime;
	private View viewEndTime;
	private View viewMettingNum;
	private View viewRemark;
	private View viewScaneStartMeeting;
	private View viewQuickJoinMeeting;
	private View viewRemarkTitle;
	private View viewOpenMeetingHint;

	@UiThread
	public VideoMeetingStarterDetailActivity_ViewBinding(VideoMeetingStarterDetailActivity target) {
		// The window's decor view is the search root, so every view in the content set by
		// setContentView can be found; this must run after setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VideoMeetingStarterDetailActivity_ViewBinding(VideoMeetingStarterDetailActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is missing, and the description naming the field and
		// method becomes part of the error message; castView then checks the view's type.
		view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
		target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
		viewToolbarBack = view;
		// The debouncing listener ignores a click that arrives before the main thread has
		// re-enabled clicks after the previous one, so a fast double tap runs onClicks only once.
		// The anonymous listener holds target until unbind removes it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		// Views without click handling are found and cast in one step and are not kept here.
		target.tvMeetingStarterName = Utils.findRequiredViewAsType(source, R.id.tv_meetingStarterName, "field 'tvMeetingStarterName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tvTopic' and method 'onClicks'");
		target.tvTopic = Utils.castView(view, R.id.tv_topic, "field 'tvTopic'", TextView.class);
		viewTopic = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime' and method 'onClicks'");
		target.tvStartTime = Utils.castView(view, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
		viewStartTime = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tvEndTime' and method 'onClicks'");
		target.tvEndTime = Utils.castView(view, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
		viewEndTime = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_mettingNum, "field 'tvMettingNum' and method 'onClicks'");
		target.tvMettingNum = Utils.castView(view, R.id.tv_mettingNum, "field 'tvMettingNum'", TextView.class);
		viewMettingNum = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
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
		view = Utils.findRequiredView(source, R.id.btn_scaneStartMeeting, "field 'btnScaneStartMeeting' and method 'onClicks'");
		target.btnScaneStartMeeting = Utils.castView(view, R.id.btn_scaneStartMeeting, "field 'btnScaneStartMeeting'", Button.class);
		viewScaneStartMeeting = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_quickJoinMeeting, "field 'btnQuickJoinMeeting' and method 'onClicks'");
		target.btnQuickJoinMeeting = Utils.castView(view, R.id.btn_quickJoinMeeting, "field 'btnQuickJoinMeeting'", Button.class);
		viewQuickJoinMeeting = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.rlTakeIn = Utils.findRequiredViewAsType(source, R.id.rl_take_in, "field 'rlTakeIn'", RelativeLayout.class);
		target.tvMeetingOpen = Utils.findRequiredViewAsType(source, R.id.tv_meeting_open, "field 'tvMeetingOpen'", TextView.class);
		target.ivArrowSubject = Utils.findRequiredViewAsType(source, R.id.iv_arrow_subject, "field 'ivArrowSubject'", ImageView.class);
		target.ivArrowStart = Utils.findRequiredViewAsType(source, R.id.iv_arrow_start, "field 'ivArrowStart'", ImageView.class);
		target.ivArrowEnd = Utils.findRequiredViewAsType(source, R.id.iv_arrow_end, "field 'ivArrowEnd'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.tv_remark_title, "field 'tvRemarkTitle' and method 'onClicks'");
		target.tvRemarkTitle = Utils.castView(view, R.id.tv_remark_title, "field 'tvRemarkTitle'", TextView.class);
		viewRemarkTitle = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
		// This image has no field in the activity; it is looked up only to receive clicks.
		view = Utils.findRequiredView(source, R.id.iv_openmeetinghint, "method 'onClicks'");
		viewOpenMeetingHint = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClicks(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		VideoMeetingStarterDetailActivity target = this.target;
		// target is cleared before anything else, so a second unbind reaches this check and throws
		// instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields means the activity no longer holds its views after unbinding.
		target.toolbarBack = null;
		target.tvMeetingStarterName = null;
		target.tvTopic = null;
		target.tvStartTime = null;
		target.tvEndTime = null;
		target.tvMettingNum = null;
		target.tvMeetingGroup = null;
		target.tvRemark = null;
		target.btnScaneStartMeeting = null;
		target.btnQuickJoinMeeting = null;
		target.tvTitle = null;
		target.rlTakeIn = null;
		target.tvMeetingOpen = null;
		target.ivArrowSubject = null;
		target.ivArrowStart = null;
		target.ivArrowEnd = null;
		target.tvRemarkTitle = null;

		// Each listener also has to be removed, because it captured target and would otherwise
		// keep the activity reachable from its view.
		viewToolbarBack.setOnClickListener(null);
		viewToolbarBack = null;
		viewTopic.setOnClickListener(null);
		viewTopic = null;
		viewStartTime.setOnClickListener(null);
		viewStartTime = null;
		viewEndTime.setOnClickListener(null);
		viewEndTime = null;
		viewMettingNum.setOnClickListener(null);
		viewMettingNum = null;
		viewRemark.setOnClickListener(null);
		viewRemark = null;
		viewScaneStartMeeting.setOnClickListener(null);
		viewScaneStartMeeting = null;
		viewQuickJoinMeeting.setOnClickListener(null);
		viewQuickJoinMeeting = null;
		viewRemarkTitle.setOnClickListener(null);
		viewRemarkTitle = null;
		viewOpenMeetingHint.setOnClickListener(null);
		viewOpenMeetingHint = null;
	}
}
