/*
 * Binds the listitem_assitant_notice layout, rooted in a LinearLayout, to eight typed child views.
 * Both inflate overloads end in bind, or an inflated view can be passed to bind directly. bind
 * searches the root's descendants for each ID in a fixed order and builds the holder only if every
 * lookup succeeds; otherwise it throws with the first missing ID's resource name.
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

public final class ListitemAssitantNoticeBinding implements ViewBinding {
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

  /**
   * Private so only bind, after its null checks, can create an instance.
   */
  private ListitemAssitantNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clReceiveContainer, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivThumbImage, @NonNull LinearLayout receiveItem,
      @NonNull ImageView targetAvatar, @NonNull TextView tvContent, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clReceiveContainer = clReceiveContainer;
    this.ivArrowRight = ivArrowRight;
    this.ivThumbImage = ivThumbImage;
    this.receiveItem = receiveItem;
    this.targetAvatar = targetAvatar;
    this.tvContent = tvContent;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAssitantNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout params from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAssitantNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does it, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.listitem_assitant_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAssitantNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block early, so later IDs are not checked once one is
    // missing.
    missingId: {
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

      // Found among the root's descendants, so receive_item cannot be the top element of the
      // layout.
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

      // The cast requires the layout's top element to be a LinearLayout.
      return new ListitemAssitantNoticeBinding((LinearLayout) rootView, clReceiveContainer,
          ivArrowRight, ivThumbImage, receiveItem, targetAvatar, tvContent, tvStatus, tvTitle);
    }
    // Example: if clReceiveContainer and ivArrowRight are found but ivThumbImage is not, id is
    // R.id.ivThumbImage and the message reads Missing required view with ID: followed by its
    // package:id/ivThumbImage name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
