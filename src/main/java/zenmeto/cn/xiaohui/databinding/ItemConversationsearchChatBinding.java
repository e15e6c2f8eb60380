/*
 * Binds the item_conversationsearch_chat layout, with a RelativeLayout root, to its icon,
 * chat-name text and message-count text. The inflate overloads produce the item root without
 * attaching it through the inflater, optionally add it to a parent, and hand it to bind. bind
 * looks up the three children by id and builds the binding, or throws naming the first missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemConversationsearchChatBinding implements ViewBinding {
  /**
   * The root is cast to RelativeLayout in bind, so the layout's top element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView msgNum;

  /**
   * The argument order (icon, name, count) differs from the field order, and the assignments map
   * them by meaning. Callers of this private constructor must pass arguments in the parameter
   * order shown.
   */
  private ItemConversationsearchChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvChatName, @NonNull TextView tvMsgNum) {
    this.rootView = rootView;
    this.chatName = tvChatName;
    this.icon = ivIcon;
    this.msgNum = tvMsgNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationsearchChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationsearchChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Returning the inflated root rather than the parent lets bind search inside the item.
    // attachToRoot true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_conversationsearch_chat, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationsearchChatBinding bind(@NonNull View rootView) {
    // Resolves each required child view in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_chatName;
      TextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_msgNum;
      TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      return new ItemConversationsearchChatBinding((RelativeLayout) rootView, ivIcon, tvChatName,
          tvMsgNum);
    }
    // The id variable still holds the lookup that returned null, so the exception text names that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
