/*
 * Binds R.layout.listitem_chatlet_web, a chat item whose two message bodies are
 * LollipopFixedWebView views, leftMsg on the receive side and rightMsg on the send side. inflate
 * builds the tree and calls bind, which looks up nine required children by id. It then returns a
 * fully filled instance or throws for the first id missing.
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
import zenmeto.cn.xiaohui.cloudaccount.LollipopFixedWebView;

public final class ListitemChatletWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * This field and rightMsg are the project's LollipopFixedWebView class, so the ids left_msg and
   * right_msg must refer to that class in the layout.
   */
  @NonNull
  public final LollipopFixedWebView leftMsg;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final LollipopFixedWebView rightMsg;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Only bind calls this, and with non-null views only. rootView is the LinearLayout that getRoot
   * later returns.
   */
  private ListitemChatletWebBinding(@NonNull LinearLayout rootView,
      @NonNull LollipopFixedWebView leftMsg, @NonNull ImageView multiChatFlagIcon,
      @NonNull TextView readStatesTv, @NonNull LinearLayout receiveItem,
      @NonNull LollipopFixedWebView rightMsg, @NonNull LinearLayout sendItem,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.rootLayout = rootView;
    this.leftMsg = leftMsg;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveItem = receiveItem;
    this.rightMsg = rightMsg;
    this.sendItem = sendItem;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflated without a parent, so the root has no LayoutParams from its layout_* attributes until
   * it is added to a container.
   */
  @NonNull
  public static ListitemChatletWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ListitemChatletWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so that the item root comes back and goes to bind.
    View root = inflater.inflate(R.layout.listitem_chatlet_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout with all nine ids as descendants. Otherwise a missing id gives
   * NullPointerException and a root of another type gives ClassCastException.
   */
  @NonNull
  public static ListitemChatletWebBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      // The variable's declared type fixes the cast that findChildViewById performs. A view at
      // left_msg that is not a LollipopFixedWebView fails here with ClassCastException, not with
      // the missing-id error.
      id = R.id.left_msg;
      LollipopFixedWebView leftMsg = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.right_msg;
      LollipopFixedWebView rightMsg = ViewBindings.findChildViewById(rootView, id);
      if (rightMsg == null) {
        break missingId;
      }

      id = R.id.send_item;
      LinearLayout sendItem = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned views.
      return new ListitemChatletWebBinding((LinearLayout) rootView, leftMsg, multiChatFlagIcon,
          readStatesTv, receiveItem, rightMsg, sendItem, sendStatusTag, targetAvatar, userAvatar);
    }
    // Only a break reaches this point, and id holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
