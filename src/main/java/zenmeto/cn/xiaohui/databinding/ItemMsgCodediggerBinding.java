/*
 * Inflates or wraps the item_msg_codedigger layout and holds typed references to its root
 * LinearLayout and twenty-two descendant views: a send-side group, a receive-side group, two
 * avatars and some status views. Both inflate overloads end in bind, and bind is the only caller
 * of the private constructor, so every instance has all fields non-null. bind looks the views up
 * one at a time and stops at the first one that is absent. A caller therefore gets either a
 * complete binding or a NullPointerException naming the missing id.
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

/**
 * Each public field is the view found under the layout id of the same name. Snake_case ids such as
 * read_states_tv become camelCase fields such as readStatesTv, so renaming an id in the layout
 * renames the field its callers use.
 */
public final class ItemMsgCodediggerBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMultiChat;

  @NonNull
  public final ImageView ivReceiveIcon;

  @NonNull
  public final ImageView ivReceiveSourceIcon;

  @NonNull
  public final ImageView ivSendIcon;

  @NonNull
  public final ImageView ivSendSourceIcon;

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

  @NonNull
  public final FrameLayout sendItem;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvReceiveDesc;

  @NonNull
  public final TextView tvReceiveSource;

  @NonNull
  public final TextView tvReceiveTime;

  @NonNull
  public final TextView tvReceiveTitle;

  @NonNull
  public final TextView tvSendDesc;

  @NonNull
  public final TextView tvSendSource;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final TextView tvSendTitle;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private, so bind is the only way to build an instance; the arguments arrive in the same order
   * bind resolves them.
   */
  private ItemMsgCodediggerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMultiChat,
      @NonNull ImageView ivReceiveIcon, @NonNull ImageView ivReceiveSourceIcon,
      @NonNull ImageView ivSendIcon, @NonNull ImageView ivSendSourceIcon,
      @NonNull LinearLayout llReceiveContainer, @NonNull LinearLayout llSendContainer,
      @NonNull LinearLayout llSendItem, @NonNull TextView readStatesTv,
      @NonNull LinearLayout receiveItem, @NonNull FrameLayout sendItem,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull TextView tvReceiveDesc, @NonNull TextView tvReceiveSource,
      @NonNull TextView tvReceiveTime, @NonNull TextView tvReceiveTitle,
      @NonNull TextView tvSendDesc, @NonNull TextView tvSendSource, @NonNull TextView tvSendTime,
      @NonNull TextView tvSendTitle, @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.ivMultiChat = ivMultiChat;
    this.ivReceiveIcon = ivReceiveIcon;
    this.ivReceiveSourceIcon = ivReceiveSourceIcon;
    this.ivSendIcon = ivSendIcon;
    this.ivSendSourceIcon = ivSendSourceIcon;
    this.llReceiveContainer = llReceiveContainer;
    this.llSendContainer = llSendContainer;
    this.llSendItem = llSendItem;
    this.readStatesTv = readStatesTv;
    this.receiveItem = receiveItem;
    this.sendItem = sendItem;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.tvReceiveDesc = tvReceiveDesc;
    this.tvReceiveSource = tvReceiveSource;
    this.tvReceiveTime = tvReceiveTime;
    this.tvReceiveTitle = tvReceiveTitle;
    this.tvSendDesc = tvSendDesc;
    this.tvSendSource = tvSendSource;
    this.tvSendTime = tvSendTime;
    this.tvSendTitle = tvSendTitle;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so any layout_ attributes on the root that need parent layout params
   * are not applied; use the three-argument form when the item will sit inside a ViewGroup.
   */
  @NonNull
  public static ItemMsgCodediggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgCodediggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params from it. Attaching is always
    // false because inflating with attach set to true returns the parent instead of the item root,
    // and bind needs the item root.
    View root = inflater.inflate(R.layout.item_msg_codedigger, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view inflated earlier, such as one reused by a list adapter. rootView must be a
   * LinearLayout with every required id somewhere below it.
   */
  @NonNull
  public static ItemMsgCodediggerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, with id still holding
    // the id that failed. The return inside is reached only when all twenty-two views are found.
    missingId: {
      // id is assigned before each lookup so the error can name the exact view that failed. When
      // several views are absent, this order decides which one is reported.
      id = R.id.ivMultiChat;
      ImageView ivMultiChat = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiChat == null) {
        break missingId;
      }

      id = R.id.ivReceiveIcon;
      ImageView ivReceiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveIcon == null) {
        break missingId;
      }

      id = R.id.ivReceiveSourceIcon;
      ImageView ivReceiveSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveSourceIcon == null) {
        break missingId;
      }

      id = R.id.ivSendIcon;
      ImageView ivSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendIcon == null) {
        break missingId;
      }

      id = R.id.ivSendSourceIcon;
      ImageView ivSendSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendSourceIcon == null) {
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

      id = R.id.tvReceiveDesc;
      TextView tvReceiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveDesc == null) {
        break missingId;
      }

      id = R.id.tvReceiveSource;
      TextView tvReceiveSource = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveSource == null) {
        break missingId;
      }

      id = R.id.tvReceiveTime;
      TextView tvReceiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTime == null) {
        break missingId;
      }

      id = R.id.tvReceiveTitle;
      TextView tvReceiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTitle == null) {
        break missingId;
      }

      id = R.id.tvSendDesc;
      TextView tvSendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDesc == null) {
        break missingId;
      }

      id = R.id.tvSendSource;
      TextView tvSendSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSource == null) {
        break missingId;
      }

      id = R.id.tvSendTime;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      id = R.id.tvSendTitle;
      TextView tvSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // child lookup has succeeded.
      return new ItemMsgCodediggerBinding((LinearLayout) rootView, ivMultiChat, ivReceiveIcon,
          ivReceiveSourceIcon, ivSendIcon, ivSendSourceIcon, llReceiveContainer, llSendContainer,
          llSendItem, readStatesTv, receiveItem, sendItem, sendStatusTag, targetAvatar, tvReceiveDesc,
          tvReceiveSource, tvReceiveTime, tvReceiveTitle, tvSendDesc, tvSendSource, tvSendTime,
          tvSendTitle, userAvatar);
    }
    // getResourceName turns the int id into its full "package:id/name" form; for example, if only
    // tvSendTime is missing, the message ends with "id/tvSendTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
