/*
 * Binds the listitem_cloud_account_trasparent layout, exposing the same twenty-one child views and
 * FrameLayout root, with the same ids and in the same order, as the cloud account binding; only
 * the inflated layout resource differs. Instances come from inflate or bind, and bind resolves
 * each child before the private constructor stores the references. Code handling both bindings can
 * read identically named fields, though the two classes share no type besides ViewBinding.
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

public final class ListitemCloudAccountTrasparentBinding implements ViewBinding {
  /**
   * Reached only through getRoot; final, so the binding stays tied to the one view tree it was
   * built from.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * CheckBox with id cb_select; bind's typed assignment rejects any other class under that id.
   */
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ConstraintLayout clMeeting;

  @NonNull
  public final ImageView cloudAccountListitemIcon;

  /**
   * CardView from androidx.cardview; a layout using a different card class would fail in bind with
   * ClassCastException.
   */
  @NonNull
  public final CardView cvNormal;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCloudSubLogo;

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
  public final ImageView shareReceive;

  @NonNull
  public final ImageView shareSend;

  @NonNull
  public final TextView tvAccountType;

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
   * Parameter order must mirror the argument list in bind's return; adjacent ImageView and
   * TextView parameters mean a swapped pair still compiles but wires the wrong views.
   */
  private ListitemCloudAccountTrasparentBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull ConstraintLayout clMeeting,
      @NonNull ImageView cloudAccountListitemIcon, @NonNull CardView cvNormal,
      @NonNull ImageView ivArrow, @NonNull ImageView ivCloudSubLogo, @NonNull ImageView ivDraw,
      @NonNull ImageView ivMeetingIcon, @NonNull LinearLayout llTitle,
      @NonNull ImageView meetingShareReceive, @NonNull ImageView meetingShareSend,
      @NonNull TextView myCloudAccountListitemInfo, @NonNull TextView myCloudAccountListitemTxt,
      @NonNull ImageView shareReceive, @NonNull ImageView shareSend, @NonNull TextView tvAccountType,
      @NonNull TextView tvMeetingCreatorName, @NonNull TextView tvMeetingHostName,
      @NonNull TextView tvMeetingInfo, @NonNull TextView tvMeetingStatus,
      @NonNull TextView tvTimeTip) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clMeeting = clMeeting;
    this.cloudAccountListitemIcon = cloudAccountListitemIcon;
    this.cvNormal = cvNormal;
    this.ivArrow = ivArrow;
    this.ivCloudSubLogo = ivCloudSubLogo;
    this.ivDraw = ivDraw;
    this.ivMeetingIcon = ivMeetingIcon;
    this.llTitle = llTitle;
    this.meetingShareReceive = meetingShareReceive;
    this.meetingShareSend = meetingShareSend;
    this.myCloudAccountListitemInfo = myCloudAccountListitemInfo;
    this.myCloudAccountListitemTxt = myCloudAccountListitemTxt;
    this.shareReceive = shareReceive;
    this.shareSend = shareSend;
    this.tvAccountType = tvAccountType;
    this.tvMeetingCreatorName = tvMeetingCreatorName;
    this.tvMeetingHostName = tvMeetingHostName;
    this.tvMeetingInfo = tvMeetingInfo;
    this.tvMeetingStatus = tvMeetingStatus;
    this.tvTimeTip = tvTimeTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Same object on each call; getRoot does no lookup of its own.
    return rootView;
  }

  @NonNull
  public static ListitemCloudAccountTrasparentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout_ attributes on the row's root are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCloudAccountTrasparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params built for that parent,
    // while the returned view stays the row root that bind expects.
    View root = inflater.inflate(R.layout.listitem_cloud_account_trasparent, parent, false);
    // Passing true therefore requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so when an id is missing the exception is thrown with the row
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ListitemCloudAccountTrasparentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks to the shared error code after this block; id is set before each
    // lookup so it names the one that failed.
    missingId: {
      // With none of the ids present, the first check fails here and the message names cb_select;
      // later ids are never looked up.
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

      id = R.id.ivCloudSubLogo;
      ImageView ivCloudSubLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudSubLogo == null) {
        break missingId;
      }

      // iv_draw, like cb_select and the meeting_share_, share_ and my_cloud_account_ ids, keeps
      // underscores while its field is camel case.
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

      // The four share-related ImageViews are looked up separately; a layout that keeps only
      // share_receive and share_send still fails here.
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

      id = R.id.share_receive;
      ImageView shareReceive = ViewBindings.findChildViewById(rootView, id);
      if (shareReceive == null) {
        break missingId;
      }

      id = R.id.share_send;
      ImageView shareSend = ViewBindings.findChildViewById(rootView, id);
      if (shareSend == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountType == null) {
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

      id = R.id.tvMeetingStatus;
      TextView tvMeetingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingStatus == null) {
        break missingId;
      }

      // Last lookup; if only tvTimeTip is missing, the twenty earlier views are found and then
      // discarded before the throw.
      id = R.id.tvTimeTip;
      TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      // Returned only when every lookup succeeded; the FrameLayout cast throws ClassCastException
      // if the root is another ViewGroup type.
      return new ListitemCloudAccountTrasparentBinding((FrameLayout) rootView, cbSelect, clMeeting,
          cloudAccountListitemIcon, cvNormal, ivArrow, ivCloudSubLogo, ivDraw, ivMeetingIcon,
          llTitle, meetingShareReceive, meetingShareSend, myCloudAccountListitemInfo,
          myCloudAccountListitemTxt, shareReceive, shareSend, tvAccountType, tvMeetingCreatorName,
          tvMeetingHostName, tvMeetingInfo, tvMeetingStatus, tvTimeTip);
    }
    // The label name is reused for a local String; the message appends the resource name of the id
    // left by the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
