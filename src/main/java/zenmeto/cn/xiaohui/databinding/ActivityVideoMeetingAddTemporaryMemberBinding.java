/*
 * Binds the screen for adding a temporary member to a video meeting, holding twelve child views
 * plus the root. The views are two input fields, a switch, an image, a group, six text views and a
 * plain view. The two inflate overloads inflate the layout, optionally add it to a parent, and
 * pass the root to bind. bind resolves each child by ID in field order, stopping at the first
 * absent view and throwing with its resource name. Only a complete set reaches the private
 * constructor, which stores every reference as given.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityVideoMeetingAddTemporaryMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final EditText temporaryMobileInput;

  @NonNull
  public final EditText temporaryUserNameInput;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references in the layout.
   */
  @NonNull
  public final Group sendMessageGroup;

  @NonNull
  public final ImageView contentCopyImage;

  @NonNull
  public final SwitchCompat messageEnableSwitch;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView contentTitleText;

  @NonNull
  public final TextView inviteMessageText;

  @NonNull
  public final TextView temporaryMobileText;

  @NonNull
  public final TextView temporarySendMessageTitleText;

  @NonNull
  public final TextView temporaryUserNameText;

  /**
   * Typed only as View, so bind accepts a view of any class at this ID.
   */
  @NonNull
  public final View dividerView;

  /**
   * The arguments follow the order of the lookups in bind; swapping two parameters of the same
   * type, such as the two EditTexts or any of the TextViews, would still compile but store views
   * in the wrong fields.
   */
  private ActivityVideoMeetingAddTemporaryMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etTemporaryMobile, @NonNull EditText etTemporaryUserName,
      @NonNull Group groupSendMessage, @NonNull ImageView ivContentCopy,
      @NonNull SwitchCompat switchMessageEnable, @NonNull TextView tvConfirm,
      @NonNull TextView tvContentTitle, @NonNull TextView tvInviteMessage,
      @NonNull TextView tvTemporaryMobile, @NonNull TextView tvTemporarySendMessageTitle,
      @NonNull TextView tvTemporaryUserName, @NonNull View viewDivider) {
    this.rootLayout = rootView;
    this.temporaryMobileInput = etTemporaryMobile;
    this.temporaryUserNameInput = etTemporaryUserName;
    this.sendMessageGroup = groupSendMessage;
    this.contentCopyImage = ivContentCopy;
    this.messageEnableSwitch = switchMessageEnable;
    this.confirmText = tvConfirm;
    this.contentTitleText = tvContentTitle;
    this.inviteMessageText = tvInviteMessage;
    this.temporaryMobileText = tvTemporaryMobile;
    this.temporarySendMessageTitleText = tvTemporarySendMessageTitle;
    this.temporaryUserNameText = tvTemporaryUserName;
    this.dividerView = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityVideoMeetingAddTemporaryMemberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoMeetingAddTemporaryMemberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout
    // root itself, which bind requires, while the parent still supplies layout parameters; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_meeting_add_temporary_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoMeetingAddTemporaryMemberBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in field order, and the first null breaks out with id still set to
    // that view's ID; for example, if tvConfirm is absent, the five lookups before it succeed, id
    // equals R.id.tvConfirm, and the six after it are skipped.
    missingId: {
      id = R.id.etTemporaryMobile;
      EditText etTemporaryMobile = ViewBindings.findChildViewById(rootView, id);
      if (etTemporaryMobile == null) {
        break missingId;
      }

      id = R.id.etTemporaryUserName;
      EditText etTemporaryUserName = ViewBindings.findChildViewById(rootView, id);
      if (etTemporaryUserName == null) {
        break missingId;
      }

      id = R.id.groupSendMessage;
      Group groupSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupSendMessage == null) {
        break missingId;
      }

      id = R.id.ivContentCopy;
      ImageView ivContentCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivContentCopy == null) {
        break missingId;
      }

      id = R.id.switchMessageEnable;
      SwitchCompat switchMessageEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchMessageEnable == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvInviteMessage;
      TextView tvInviteMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMessage == null) {
        break missingId;
      }

      id = R.id.tvTemporaryMobile;
      TextView tvTemporaryMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporaryMobile == null) {
        break missingId;
      }

      id = R.id.tvTemporarySendMessageTitle;
      TextView tvTemporarySendMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporarySendMessageTitle == null) {
        break missingId;
      }

      id = R.id.tvTemporaryUserName;
      TextView tvTemporaryUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporaryUserName == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views, which matches the @NonNull parameters
      // of the constructor.
      return new ActivityVideoMeetingAddTemporaryMemberBinding((ConstraintLayout) rootView,
          etTemporaryMobile, etTemporaryUserName, groupSendMessage, ivContentCopy,
          switchMessageEnable, tvConfirm, tvContentTitle, tvInviteMessage, tvTemporaryMobile,
          tvTemporarySendMessageTitle, tvTemporaryUserName, viewDivider);
    }
    // getResourceName gives the package, type and entry name of the ID, so the message identifies
    // which layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
