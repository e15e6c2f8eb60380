/*
 * Provides a typed handle on the ImageView with ID ivReceiveSourceIcon inside the
 * include_chat_msg_source_receive layout. Callers either inflate the layout, which runs bind on
 * the new root, or call bind on a root they already hold. In both cases a binding is returned only
 * when the icon is found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class IncludeChatMsgSourceReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView receiveSourceIcon;

  private IncludeChatMsgSourceReceiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView receiveSourceIcon) {
    this.rootView = rootView;
    this.receiveSourceIcon = receiveSourceIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatMsgSourceReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned binding's root is detached
    // and has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeChatMsgSourceReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_chat_msg_source_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeChatMsgSourceReceiveBinding bind(@NonNull View rootView) {
    // Leaving the block reports the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.ivReceiveSourceIcon;
      ImageView receiveSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveSourceIcon == null) {
        break missingId;
      }

      return new IncludeChatMsgSourceReceiveBinding((LinearLayout) rootView, receiveSourceIcon);
    }
    // Reached only through the break above, so id still holds R.id.ivReceiveSourceIcon when the
    // message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
