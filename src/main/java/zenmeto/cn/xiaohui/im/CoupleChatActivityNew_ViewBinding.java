/*
 * Binds the couple-chat activity's views and click handlers on top of the shared chat-activity
 * bindings. The constructor looks up each required view in the given root and stores the typed
 * ones in the activity's fields. Each of twelve clickable views gets a debounced listener that
 * forwards to the activity's single onClicks, which must tell the sources apart by view. Those
 * twelve views are kept privately, and unbind nulls the activity fields, detaches and drops those
 * views, then lets the parent clear its own bindings.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.SpeechButton;

public class CoupleChatActivityNew_ViewBinding extends AbstractChatActivity_ViewBinding {
  private CoupleChatActivityNew target;

  /**
   * These are click sources kept only so unbind can remove their listeners. The last eight are
   * bound for clicks alone and have no field on the activity.
   */
  private View toTargetInfoView;
  private View filterView;
  private View groupOrCoupleBtnView;
  private View robotSpeechBtnView;
  private View toolbarBackView;
  private View audioCallView;
  private View videoCallView;
  private View audioVideoCancelView;
  private View mixChatPersonView;
  private View mixChatMultiView;
  private View conTitleView;
  private View mixChatCancelView;

  @UiThread
  public CoupleChatActivityNew_ViewBinding(CoupleChatActivityNew target) {
    // Uses the window's decor view as root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoupleChatActivityNew_ViewBinding(final CoupleChatActivityNew target, View source) {
    // The parent binding runs first, so the shared chat fields are already set when these lookups
    // start.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the type. The message
    // names both the field and onClicks, so a failure points at whatever asked for this view.
    target.llToTargetInfo = Utils.castView(view = Utils.findRequiredView(source, R.id.li_toTargetInfo, "field 'llToTargetInfo' and method 'onClicks'"), R.id.li_toTargetInfo, "field 'llToTargetInfo'", LinearLayout.class);
    toTargetInfoView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has handled the one already accepted. A quick double tap therefore reaches
    // onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.ivToTargetInfo = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_info, "field 'ivToTargetInfo'", ImageView.class);
    target.liMoreToOnewFilter = Utils.castView(view = Utils.findRequiredView(source, R.id.li_filter, "field 'liMoreToOnewFilter' and method 'onClicks'"), R.id.li_filter, "field 'liMoreToOnewFilter'", LinearLayout.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.ivM2OFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivM2OFilter'", ImageView.class);
    target.tvMore2OneGroupOrCoupleBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_more2one_group_or_couple, "field 'tvMore2OneGroupOrCoupleBtn' and method 'onClicks'"), R.id.tv_more2one_group_or_couple, "field 'tvMore2OneGroupOrCoupleBtn'", TextView.class);
    groupOrCoupleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.llChatContainer = Utils.findRequiredViewAsType(source, R.id.ll_couple_chat_container, "field 'llChatContainer'", LinearLayout.class);
    target.ivShowRobotSpeechBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.show_robot_speech, "field 'ivShowRobotSpeechBtn' and method 'onClicks'"), R.id.show_robot_speech, "field 'ivShowRobotSpeechBtn'", ImageView.class);
    robotSpeechBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.btnRobotSpeechLayout = Utils.findRequiredViewAsType(source, R.id.robot_speech_btn_layout, "field 'btnRobotSpeechLayout'", SpeechButton.class);
    target.speechingLayout = Utils.findRequiredViewAsType(source, R.id.im_speeching_layout, "field 'speechingLayout'", LinearLayout.class);
    target.speechingLayoutContent = Utils.findRequiredViewAsType(source, R.id.im_speeching_content_layout, "field 'speechingLayoutContent'", LinearLayout.class);
    target.speechingImg = Utils.findRequiredViewAsType(source, R.id.speeching_img, "field 'speechingImg'", ImageView.class);
    target.speechingTv = Utils.findRequiredViewAsType(source, R.id.speeching_text, "field 'speechingTv'", TextView.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.countdown_tv, "field 'countDownTv'", TextView.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bgImage, "field 'bgImage'", ImageView.class);
    target.tabLayoutFilter = Utils.findRequiredViewAsType(source, R.id.m2o_filter_layout, "field 'tabLayoutFilter'", TabLayout.class);
    // This id is taken from the videomeeting module's R class, but the lookup still searches this
    // activity's views. From here on, each view is bound only for its click and is never written
    // to the activity.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.videomeeting.R.id.toolbar_back, "method 'onClicks'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_audio_call, "method 'onClicks'");
    audioCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_video_call, "method 'onClicks'");
    videoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audiovideo_cancel, "method 'onClicks'");
    audioVideoCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_mixchat_person, "method 'onClicks'");
    mixChatPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_mixchat_multi, "method 'onClicks'");
    mixChatMultiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.conTitle, "method 'onClicks'");
    conTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mixchat_cancel, "method 'onClicks'");
    mixChatCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target before anything else makes a second call throw instead of
    // clearing a half torn-down binding.
    CoupleChatActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the views. Code that dereferences
    // them after unbind gets a NullPointerException.
    target.llToTargetInfo = null;
    target.ivToTargetInfo = null;
    target.liMoreToOnewFilter = null;
    target.ivM2OFilter = null;
    target.tvMore2OneGroupOrCoupleBtn = null;
    target.llChatContainer = null;
    target.ivShowRobotSpeechBtn = null;
    target.btnRobotSpeechLayout = null;
    target.speechingLayout = null;
    target.speechingLayoutContent = null;
    target.speechingImg = null;
    target.speechingTv = null;
    target.countDownTv = null;
    target.bgImage = null;
    target.tabLayoutFilter = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener that captured target.
    toTargetInfoView.setOnClickListener(null);
    toTargetInfoView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    groupOrCoupleBtnView.setOnClickListener(null);
    groupOrCoupleBtnView = null;
    robotSpeechBtnView.setOnClickListener(null);
    robotSpeechBtnView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    audioCallView.setOnClickListener(null);
    audioCallView = null;
    videoCallView.setOnClickListener(null);
    videoCallView = null;
    audioVideoCancelView.setOnClickListener(null);
    audioVideoCancelView = null;
    mixChatPersonView.setOnClickListener(null);
    mixChatPersonView = null;
    mixChatMultiView.setOnClickListener(null);
    mixChatMultiView = null;
    conTitleView.setOnClickListener(null);
    conTitleView = null;
    mixChatCancelView.setOnClickListener(null);
    mixChatCancelView = null;

    // The parent's unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
