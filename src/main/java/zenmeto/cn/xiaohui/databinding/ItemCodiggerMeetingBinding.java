/*
 * Wraps one inflated meeting list item, whose root is a FrameLayout, and holds direct references
 * to nineteen of its descendant views so callers avoid repeated lookups. Both inflate methods
 * build the view tree from R.layout.item_codigger_meeting and hand its root to bind. A caller that
 * already has an inflated root can call bind directly. bind resolves every child by id and calls
 * the private constructor only when all of them were found. Once built, the instance only stores
 * these references, and all of them are final.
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

public final class ItemCodiggerMeetingBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed only through getRoot; every public field
   * below is one of its descendants.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * These public final fields let callers reach each child directly; none is reassigned after
   * construction, so a binding stays tied to one view tree.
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
  public final TextView tvCreatePerson;

  @NonNull
  public final TextView tvMeetingCreatorName;

  @NonNull
  public final TextView tvMeetingHostName;

  @NonNull
  public final TextView tvMeetingInfo;

  @NonNull
  public final TextView tvMeetingState;

  @NonNull
  public final TextView tvMeetingStatus;

  @NonNull
  public final TextView tvTimeTip;

  private ItemCodiggerMeetingBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ConstraintLayout clMeeting, @NonNull ImageView cloudAccountListitemIcon,
      @NonNull CardView cvNormal, @NonNull ImageView ivArrow, @NonNull ImageView ivDraw,
      @NonNull ImageView ivMeetingIcon, @NonNull LinearLayout llTitle,
      @NonNull ImageView meetingShareReceive, @NonNull ImageView meetingShareSend,
      @NonNull TextView myCloudAccountListitemInfo, @NonNull TextView myCloudAccountListitemTxt,
      @NonNull TextView tvCreatePerson, @NonNull TextView tvMeetingCreatorName,
      @NonNull TextView tvMeetingHostName, @NonNull TextView tvMeetingInfo,
      @NonNull TextView tvMeetingState, @NonNull TextView tvMeetingStatus,
      @NonNull TextView tvTimeTip) {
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
    this.tvCreatePerson = tvCreatePerson;
    this.tvMeetingCreatorName = tvMeetingCreatorName;
    this.tvMeetingHostName = tvMeetingHostName;
    this.tvMeetingInfo = tvMeetingInfo;
    this.tvMeetingState = tvMeetingState;
    this.tvMeetingStatus = tvMeetingStatus;
    this.tvTimeTip = tvTimeTip;
  }

  /**
   * Returns the same FrameLayout instance on every call, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ItemCodiggerMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ItemCodiggerMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because attaching through inflate would return the
    // parent instead of the layout root that bind needs; passing parent still lets it build layout
    // params suited to that container.
    View root = inflater.inflate(R.layout.item_codigger_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout; it must be a FrameLayout, or the cast at the
   * end throws ClassCastException.
   */
  @NonNull
  public static ItemCodiggerMeetingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to the error below.
    int id;
    // id is written just before each lookup, so after a break it still holds the id that was not
    // found; for example, if cb_select is present but clMeeting is absent, the break leaves id
    // equal to R.id.clMeeting, and the later lookups never run.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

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

      id = R.id.tv_create_person;
      TextView tvCreatePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePerson == null) {
        break missingId;
      }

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

      id = R.id.tv_meeting_state;
      TextView tvMeetingState = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingState == null) {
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

      // Reached only when all nineteen lookups succeeded; the cast assumes the layout's top
      // element is a FrameLayout.
      return new ItemCodiggerMeetingBinding((FrameLayout) rootView, cbSelect, clMeeting,
          cloudAccountListitemIcon, cvNormal, ivArrow, ivDraw, ivMeetingIcon, llTitle,
          meetingShareReceive, meetingShareSend, myCloudAccountListitemInfo, myCloudAccountListitemTxt,
          tvCreatePerson, tvMeetingCreatorName, tvMeetingHostName, tvMeetingInfo, tvMeetingState,
          tvMeetingStatus, tvTimeTip);
    }
    // Turns the numeric id into its resource name so the error text says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException at bind time rather than
    // later, when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
