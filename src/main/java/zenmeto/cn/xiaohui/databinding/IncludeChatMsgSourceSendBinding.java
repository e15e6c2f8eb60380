/*
 * Mirrors the receive-side icon binding for include_chat_msg_source_send, holding the LinearLayout
 * root and the ImageView with ID ivSendSourceIcon. bind performs the one lookup and throws
 * NullPointerException with the resource name when it fails. The inflate overloads only create the
 * tree, optionally attach it, and then call bind.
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

public final class IncludeChatMsgSourceSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sendSourceIcon;

  private IncludeChatMsgSourceSendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sendSourceIcon) {
    this.rootView = rootView;
    this.sendSourceIcon = sendSourceIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatMsgSourceSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeChatMsgSourceSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_chat_msg_source_send, parent, false);
    // addView runs before bind checks the children, so a layout missing ivSendSourceIcon is
    // already attached to parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeChatMsgSourceSendBinding bind(@NonNull View rootView) {
    // Leaving the block reports the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.ivSendSourceIcon;
      ImageView sendSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendSourceIcon == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      return new IncludeChatMsgSourceSendBinding((LinearLayout) rootView, sendSourceIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
