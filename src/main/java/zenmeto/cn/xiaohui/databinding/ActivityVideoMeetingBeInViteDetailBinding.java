/*
 * Binds the views of the activity_video_meeting_be_in_vite_detail layout to typed final fields, so
 * callers reach them without repeated lookups. Both inflate overloads build the view tree from
 * that layout and pass it to bind. bind finds each required view by ID under the root. It calls
 * the private constructor only after every lookup has returned a view. The root must be a
 * LinearLayout, because bind casts it to that type and getRoot returns it as one. The binding
 * keeps only view references and no other state.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Each instance holds one public final reference per required view plus the private root, and
 * comes only from bind because the constructor is private.
 */
public final class ActivityVideoMeetingBeInViteDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the View return type declared by
   * ViewBinding to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once by the constructor from the matching lookup in bind. Changing a
   * view's type in the layout means changing the field, the constructor parameter and the lookup
   * together.
   */
  @NonNull
  public final Button btnQuickJoinMeeting;

  @NonNull
  public final Button btnScaneJoinMeeting;

  @NonNull
  public final ImageView ivOpenmeetinghint;

  @NonNull
  public final ImageView ivrightrow1;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl4;

  @NonNull
  public final RelativeLayout rl5;

  @NonNull
  public final RelativeLayout rl6;

  @NonNull
  public final RelativeLayout rl7;

  @NonNull
  public final RelativeLayout rl9;

  @NonNull
  public final RelativeLayout rlTakeIn;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv9;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMeetingGroup;

  @NonNull
  public final TextView tvMeetingOpen;

  @NonNull
  public final TextView tvMeetingStarterName;

  @NonNull
  public final TextView tvMettingNum;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkTitle;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTopic;

  /**
   * Many parameters share a type, for example nineteen TextViews, so a swapped argument in bind
   * would still compile and silently point a field at the wrong view. Parameter order must match
   * the call in bind exactly.
   */
  private ActivityVideoMeetingBeInViteDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnQuickJoinMeeting, @NonNull Button btnScaneJoinMeeting,
      @NonNull ImageView ivOpenmeetinghint, @NonNull ImageView ivrightrow1,
      @NonNull RelativeLayout rl1, @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl4,
      @NonNull RelativeLayout rl5, @NonNull RelativeLayout rl6, @NonNull RelativeLayout rl7,
      @NonNull RelativeLayout rl9, @NonNull RelativeLayout rlTakeIn, @NonNull TextView titleTxt,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tv7, @NonNull TextView tv9, @NonNull TextView tvEndTime,
      @NonNull TextView tvMeetingGroup, @NonNull TextView tvMeetingOpen,
      @NonNull TextView tvMeetingStarterName, @NonNull TextView tvMettingNum,
      @NonNull TextView tvRemark, @NonNull TextView tvRemarkTitle, @NonNull TextView tvStartTime,
      @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.btnQuickJoinMeeting = btnQuickJoinMeeting;
    this.btnScaneJoinMeeting = btnScaneJoinMeeting;
    this.ivOpenmeetinghint = ivOpenmeetinghint;
    this.ivrightrow1 = ivrightrow1;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl4 = rl4;
    this.rl5 = rl5;
    this.rl6 = rl6;
    this.rl7 = rl7;
    this.rl9 = rl9;
    this.rlTakeIn = rlTakeIn;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv9 = tv9;
    this.tvEndTime = tvEndTime;
    this.tvMeetingGroup = tvMeetingGroup;
    this.tvMeetingOpen = tvMeetingOpen;
    this.tvMeetingStarterName = tvMeetingStarterName;
    this.tvMettingNum = tvMettingNum;
    this.tvRemark = tvRemark;
    this.tvRemarkTitle = tvRemarkTitle;
    this.tvStartTime = tvStartTime;
    this.tvTopic = tvTopic;
  }

  /**
   * Returns the same LinearLayout that bind received, so its views are the ones the fields point
   * into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the root stays unattached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ActivityVideoMeetingBeInViteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * root.
   */
  @NonNull
  public static ActivityVideoMeetingBeInViteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout's own root rather than parent, which
    // bind needs for its cast. Passing parent still lets the root's layout params be generated
    // from it.
    View root = inflater.inflate(R.layout.activity_video_meeting_be_in_vite_detail, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    // Any required view absent from the inflated layout makes bind throw, so inflate either
    // returns a complete binding or fails.
    return bind(root);
  }

  /**
   * rootView must be the top-level LinearLayout of this layout, since the cast before the return
   * throws ClassCastException for any other root type.
   */
  @NonNull
  public static ActivityVideoMeetingBeInViteDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception code after it. The
    // block otherwise ends only through the return, so that code runs only when a view is missing.
    missingId: {
      // id is reassigned before every lookup so that after a break it still holds the failing ID.
      // For example, if rl4 and tv9 are both absent, the break happens at rl4, and the message
      // names rl4 only.
      id = R.id.btn_quickJoinMeeting;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // ID. The assignment casts the result, so a view of another class under this ID fails with
      // ClassCastException instead of being reported as missing.
      Button btnQuickJoinMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickJoinMeeting == null) {
        break missingId;
      }

      id = R.id.btn_scaneJoinMeeting;
      Button btnScaneJoinMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnScaneJoinMeeting == null) {
        break missingId;
      }

      id = R.id.iv_openmeetinghint;
      ImageView ivOpenmeetinghint = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenmeetinghint == null) {
        break missingId;
      }

      id = R.id.ivrightrow1;
      ImageView ivrightrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivrightrow1 == null) {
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

      id = R.id.rl4;
      RelativeLayout rl4 = ViewBindings.findChildViewById(rootView, id);
      if (rl4 == null) {
        break missingId;
      }

      id = R.id.rl5;
      RelativeLayout rl5 = ViewBindings.findChildViewById(rootView, id);
      if (rl5 == null) {
        break missingId;
      }

      id = R.id.rl6;
      RelativeLayout rl6 = ViewBindings.findChildViewById(rootView, id);
      if (rl6 == null) {
        break missingId;
      }

      id = R.id.rl7;
      RelativeLayout rl7 = ViewBindings.findChildViewById(rootView, id);
      if (rl7 == null) {
        break missingId;
      }

      id = R.id.rl9;
      RelativeLayout rl9 = ViewBindings.findChildViewById(rootView, id);
      if (rl9 == null) {
        break missingId;
      }

      id = R.id.rl_take_in;
      RelativeLayout rlTakeIn = ViewBindings.findChildViewById(rootView, id);
      if (rlTakeIn == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The layout must use the AndroidX Toolbar or a subclass, because the platform
      // android.widget.Toolbar is a different class and would fail the cast here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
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

      id = R.id.tv9;
      TextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      id = R.id.tv_endTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_meeting_group;
      TextView tvMeetingGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingGroup == null) {
        break missingId;
      }

      id = R.id.tv_meeting_open;
      TextView tvMeetingOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingOpen == null) {
        break missingId;
      }

      id = R.id.tv_meetingStarterName;
      TextView tvMeetingStarterName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingStarterName == null) {
        break missingId;
      }

      id = R.id.tv_mettingNum;
      TextView tvMettingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMettingNum == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_title;
      TextView tvRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      id = R.id.tv_startTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // Reached only after all 31 lookups succeed. The arguments must follow the constructor's
      // parameter order.
      return new ActivityVideoMeetingBeInViteDetailBinding((LinearLayout) rootView,
          btnQuickJoinMeeting, btnScaneJoinMeeting, ivOpenmeetinghint, ivrightrow1, rl1, rl2, rl4,
          rl5, rl6, rl7, rl9, rlTakeIn, titleTxt, toolbar, toolbarBack, tv1, tv2, tv4, tv5, tv6,
          tv7, tv9, tvEndTime, tvMeetingGroup, tvMeetingOpen, tvMeetingStarterName, tvMettingNum,
          tvRemark, tvRemarkTitle, tvStartTime, tvTopic);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, such as one
    // ending in id/tv_topic, so the message matches the layout's own ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so no caller ever receives a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
