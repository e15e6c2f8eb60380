/*
 * Connects CreateVideoMeetingActivity's form views to its fields: toolbarBack, tvFinish,
 * etCreateTopic, etRemark, tvStartTime, tvEndTime, tvMettingNum, ivOpenmeetinghint, tvMeetingOpen,
 * tvTakeIn and ivClear. Nine of them route clicks through debouncing listeners to the shared
 * target.onClicks, which receives the clicked view, so one handler serves all nine; the two
 * EditText inputs get no listener. unbind nulls all eleven fields, removes the nine listeners and
 * throws if called a second time.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.cof.R;

/**
 * Has no parent binding; it implements Unbinder directly.
 */
public class CreateVideoMeetingActivity_ViewBinding implements Unbinder {
  private CreateVideoMeetingActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener.
   */
  private View viewBack;

  private View viewTvFinish;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTvMettingNum;

  private View viewIvOpenmeetinghint;

  private View viewTvMeetingOpen;

  private View viewTvTakeIn;

  private View viewIvClear;

  @UiThread
  public CreateVideoMeetingActivity_ViewBinding(CreateVideoMeetingActivity target) {
    // Uses the window decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateVideoMeetingActivity_ViewBinding(final CreateVideoMeetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the ID and puts the description string in the
    // message; castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, zenmeto.cn.xiaohui.R.id.back, "field 'toolbarBack'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // tv_finish comes from zenmeto.cn.xiaohui.cof.R, unlike the other IDs here, and is bound as a
    // Button; a view of any other type makes castView throw.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", Button.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.etCreateTopic = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.et_createTopic, "field 'etCreateTopic'", EditText.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_startTime, "field 'tvStartTime' and method 'onClicks'");
    target.tvStartTime = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_endTime, "field 'tvEndTime' and method 'onClicks'");
    target.tvEndTime = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Each remaining clickable view follows the same three steps: find it, cast it into its field,
    // keep it and attach the debouncing listener.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_mettingNum, "field 'tvMettingNum' and method 'onClicks'");
    target.tvMettingNum = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_mettingNum, "field 'tvMettingNum'", TextView.class);
    viewTvMettingNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // etRemark is found through the tv_remark ID and must be an EditText; like etCreateTopic, it
    // has no click listener.
    target.etRemark = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tv_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.iv_openmeetinghint, "field 'ivOpenmeetinghint' and method 'onClicks'");
    target.ivOpenmeetinghint = Utils.castView(view, zenmeto.cn.xiaohui.R.id.iv_openmeetinghint, "field 'ivOpenmeetinghint'", ImageView.class);
    viewIvOpenmeetinghint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_meeting_open, "field 'tvMeetingOpen' and method 'onClicks'");
    target.tvMeetingOpen = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_meeting_open, "field 'tvMeetingOpen'", TextView.class);
    viewTvMeetingOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_take_in, "field 'tvTakeIn' and method 'onClicks'");
    target.tvTakeIn = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_take_in, "field 'tvTakeIn'", TextView.class);
    viewTvTakeIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.iv_clear, "field 'ivClear' and method 'onClicks'");
    target.ivClear = Utils.castView(view, zenmeto.cn.xiaohui.R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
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
    CreateVideoMeetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else means a repeated call fails on the check above instead
    // of touching fields that are already cleared.
    this.target = null;

    target.toolbarBack = null;
    target.tvFinish = null;
    target.etCreateTopic = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvMettingNum = null;
    target.etRemark = null;
    target.ivOpenmeetinghint = null;
    target.tvMeetingOpen = null;
    target.tvTakeIn = null;
    target.ivClear = null;

    // Listeners are detached through the kept View references, since the activity fields above are
    // already null at this point.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvMettingNum.setOnClickListener(null);
    viewTvMettingNum = null;
    viewIvOpenmeetinghint.setOnClickListener(null);
    viewIvOpenmeetinghint = null;
    viewTvMeetingOpen.setOnClickListener(null);
    viewTvMeetingOpen = null;
    viewTvTakeIn.setOnClickListener(null);
    viewTvTakeIn = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
  }
}
