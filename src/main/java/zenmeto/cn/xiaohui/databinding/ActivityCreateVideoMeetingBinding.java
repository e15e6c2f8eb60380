/*
 * Binds the create-video-meeting form layout to typed fields for its topic and remark inputs, time
 * and option texts, rows, labels and finish button. inflate builds the layout, optionally attaches
 * it, and passes the root to bind. bind resolves each of the 27 child IDs in order, stops at the
 * first missing one and reports it by resource name, or else builds the binding. The public field
 * names differ from the layout IDs and from the constructor's parameter names. The constructor is
 * where each ID-named parameter is copied into its renamed field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCreateVideoMeetingBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from et_createTopic. Like most fields in this class, its name does not match its layout
   * ID, so search the constructor for the ID's parameter name to find the field.
   */
  @NonNull
  public final EditText createTopicInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView openMeetingHintIcon;

  /**
   * Bound from lfBottom, which is a FrameLayout in the layout.
   */
  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final LinearLayout levelOneLayout;

  @NonNull
  public final LinearLayout levelTwoLayout;

  @NonNull
  public final LinearLayout levelThreeLayout;

  /**
   * The row fields map in order: firstRow comes from rl1, secondRow from rl2, thirdRow from rl3,
   * fourthRow from rl4 and sixthRow from rl6.
   */
  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final RelativeLayout fourthRow;

  @NonNull
  public final RelativeLayout sixthRow;

  @NonNull
  public final RelativeLayout takeInRow;

  /**
   * The label fields keep the ID's number: label1 comes from tv1, and label3 through label7 come
   * from tv3 through tv7.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView endTimeText;

  /**
   * Bound from tv_finish. Although the ID begins with tv, it is typed as a Button, so the layout
   * must declare a Button or a subclass of it.
   */
  @NonNull
  public final Button finishButton;

  @NonNull
  public final TextView meetingOpenText;

  /**
   * Bound from the ID tv_mettingNum, spelled that way in the layout, so a lookup by the field's
   * own spelling would not find it.
   */
  @NonNull
  public final TextView meetingNumText;

  /**
   * Bound from tv_remark. It is an EditText, so it takes input despite its tv-prefixed ID.
   */
  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView takeInText;

  @NonNull
  public final TextView takeInTitleText;

  /**
   * Parameters keep the layout-ID names while the fields use descriptive names, and the body below
   * is the only place the two are linked. Many parameters share a type, such as the six
   * RelativeLayouts and the many TextViews, so the caller must pass them in exactly this order or
   * views end up in the wrong fields.
   */
  private ActivityCreateVideoMeetingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etCreateTopic, @NonNull ImageView ivClear,
      @NonNull ImageView ivOpenmeetinghint, @NonNull FrameLayout lfBottom,
      @NonNull LinearLayout llLevel1, @NonNull LinearLayout llLevel2,
      @NonNull LinearLayout llLevel3, @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2,
      @NonNull RelativeLayout rl3, @NonNull RelativeLayout rl4, @NonNull RelativeLayout rl6,
      @NonNull RelativeLayout rlTakeIn, @NonNull TextView tv1, @NonNull TextView tv3,
      @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tv7,
      @NonNull TextView tvEndTime, @NonNull Button tvFinish, @NonNull TextView tvMeetingOpen,
      @NonNull TextView tvMettingNum, @NonNull EditText tvRemark, @NonNull TextView tvStartTime,
      @NonNull TextView tvTakeIn, @NonNull TextView tvTakeInTitle) {
    // Each assignment is the single link between a layout ID and its public field. Renaming a
    // field means changing only the matching line here.
    this.rootView = rootView;
    this.createTopicInput = etCreateTopic;
    this.clearIcon = ivClear;
    this.openMeetingHintIcon = ivOpenmeetinghint;
    this.bottomFrame = lfBottom;
    this.levelOneLayout = llLevel1;
    this.levelTwoLayout = llLevel2;
    this.levelThreeLayout = llLevel3;
    this.firstRow = rl1;
    this.secondRow = rl2;
    this.thirdRow = rl3;
    this.fourthRow = rl4;
    this.sixthRow = rl6;
    this.takeInRow = rlTakeIn;
    this.label1 = tv1;
    this.label3 = tv3;
    this.label4 = tv4;
    this.label5 = tv5;
    this.label6 = tv6;
    this.label7 = tv7;
    this.endTimeText = tvEndTime;
    this.finishButton = tvFinish;
    this.meetingOpenText = tvMeetingOpen;
    this.meetingNumText = tvMettingNum;
    this.remarkInput = tvRemark;
    this.startTimeText = tvStartTime;
    this.takeInText = tvTakeIn;
    this.takeInTitleText = tvTakeInTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateVideoMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateVideoMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose, so that LayoutInflater returns the inflated root and
    // not the parent. bind needs that root.
    View root = inflater.inflate(R.layout.activity_create_video_meeting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. Passing null while asking to attach throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateVideoMeetingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All 27 lookups share this block. A null from any of them breaks out early, so no binding is
    // created with a null field.
    missingId: {
      // id is overwritten before each lookup, so whatever value it holds when the block is left
      // identifies the view that failed.
      id = R.id.et_createTopic;
      EditText etCreateTopic = ViewBindings.findChildViewById(rootView, id);
      if (etCreateTopic == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_openmeetinghint;
      ImageView ivOpenmeetinghint = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenmeetinghint == null) {
        break missingId;
      }

      id = R.id.lfBottom;
      FrameLayout lfBottom = ViewBindings.findChildViewById(rootView, id);
      if (lfBottom == null) {
        break missingId;
      }

      id = R.id.ll_level_1;
      LinearLayout llLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel1 == null) {
        break missingId;
      }

      id = R.id.ll_level_2;
      LinearLayout llLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel2 == null) {
        break missingId;
      }

      id = R.id.ll_level_3;
      LinearLayout llLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (llLevel3 == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl3;
      RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id);
      if (rl3 == null) {
        break missingId;
      }

      id = R.id.rl4;
      RelativeLayout rl4 = ViewBindings.findChildViewById(rootView, id);
      if (rl4 == null) {
        break missingId;
      }

      id = R.id.rl6;
      RelativeLayout rl6 = ViewBindings.findChildViewById(rootView, id);
      if (rl6 == null) {
        break missingId;
      }

      id = R.id.rl_take_in;
      RelativeLayout rlTakeIn = ViewBindings.findChildViewById(rootView, id);
      if (rlTakeIn == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_endTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      // The lookup is generic, so the Button type comes from the variable. If the view with this
      // ID is a TextView that is not a Button, the assignment throws ClassCastException rather
      // than a missing-view error.
      id = R.id.tv_finish;
      Button tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_meeting_open;
      TextView tvMeetingOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingOpen == null) {
        break missingId;
      }

      id = R.id.tv_mettingNum;
      TextView tvMettingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMettingNum == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      EditText tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_startTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_take_in;
      TextView tvTakeIn = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeIn == null) {
        break missingId;
      }

      id = R.id.tv_take_in_title;
      TextView tvTakeInTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeInTitle == null) {
        break missingId;
      }

      // The 28 arguments follow the constructor's parameter order exactly, with the root cast to
      // ConstraintLayout. The cast throws ClassCastException if the root is another type.
      return new ActivityCreateVideoMeetingBinding((ConstraintLayout) rootView, etCreateTopic,
          ivClear, ivOpenmeetinghint, lfBottom, llLevel1, llLevel2, llLevel3, rl1, rl2, rl3, rl4,
          rl6, rlTakeIn, tv1, tv3, tv4, tv5, tv6, tv7, tvEndTime, tvFinish, tvMeetingOpen,
          tvMettingNum, tvRemark, tvStartTime, tvTakeIn, tvTakeInTitle);
    }
    // Only the break path reaches this point. For example, if tv_take_in is absent but every
    // earlier view exists, the message ends with ":id/tv_take_in", and tv_take_in_title is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
