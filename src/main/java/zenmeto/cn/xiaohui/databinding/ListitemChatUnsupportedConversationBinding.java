/*
 * Wraps the listitem_chat_unsupported_conversation layout, whose root must be a LinearLayout, and
 * exposes twelve of its child views as final public fields. An instance comes only from bind,
 * either directly or through one of the inflate methods, which inflate the layout and then call
 * bind. bind looks up each child by id in a fixed order and stops at the first one that is absent,
 * so an object either has all twelve views or is never created. The root stays private and is
 * reached through getRoot.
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

public final class ListitemChatUnsupportedConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatTip;

  @NonNull
  public final LinearLayout chatTipView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout leftItem;

  @NonNull
  public final TextView leftMsg;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout rightItem;

  @NonNull
  public final TextView rightMsg;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * The constructor is private, so bind is the only place that creates an instance, and it passes
   * a view only after checking that the view is not null.
   */
  private ListitemChatUnsupportedConversationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatTip, @NonNull LinearLayout chatTipView,
      @NonNull FrameLayout flContent, @NonNull LinearLayout leftItem, @NonNull TextView leftMsg,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout rightItem, @NonNull TextView rightMsg, @NonNull ImageView sendStatusTag,
      @NonNull ImageView targetAvatar, @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.chatTip = chatTip;
    this.chatTipView = chatTipView;
    this.flContent = flContent;
    this.leftItem = leftItem;
    this.leftMsg = leftMsg;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.rightItem = rightItem;
    this.rightMsg = rightMsg;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChatUnsupportedConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to build layout params for the root, so its
    // layout_ attributes from the XML are not applied until some later caller adds it with params
    // of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatUnsupportedConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means a non-null parent is used only to build
    // layout params, and attachment depends on attachToParent. If attachToParent is true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.listitem_chat_unsupported_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatUnsupportedConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are checked in this order, so when several views are missing, only the first one
      // in this sequence is reported. For example, if fl_content and user_avatar are both absent,
      // the error names fl_content.
      id = R.id.chat_tip;
      // Each local's declared type adds a cast to the value returned by findChildViewById. A view
      // with the right id but a different widget type fails with ClassCastException rather than
      // taking the missing-view path.
      TextView chatTip = ViewBindings.findChildViewById(rootView, id);
      if (chatTip == null) {
        break missingId;
      }

      id = R.id.chat_tip_view;
      LinearLayout chatTipView = ViewBindings.findChildViewById(rootView, id);
      if (chatTipView == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.left_item;
      LinearLayout leftItem = ViewBindings.findChildViewById(rootView, id);
      if (leftItem == null) {
        break missingId;
      }

      id = R.id.left_msg;
      TextView leftMsg = ViewBindings.findChildViewById(rootView, id);
      if (leftMsg == null) {
        break missingId;
      }

      id = R.id.multi_chat_flag_icon;
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      id = R.id.right_item;
      LinearLayout rightItem = ViewBindings.findChildViewById(rootView, id);
      if (rightItem == null) {
        break missingId;
      }

      id = R.id.right_msg;
      TextView rightMsg = ViewBindings.findChildViewById(rootView, id);
      if (rightMsg == null) {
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

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all twelve lookups succeed. A root of another
      // type therefore throws ClassCastException here even when every child is present.
      return new ListitemChatUnsupportedConversationBinding((LinearLayout) rootView, chatTip,
          chatTipView, flContent, leftItem, leftMsg, multiChatFlagIcon, readStatesTv, rightItem,
          rightMsg, sendStatusTag, targetAvatar, userAvatar);
    }
    // getResourceName turns the integer id into its full resource name, so the exception names the
    // view entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
