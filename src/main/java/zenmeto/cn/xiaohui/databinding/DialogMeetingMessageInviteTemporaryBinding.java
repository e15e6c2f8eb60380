/*
 * Binds the dialog_meeting_message_invite_temporary layout, whose root is a FrameLayout, to seven
 * typed fields: two text buttons, a close icon, a copy icon and three text views. The inflate
 * overloads inflate the layout detached, optionally add it to a parent, and pass the root to bind.
 * bind resolves each child by id in order and either returns a complete binding or throws, naming
 * the first absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogMeetingMessageInviteTemporaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnNo and btnOk are typed as TextView, so the matching layout elements need only be TextView
   * or a subclass for bind to assign them.
   */
  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivContentCopy;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvInviteMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogMeetingMessageInviteTemporaryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnNo, @NonNull TextView btnOk, @NonNull ImageView ivClose,
      @NonNull ImageView ivContentCopy, @NonNull TextView tvContentTitle,
      @NonNull TextView tvInviteMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.ivClose = ivClose;
    this.ivContentCopy = ivContentCopy;
    this.tvContentTitle = tvContentTitle;
    this.tvInviteMessage = tvInviteMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetingMessageInviteTemporaryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, which leaves
    // the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingMessageInviteTemporaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the parent shape the root's layout params
    // without adding the root; attachment happens just below, and only when it is requested.
    View root = inflater.inflate(R.layout.dialog_meeting_message_invite_temporary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingMessageInviteTemporaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The btn_no and btn_ok ids use underscores while the remaining ids are camel case, so a
      // rename of either in the layout has to be matched here.
      id = R.id.btn_no;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivContentCopy;
      ImageView ivContentCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivContentCopy == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; a root that is not a FrameLayout
      // throws ClassCastException at this cast.
      return new DialogMeetingMessageInviteTemporaryBinding((FrameLayout) rootView, btnNo, btnOk,
          ivClose, ivContentCopy, tvContentTitle, tvInviteMessage, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, the
    // message ends with ivContentCopy when the first four children are present and that copy icon
    // is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
