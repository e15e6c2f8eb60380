/*
 * Binds the eight child views of the listitem_chat_rich_text layout to typed final fields. Either
 * inflate method creates the tree and calls bind. bind searches for the eight ids in a fixed order
 * and builds the binding through the private constructor only when every one is present. Otherwise
 * it throws a NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemChatRichTextBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout there.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout leftItem;

  @NonNull
  public final TextView leftMsg;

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
   * Private, so bind, after its null checks, is the only caller. Arguments of the same type must
   * stay in the order bind passes them.
   */
  private ListitemChatRichTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leftItem, @NonNull TextView leftMsg, @NonNull TextView readStatesTv,
      @NonNull LinearLayout rightItem, @NonNull TextView rightMsg, @NonNull ImageView sendStatusTag,
      @NonNull ImageView targetAvatar, @NonNull ImageView userAvatar) {
    this.root = rootView;
    this.leftItem = leftItem;
    this.leftMsg = leftMsg;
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
    return root;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams and the view is
   * left detached.
   */
  @NonNull
  public static ListitemChatRichTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatRichTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false sizes the root for parent but does not add it yet.
    View root = inflater.inflate(R.layout.listitem_chat_rich_text, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if all eight ids resolve under rootView, and throws a
   * NullPointerException otherwise.
   */
  @NonNull
  public static ListitemChatRichTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // If read_states_tv is missing, left_item and left_msg are found, id becomes
      // R.id.read_states_tv, and the break skips the five lookups after it, so only that id is
      // reported.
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

      // A root element that is not a LinearLayout throws ClassCastException here.
      return new ListitemChatRichTextBinding((LinearLayout) rootView, leftItem, leftMsg,
          readStatesTv, rightItem, rightMsg, sendStatusTag, targetAvatar, userAvatar);
    }
    // getResourceName gives the failing id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
