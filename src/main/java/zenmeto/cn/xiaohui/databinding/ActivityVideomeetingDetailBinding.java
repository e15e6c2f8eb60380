/*
 * Wraps the activity_videomeeting_detail layout so callers reach its forty-one required child
 * views through typed final fields. Both inflate overloads create the tree and pass it to bind.
 * bind resolves every child by ID in a fixed order and only then builds the binding through the
 * private constructor. If any lookup fails, it throws with the first missing ID's name instead of
 * returning a partial binding. The root must be a ConstraintLayout, the type getRoot returns.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityVideomeetingDetailBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.gpJoinMeetingInfo. A ConstraintLayout Group draws nothing itself; it references
   * other views by ID, and setting its visibility applies to those views.
   */
  @NonNull
  public final Group joinMeetingInfoGroup;

  /**
   * Bound to R.id.group; despite that ID it is an ImageView, not a container.
   */
  @NonNull
  public final ImageView groupImage;

  /**
   * This field and the three after it bind R.id.ivJoinMeeting, R.id.ivJoinMeetingMicStatus,
   * R.id.ivJoinMeetingStatus and R.id.ivJoinMeetingVideoStatus, in that order.
   */
  @NonNull
  public final ImageView joinMeetingImage;

  @NonNull
  public final ImageView joinMeetingMicStatusImage;

  @NonNull
  public final ImageView joinMeetingStatusImage;

  @NonNull
  public final ImageView joinMeetingVideoStatusImage;

  @NonNull
  public final ImageView markImage;

  /**
   * Bound to R.id.ivMeetingDetailBackground; the similarly named meetingDetailBackgroundLayout
   * below uses the separate ID R.id.llMeetingDetailBackground.
   */
  @NonNull
  public final ImageView meetingDetailBackgroundImage;

  /**
   * Bound to R.id.iv_openmeetinghint, written with underscores unlike the camel-case image IDs
   * around it.
   */
  @NonNull
  public final ImageView openMeetingHintImage;

  @NonNull
  public final ImageView scanMeetingImage;

  /**
   * backLayout, meetingDetailBackgroundLayout and moreLayout bind R.id.llBack,
   * R.id.llMeetingDetailBackground and R.id.llMore. Only the middle one is the AppCompat
   * LinearLayoutCompat rather than a plain LinearLayout.
   */
  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayoutCompat meetingDetailBackgroundLayout;

  @NonNull
  public final LinearLayout moreLayout;

  /**
   * layout6 and layout7 bind R.id.rl6 and R.id.rl7; the field names keep the numbers as they
   * stand.
   */
  @NonNull
  public final RelativeLayout layout6;

  @NonNull
  public final RelativeLayout layout7;

  /**
   * Bound to R.id.rl_openmeeting.
   */
  @NonNull
  public final RelativeLayout openMeetingLayout;

  /**
   * Bound to R.id.toolbarContainer and typed as a FrameLayout.
   */
  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * text6, text7 and text9 bind R.id.tv6, R.id.tv7 and R.id.tv9.
   */
  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text9;

  /**
   * The date and time fields bind R.id.tvEndDate, R.id.tvEndTime, R.id.tvStartDate and
   * R.id.tvStartTime, and timeDurationText binds R.id.tvTimeDuration.
   */
  @NonNull
  public final TextView endDateText;

  @NonNull
  public final TextView endTimeText;

  /**
   * These three text fields pair with the join-meeting images above and bind R.id.tvJoinMeeting,
   * R.id.tvJoinMeetingMicStatus and R.id.tvJoinMeetingStatus.
   */
  @NonNull
  public final TextView joinMeetingText;

  @NonNull
  public final TextView joinMeetingMicStatusText;

  @NonNull
  public final TextView joinMeetingStatusText;

  @NonNull
  public final TextView joinMeetingVideoStatusText;

  /**
   * meetingGroupText, meetingOpenText and meetingStarterNameText bind R.id.tv_meeting_group,
   * R.id.tv_meeting_open and R.id.tv_meetingStarterName.
   */
  @NonNull
  public final TextView meetingGroupText;

  @NonNull
  public final TextView meetingOpenText;

  @NonNull
  public final TextView meetingStarterNameText;

  @NonNull
  public final TextView meetingStatusText;

  /**
   * Bound to R.id.tv_mettingNum exactly as spelled there; renaming this field does not change
   * which ID bind looks up.
   */
  @NonNull
  public final TextView meetingNumText;

  /**
   * remarkText and remarkTitleText bind R.id.tv_remark and R.id.tv_remark_title.
   */
  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView remarkTitleText;

  @NonNull
  public final TextView scanMeetingText;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView timeDurationText;

  @NonNull
  public final TextView titleText;

  /**
   * guideInfoView, joinStatusView and meetingInfoView bind R.id.vGuideInfo, R.id.vJoinStatus and
   * R.id.vMeetingInfo. They are typed only as View, so widget-specific methods need a cast by the
   * caller.
   */
  @NonNull
  public final View guideInfoView;

  @NonNull
  public final View joinStatusView;

  @NonNull
  public final View meetingInfoView;

  private ActivityVideomeetingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group joinMeetingInfoGroup, @NonNull ImageView groupImage,
      @NonNull ImageView joinMeetingImage, @NonNull ImageView joinMeetingMicStatusImage,
      @NonNull ImageView joinMeetingStatusImage, @NonNull ImageView joinMeetingVideoStatusImage,
      @NonNull ImageView markImage, @NonNull ImageView meetingDetailBackgroundImage,
      @NonNull ImageView openMeetingHintImage, @NonNull ImageView scanMeetingImage,
      @NonNull LinearLayout backLayout, @NonNull LinearLayoutCompat meetingDetailBackgroundLayout,
      @NonNull LinearLayout moreLayout, @NonNull RelativeLayout layout6,
      @NonNull RelativeLayout layout7, @NonNull RelativeLayout openMeetingLayout,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView text6, @NonNull TextView text7,
      @NonNull TextView text9, @NonNull TextView endDateText, @NonNull TextView endTimeText,
      @NonNull TextView joinMeetingText, @NonNull TextView joinMeetingMicStatusText,
      @NonNull TextView joinMeetingStatusText, @NonNull TextView joinMeetingVideoStatusText,
      @NonNull TextView meetingGroupText, @NonNull TextView meetingOpenText,
      @NonNull TextView meetingStarterNameText, @NonNull TextView meetingStatusText,
      @NonNull TextView meetingNumText, @NonNull TextView remarkText,
      @NonNull TextView remarkTitleText, @NonNull TextView scanMeetingText,
      @NonNull TextView startDateText, @NonNull TextView startTimeText,
      @NonNull TextView timeDurationText, @NonNull TextView titleText, @NonNull View guideInfoView,
      @NonNull View joinStatusView, @NonNull View meetingInfoView) {
    this.rootView = rootView;
    this.joinMeetingInfoGroup = joinMeetingInfoGroup;
    this.groupImage = groupImage;
    this.joinMeetingImage = joinMeetingImage;
    this.joinMeetingMicStatusImage = joinMeetingMicStatusImage;
    this.joinMeetingStatusImage = joinMeetingStatusImage;
    this.joinMeetingVideoStatusImage = joinMeetingVideoStatusImage;
    this.markImage = markImage;
    this.meetingDetailBackgroundImage = meetingDetailBackgroundImage;
    this.openMeetingHintImage = openMeetingHintImage;
    this.scanMeetingImage = scanMeetingImage;
    this.backLayout = backLayout;
    this.meetingDetailBackgroundLayout = meetingDetailBackgroundLayout;
    this.moreLayout = moreLayout;
    this.layout6 = layout6;
    this.layout7 = layout7;
    this.openMeetingLayout = openMeetingLayout;
    this.toolbarContainer = toolbarContainer;
    this.text6 = text6;
    this.text7 = text7;
    this.text9 = text9;
    this.endDateText = endDateText;
    this.endTimeText = endTimeText;
    this.joinMeetingText = joinMeetingText;
    this.joinMeetingMicStatusText = joinMeetingMicStatusText;
    this.joinMeetingStatusText = joinMeetingStatusText;
    this.joinMeetingVideoStatusText = joinMeetingVideoStatusText;
    this.meetingGroupText = meetingGroupText;
    this.meetingOpenText = meetingOpenText;
    this.meetingStarterNameText = meetingStarterNameText;
    this.meetingStatusText = meetingStatusText;
    this.meetingNumText = meetingNumText;
    this.remarkText = remarkText;
    this.remarkTitleText = remarkTitleText;
    this.scanMeetingText = scanMeetingText;
    this.startDateText = startDateText;
    this.startTimeText = startTimeText;
    this.timeDurationText = timeDurationText;
    this.titleText = titleText;
    this.guideInfoView = guideInfoView;
    this.joinStatusView = joinStatusView;
    this.meetingInfoView = meetingInfoView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideomeetingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the caller adds getRoot to a container or sets
    // it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideomeetingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // while attachment is decided by the check below.
    View root = inflater.inflate(R.layout.activity_videomeeting_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the fresh tree either way, so attaching first does not change which views are
    // found.
    return bind(root);
  }

  @NonNull
  public static ActivityVideomeetingDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // Every failed lookup breaks out of this labeled block with id left at the ID that failed, and
    // execution jumps to the error path after the block. For example, if only R.id.tvTitle were
    // absent, the thirty-seven lookups before it succeed, and the break leaves id at R.id.tvTitle.
    missingId: {
      // The first ID checked; when several views are missing, the one earliest in this sequence is
      // the one reported.
      id = R.id.gpJoinMeetingInfo;
      Group joinMeetingInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (joinMeetingInfoGroup == null) {
        break missingId;
      }

      id = R.id.group;
      ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.ivJoinMeeting;
      ImageView joinMeetingImage = ViewBindings.findChildViewById(rootView, id);
      if (joinMeetingImage == null) {
        break missingId;
      }

      id = R.id.ivJoinMeetingMicStatus;
      ImageView joinMeetingMicStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (joinMeetingMicStatusImage == null) {
        break missingId;
      }

      id = R.id.ivJoinMeetingStatus;
      ImageView joinMeetingStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (joinMeetingStatusImage == null) {
        break missingId;
      }

      id = R.id.ivJoinMeetingVideoStatus;
      ImageView joinMeetingVideoStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (joinMeetingVideoStatusImage == null) {
        break missingId;
      }

      id = R.id.ivMark;
      ImageView markImage = ViewBindings.findChildViewById(rootView, id);
      if (markImage == null) {
        break missingId;
      }

      id = R.id.ivMeetingDetailBackground;
      ImageView meetingDetailBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (meetingDetailBackgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_openmeetinghint;
      ImageView openMeetingHintImage = ViewBindings.findChildViewById(rootView, id);
      if (openMeetingHintImage == null) {
        break missingId;
      }

      id = R.id.ivScanMeeting;
      ImageView scanMeetingImage = ViewBindings.findChildViewById(rootView, id);
      if (scanMeetingImage == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.llMeetingDetailBackground;
      // findChildViewById is generic, so the type check happens at this assignment. A view of
      // another class under this ID causes a ClassCastException here, not a null and the
      // missing-view error.
      LinearLayoutCompat meetingDetailBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingDetailBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.rl6;
      RelativeLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = R.id.rl7;
      RelativeLayout layout7 = ViewBindings.findChildViewById(rootView, id);
      if (layout7 == null) {
        break missingId;
      }

      id = R.id.rl_openmeeting;
      RelativeLayout openMeetingLayout = ViewBindings.findChildViewById(rootView, id);
      if (openMeetingLayout == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.tv7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.tv9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.tvJoinMeeting;
      TextView joinMeetingText = ViewBindings.findChildViewById(rootView, id);
      if (joinMeetingText == null) {
        break missingId;
      }

      id = R.id.tvJoinMeetingMicStatus;
      TextView joinMeetingMicStatusText = ViewBindings.findChildViewById(rootView, id);
      if (joinMeetingMicStatusText == null) {
        break missingId;
      }

      id = R.id.tvJoinMeetingStatus;
      TextView joinMeetingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (joinMeetingStatusText == null) {
        break missingId;
      }

      id = R.id.tvJoinMeetingVideoStatus;
      TextView joinMeetingVideoStatusText = ViewBindings.findChildViewById(rootView, id);
      if (joinMeetingVideoStatusText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_group;
      TextView meetingGroupText = ViewBindings.findChildViewById(rootView, id);
      if (meetingGroupText == null) {
        break missingId;
      }

      id = R.id.tv_meeting_open;
      TextView meetingOpenText = ViewBindings.findChildViewById(rootView, id);
      if (meetingOpenText == null) {
        break missingId;
      }

      id = R.id.tv_meetingStarterName;
      TextView meetingStarterNameText = ViewBindings.findChildViewById(rootView, id);
      if (meetingStarterNameText == null) {
        break missingId;
      }

      id = R.id.tvMeetingStatus;
      TextView meetingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (meetingStatusText == null) {
        break missingId;
      }

      // The lookup uses the ID's spelling as it stands, which differs from the field name
      // meetingNumText.
      id = R.id.tv_mettingNum;
      TextView meetingNumText = ViewBindings.findChildViewById(rootView, id);
      if (meetingNumText == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.tv_remark_title;
      TextView remarkTitleText = ViewBindings.findChildViewById(rootView, id);
      if (remarkTitleText == null) {
        break missingId;
      }

      id = R.id.tvScanMeeting;
      TextView scanMeetingText = ViewBindings.findChildViewById(rootView, id);
      if (scanMeetingText == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.tvTimeDuration;
      TextView timeDurationText = ViewBindings.findChildViewById(rootView, id);
      if (timeDurationText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vGuideInfo;
      // The last three lookups accept any View subclass, so no type mismatch can occur for them.
      View guideInfoView = ViewBindings.findChildViewById(rootView, id);
      if (guideInfoView == null) {
        break missingId;
      }

      id = R.id.vJoinStatus;
      View joinStatusView = ViewBindings.findChildViewById(rootView, id);
      if (joinStatusView == null) {
        break missingId;
      }

      id = R.id.vMeetingInfo;
      View meetingInfoView = ViewBindings.findChildViewById(rootView, id);
      if (meetingInfoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. The
      // arguments must follow the constructor's parameter order. Many share the TextView or
      // ImageView type, so a swapped pair would still compile but bind the wrong views.
      return new ActivityVideomeetingDetailBinding((ConstraintLayout) rootView, joinMeetingInfoGroup,
          groupImage, joinMeetingImage, joinMeetingMicStatusImage, joinMeetingStatusImage,
          joinMeetingVideoStatusImage, markImage, meetingDetailBackgroundImage, openMeetingHintImage,
          scanMeetingImage, backLayout, meetingDetailBackgroundLayout, moreLayout, layout6, layout7,
          openMeetingLayout, toolbarContainer, text6, text7, text9, endDateText, endTimeText,
          joinMeetingText, joinMeetingMicStatusText, joinMeetingStatusText, joinMeetingVideoStatusText,
          meetingGroupText, meetingOpenText, meetingStarterNameText, meetingStatusText, meetingNumText,
          remarkText, remarkTitleText, scanMeetingText, startDateText, startTimeText, timeDurationText,
          titleText, guideInfoView, joinStatusView, meetingInfoView);
    }
    // getResourceName turns the int ID into its full package:type/entry name. In the tvTitle
    // example, the message ends with id/tvTitle instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
