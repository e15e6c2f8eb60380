/*
 * Binds the listitem_cloud_account layout, looking up twenty-one child views plus the FrameLayout
 * root and exposing them as final public fields. Callers either inflate the layout through one of
 * the two inflate overloads or hand an existing view to bind. Both paths end in bind, which checks
 * each id in turn and throws on the first absent one. The private constructor only stores
 * references, so all validation lives in bind. The field set, ids and lookup order are the same as
 * in the transparent variant; only the inflated layout resource differs.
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

public final class ListitemCloudAccountBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a FrameLayout, the type enforced by the cast in
   * bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Its resource id is cb_select, not cbSelect, so a layout change must keep that exact spelling
   * for bind to find it.
   */
  @NonNull
  public final CheckBox cbSelect;

  /**
   * Typed as ConstraintLayout; bind's assignment throws ClassCastException if the view with id
   * clMeeting is of another class.
   */
  @NonNull
  public final ConstraintLayout clMeeting;

  @NonNull
  public final ImageView cloudAccountListitemIcon;

  /**
   * Uses CardView from androidx.cardview, so the layout must declare that class or a subclass for
   * the assignment in bind to succeed.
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

  /**
   * Like every field here it is final, so pointing the binding at a different view tree means
   * creating a new binding.
   */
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
   * Takes all twenty-two views positionally, and the argument list in bind's return must follow
   * this order; many neighbouring parameters share a type, so a swapped pair would still compile
   * but bind the wrong views.
   */
  private ListitemCloudAccountBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull ConstraintLayout clMeeting, @NonNull ImageView cloudAccountListitemIcon,
      @NonNull CardView cvNormal, @NonNull ImageView ivArrow, @NonNull ImageView ivCloudSubLogo,
      @NonNull ImageView ivDraw, @NonNull ImageView ivMeetingIcon, @NonNull LinearLayout llTitle,
      @NonNull ImageView meetingShareReceive, @NonNull ImageView meetingShareSend,
      @NonNull TextView myCloudAccountListitemInfo, @NonNull TextView myCloudAccountListitemTxt,
      @NonNull ImageView shareReceive, @NonNull ImageView shareSend, @NonNull TextView tvAccountType,
      @NonNull TextView tvMeetingCreatorName, @NonNull TextView tvMeetingHostName,
      @NonNull TextView tvMeetingInfo, @NonNull TextView tvMeetingStatus, @NonNull TextView tvTimeTip) {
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
    // Returns the same instance on every call; nothing here inflates again.
    return rootView;
  }

  @NonNull
  public static ListitemCloudAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the row is detached and its layout_ attributes
    // are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCloudAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the row root, which bind needs; attachment
    // happens separately below.
    View root = inflater.inflate(R.layout.listitem_cloud_account, parent, false);
    // If attachToParent is true with a null parent, addView throws NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCloudAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets every failed lookup jump to the single error path after it, with id
    // recording which lookup failed.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: if both
      // cb_select and tvTimeTip are absent, only cb_select appears in the message.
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

      // Another underscore id (iv_draw); ids in this layout mix naming styles, so each must be
      // copied exactly.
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

      // meeting_share_receive and meeting_share_send are distinct from share_receive and
      // share_send further down; all four must exist in the layout.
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

      // A layout that has only one of the two receive icons still fails at whichever id is missing
      // first.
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

      id = R.id.tvTimeTip;
      TextView tvTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTip == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null; the FrameLayout cast is the
      // last check and throws ClassCastException for any other root type.
      return new ListitemCloudAccountBinding((FrameLayout) rootView, cbSelect, clMeeting,
          cloudAccountListitemIcon, cvNormal, ivArrow, ivCloudSubLogo, ivDraw, ivMeetingIcon,
          llTitle, meetingShareReceive, meetingShareSend, myCloudAccountListitemInfo,
          myCloudAccountListitemTxt, shareReceive, shareSend, tvAccountType, tvMeetingCreatorName,
          tvMeetingHostName, tvMeetingInfo, tvMeetingStatus, tvTimeTip);
    }
    // The message carries the full resource name of the id left by the failing lookup, so it
    // identifies the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
