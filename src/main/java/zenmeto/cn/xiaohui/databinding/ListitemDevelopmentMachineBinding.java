/*
 * Binds listitem_development_machine, whose root is a FrameLayout rather than a LinearLayout, to
 * seventeen typed child views. inflate builds the tree and passes it to bind. bind looks the
 * children up one by one in a fixed sequence and constructs the holder only when all seventeen are
 * found. A single absent child aborts the whole binding with a NullPointerException naming that
 * child's id, so every layout variant inflated here must contain every one of these ids.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemDevelopmentMachineBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns a FrameLayout and bind casts the root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names are camelCase even where the id is snake_case; for example, the id cb_select
   * becomes cbSelect.
   */
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clMeeting;

  @NonNull
  public final ImageView cloudAccountListitemIcon;

  @NonNull
  public final CardView cvNormal;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDraw;

  @NonNull
  public final ImageView ivMeetingIcon;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ImageView meetingShareReceive;

  @NonNull
  public final ImageView meetingShareSend;

  @NonNull
  public final TextView myCloudAccountListitemInfo;

  @NonNull
  public final TextView myCloudAccountListitemTxt;

  @NonNull
  public final TextView tvMeetingCreatorName;

  @NonNull
  public final TextView tvMeetingHostName;

  @NonNull
  public final TextView tvMeetingInfo;

  @NonNull
  public final TextView tvMeetingStatus;

  @NonNull
  public final TextView tvTimeTip;

  /**
   * Private; bind passes all seventeen views only after each was found, so no field is ever null.
   */
  private ListitemDevelopmentMachineBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull ConstraintLayout clMeeting,
      @NonNull ImageView cloudAccountListitemIcon, @NonNull CardView cvNormal,
      @NonNull ImageView ivArrow, @NonNull ImageView ivDraw, @NonNull ImageView ivMeetingIcon,
      @NonNull LinearLayout llTitle, @NonNull ImageView meetingShareReceive,
      @NonNull ImageView meetingShareSend, @NonNull TextView myCloudAccountListitemInfo,
      @NonNull TextView myCloudAccountListitemTxt, @NonNull TextView tvMeetingCreatorName,
      @NonNull TextView tvMeetingHostName, @NonNull TextView tvMeetingInfo,
      @NonNull TextView tvMeetingStatus, @NonNull TextView tvTimeTip) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clMeeting = clMeeting;
    this.cloudAccountListitemIcon = cloudAccountListitemIcon;
    this.cvNormal = cvNormal;
    this.ivArrow = ivArrow;
    this.ivDraw = ivDraw;
    this.ivMeetingIcon = ivMeetingIcon;
    this.llTitle = llTitle;
    this.meetingShareReceive = meetingShareReceive;
    this.meetingShareSend = meetingShareSend;
    this.myCloudAccountListitemInfo = myCloudAccountListitemInfo;
    this.myCloudAccountListitemTxt = myCloudAccountListitemTxt;
    this.tvMeetingCreatorName = tvMeetingCreatorName;
    this.tvMeetingHostName = tvMeetingHostName;
    this.tvMeetingInfo = tvMeetingInfo;
    this.tvMeetingStatus = tvMeetingStatus;
    this.tvTimeTip = tvTimeTip;
  }

  /**
   * The covariant return type gives callers the FrameLayout without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDevelopmentMachineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root then has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDevelopmentMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params suited to that
    // parent, while leaving the attach decision to the check below. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.listitem_development_machine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDevelopmentMachineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Checks run in this fixed order and stop at the first null, so when several views are absent,
    // only the earliest one in this sequence appears in the error.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // Ids here mix camelCase and snake_case names, and each id constant must match the layout
      // exactly, or the lookup returns null and binding fails.
      id = R.id.clMeeting;
      ConstraintLayout clMeeting = ViewBindings.findChildViewById(rootView, id);
      if (clMeeting == null) {
        break missingId;
      }

      id = R.id.cloud_account_listitem_icon;
      ImageView cloudAccountListitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountListitemIcon == null) {
        break missingId;
      }

      id = R.id.cvNormal;
      CardView cvNormal = ViewBindings.findChildViewById(rootView, id);
      if (cvNormal == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_draw;
      ImageView ivDraw = ViewBindings.findChildViewById(rootView, id);
      if (ivDraw == null) {
        break missingId;
      }

      id = R.id.ivMeetingIcon;
      ImageView ivMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingIcon == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.meeting_share_receive;
      ImageView meetingShareReceive = ViewBindings.findChildViewById(rootView, id);
      if (meetingShareReceive == null) {
        break missingId;
      }

      id = R.id.meeting_share_send;
      ImageView meetingShareSend = ViewBindings.findChildViewById(rootView, id);
      if (meetingShareSend == null) {
        break missingId;
      }

      id = R.id.my_cloud_account_listitem_info;
      TextView myCloudAccountListitemInfo = ViewBindings.findChildViewById(rootView, id);
      if (myCloudAccountListitemInfo == null) {
        break missingId;
      }

      id = R.id.my_cloud_account_listitem_txt;
      TextView myCloudAccountListitemTxt = ViewBindings.findChildViewById(rootView, id);
      if (myCloudAccountListitemTxt == null) {
        break missingId;
      }

      // From here to the end, every lookup is a TextView; a view with one of these ids but another
      // type would fail with ClassCastException on assignment rather than with the missing-view
      // message.
      id = R.id.tvMeetingCreatorName;
      TextView tvMeetingCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingCreatorName == null) {
        break missingId;
      }

      id = R.id.tvMeetingHostName;
      TextView tvMeetingHostName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingHostName == null) {
        break missingId;
      }

      id = R.id.tvMeetingInfo;
      TextView tvMeetingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingInfo == null) {
        break missingId;
      }

      id = R.id.tvMeetingStatus;
      TextView tvMeetingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingStatus == null) {
        break missingId;
      }

      id = R.id.tvTimeTip;
      TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      // The cast matches the FrameLayout root type declared for this layout; a different root type
      // would raise ClassCastException here, after all lookups had succeeded.
      return new ListitemDevelopmentMachineBinding((FrameLayout) rootView, cbSelect, clMeeting,
          cloudAccountListitemIcon, cvNormal, ivArrow, ivDraw, ivMeetingIcon, llTitle,
          meetingShareReceive, meetingShareSend, myCloudAccountListitemInfo,
          myCloudAccountListitemTxt, tvMeetingCreatorName, tvMeetingHostName, tvMeetingInfo,
          tvMeetingStatus, tvTimeTip);
    }
    // The name comes back as package:id/entry; for example, it ends in id/tvTimeTip when only the
    // last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
