/*
 * Wraps an inflated list-item layout so its nine required children (two WebViews, four ImageViews,
 * one TextView and two LinearLayouts) can be reached as typed final fields without repeated
 * lookups. Both inflate overloads create the root and pass it to bind, and bind can also be called
 * on a root inflated elsewhere. bind resolves every child and builds the instance, and the root
 * must be a LinearLayout because bind casts it.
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

import com.tencent.smtt.sdk.WebView;

import zenmeto.cn.xiaohui.R;

public final class ListitemEmbedmentWebBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView leftMsg;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout receiverItem;

  @NonNull
  public final WebView rightMsg;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ListitemEmbedmentWebBinding(@NonNull LinearLayout rootView, @NonNull WebView leftMsg,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout receiverItem, @NonNull WebView rightMsg,
      @NonNull LinearLayout sendItem, @NonNull ImageView sendStatusTag,
      @NonNull ImageView targetAvatar, @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.leftMsg = leftMsg;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiverItem = receiverItem;
    this.rightMsg = rightMsg;
    this.sendItem = sendItem;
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
  public static ListitemEmbedmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching and added afterwards, so a given parent still lets the
   * inflater build layout params while attachment follows the caller's flag. When attachToParent
   * is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static ListitemEmbedmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_embedment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEmbedmentWebBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block and skips the return, while id still holds the
    // identifier just tried. For example, if left_msg is found but multi_chat_flag_icon is not,
    // the message names multi_chat_flag_icon.
    missingId: {
      id = R.id.left_msg;
      // The lookup is generic, so a view under this id that is not a WebView throws
      // ClassCastException here instead of taking the missing-id path.
      WebView leftMsg = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.receiver_item;
      LinearLayout receiverItem = ViewBindings.findChildViewById(rootView, id);
      if (receiverItem == null) {
        break missingId;
      }

      id = R.id.right_msg;
      WebView rightMsg = ViewBindings.findChildViewById(rootView, id);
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

      // The root itself is cast, so a root that is not a LinearLayout throws ClassCastException
      // even when every child was found.
      return new ListitemEmbedmentWebBinding((LinearLayout) rootView, leftMsg, multiChatFlagIcon,
          readStatesTv, receiverItem, rightMsg, sendItem, sendStatusTag, targetAvatar, userAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
