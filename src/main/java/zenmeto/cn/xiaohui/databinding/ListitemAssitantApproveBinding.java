/*
 * Binds the listitem_assitant_approve layout, rooted in a LinearLayout, to nine typed child views.
 * Callers either inflate the layout through one of the inflate overloads, both of which end in
 * bind, or pass an already inflated view straight to bind. bind checks every child ID in a fixed
 * order and constructs the holder only when all are present. The fields are final and set once, so
 * a binding always refers to the same views it was built with.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemAssitantApproveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clReceiveContainer;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivThumbImage;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView userNickname;

  /**
   * Private; bind is the only caller and passes only views it has already found, so no field can
   * be null.
   */
  private ListitemAssitantApproveBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clReceiveContainer, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivThumbImage, @NonNull LinearLayout receiveItem,
      @NonNull ImageView targetAvatar, @NonNull TextView tvContent, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle, @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.clReceiveContainer = clReceiveContainer;
    this.ivArrowRight = ivArrowRight;
    this.ivThumbImage = ivThumbImage;
    this.receiveItem = receiveItem;
    this.targetAvatar = targetAvatar;
    this.tvContent = tvContent;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAssitantApproveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach, so none of the root's layout_ attributes take effect until the
    // caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAssitantApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false; a requested attach is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_assitant_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAssitantApproveBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so that a break can report it.
    int id;
    missingId: {
      // Views are looked up among the root's descendants only; a view of the wrong type under an
      // ID throws ClassCastException at the assignment.
      id = R.id.clReceiveContainer;
      ConstraintLayout clReceiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (clReceiveContainer == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ivThumbImage;
      ImageView ivThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbImage == null) {
        break missingId;
      }

      // receive_item is looked up as a child, so it must be a descendant and not the root itself.
      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ListitemAssitantApproveBinding((LinearLayout) rootView, clReceiveContainer,
          ivArrowRight, ivThumbImage, receiveItem, targetAvatar, tvContent, tvStatus, tvTitle,
          userNickname);
    }
    // Example: if the first eight views are found and user_nickname is not, id holds
    // R.id.user_nickname and the message names it as package:id/user_nickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
