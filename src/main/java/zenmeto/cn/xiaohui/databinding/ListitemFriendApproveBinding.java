/*
 * Binds a list-item layout rooted in a LinearLayout to twenty typed public fields: eight
 * ImageViews, seven TextViews, four LinearLayouts and one FrameLayout. Both inflate overloads
 * create the root and pass it to bind, which may also be called on a root inflated elsewhere. bind
 * resolves every child in a fixed order and either constructs the binding with all twenty or
 * throws, so a constructed instance never holds a partly resolved set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemFriendApproveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMultiChat;

  @NonNull
  public final ImageView ivReceiveSourceIcon;

  @NonNull
  public final ImageView ivSendSourceIcon;

  @NonNull
  public final ImageView ivSendThumbImage;

  @NonNull
  public final ImageView ivThumbImage;

  @NonNull
  public final LinearLayout llReceiveContainer;

  @NonNull
  public final LinearLayout llSendContainer;

  @NonNull
  public final LinearLayout llSendItem;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout receiveItem;

  /**
   * Unlike the LinearLayout containers beside it, this is a FrameLayout, so the view under
   * send_item must have that type or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout sendItem;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSendContent;

  @NonNull
  public final TextView tvSendSubTitle;

  @NonNull
  public final TextView tvSendTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private, and the parameter order must match the single construction call in bind, because many
   * parameters share a type and a swap would still compile.
   */
  private ListitemFriendApproveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMultiChat, @NonNull ImageView ivReceiveSourceIcon,
      @NonNull ImageView ivSendSourceIcon, @NonNull ImageView ivSendThumbImage,
      @NonNull ImageView ivThumbImage, @NonNull LinearLayout llReceiveContainer,
      @NonNull LinearLayout llSendContainer, @NonNull LinearLayout llSendItem,
      @NonNull TextView readStatesTv, @NonNull LinearLayout receiveItem,
      @NonNull FrameLayout sendItem, @NonNull ImageView sendStatusTag,
      @NonNull ImageView targetAvatar, @NonNull TextView tvContent, @NonNull TextView tvSendContent,
      @NonNull TextView tvSendSubTitle, @NonNull TextView tvSendTitle, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.ivMultiChat = ivMultiChat;
    this.ivReceiveSourceIcon = ivReceiveSourceIcon;
    this.ivSendSourceIcon = ivSendSourceIcon;
    this.ivSendThumbImage = ivSendThumbImage;
    this.ivThumbImage = ivThumbImage;
    this.llReceiveContainer = llReceiveContainer;
    this.llSendContainer = llSendContainer;
    this.llSendItem = llSendItem;
    this.readStatesTv = readStatesTv;
    this.receiveItem = receiveItem;
    this.sendItem = sendItem;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.tvContent = tvContent;
    this.tvSendContent = tvSendContent;
    this.tvSendSubTitle = tvSendSubTitle;
    this.tvSendTitle = tvSendTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.userAvatar = userAvatar;
  }

  /**
   * Returns the root passed to bind, typed more narrowly than the View the interface promises.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFriendApproveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params from, so the caller
    // sets them when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFriendApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater never adds the root itself; the flag is
    // honored on the next line, which keeps one path into bind.
    View root = inflater.inflate(R.layout.listitem_friend_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFriendApproveBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // When several children are missing, only the first in this lookup order is reported and the
    // rest go unmentioned.
    missingId: {
      id = R.id.ivMultiChat;
      ImageView ivMultiChat = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiChat == null) {
        break missingId;
      }

      id = R.id.ivReceiveSourceIcon;
      ImageView ivReceiveSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveSourceIcon == null) {
        break missingId;
      }

      id = R.id.ivSendSourceIcon;
      ImageView ivSendSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendSourceIcon == null) {
        break missingId;
      }

      id = R.id.ivSendThumbImage;
      ImageView ivSendThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSendThumbImage == null) {
        break missingId;
      }

      id = R.id.ivThumbImage;
      ImageView ivThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbImage == null) {
        break missingId;
      }

      id = R.id.llReceiveContainer;
      LinearLayout llReceiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveContainer == null) {
        break missingId;
      }

      id = R.id.llSendContainer;
      LinearLayout llSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSendContainer == null) {
        break missingId;
      }

      id = R.id.llSendItem;
      LinearLayout llSendItem = ViewBindings.findChildViewById(rootView, id);
      if (llSendItem == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.send_item;
      // Declared as FrameLayout, so a different view type under send_item throws
      // ClassCastException at this assignment instead of breaking to the missing-id path.
      FrameLayout sendItem = ViewBindings.findChildViewById(rootView, id);
      if (sendItem == null) {
        break missingId;
      }

      id = R.id.send_status_tag;
      ImageView sendStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (sendStatusTag == null) {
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

      id = R.id.tvSendContent;
      TextView tvSendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSendContent == null) {
        break missingId;
      }

      id = R.id.tvSendSubTitle;
      TextView tvSendSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSendTitle;
      TextView tvSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Several neighbouring arguments share a type (tvSendContent through tvTitle are all
      // TextViews), so their order matters beyond what the compiler checks.
      return new ListitemFriendApproveBinding((LinearLayout) rootView, ivMultiChat,
          ivReceiveSourceIcon, ivSendSourceIcon, ivSendThumbImage, ivThumbImage, llReceiveContainer,
          llSendContainer, llSendItem, readStatesTv, receiveItem, sendItem, sendStatusTag,
          targetAvatar, tvContent, tvSendContent, tvSendSubTitle, tvSendTitle, tvSubTitle, tvTitle,
          userAvatar);
    }
    // getResourceName gives the package-qualified name, so a missing tvTitle yields a message
    // ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning, so callers never get a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
