/*
 * Wraps the listitem_chat_unsupported layout, whose root must be a LinearLayout, in an object that
 * holds the root and two child views. Both inflate methods end in bind. Callers that already have
 * a view tree can call bind directly. bind builds the object only if both children are found, so
 * every public field is non-null once an instance exists.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemChatUnsupportedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatTip;

  @NonNull
  public final LinearLayout chatTipView;

  private ListitemChatUnsupportedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatTip, @NonNull LinearLayout chatTipView) {
    this.rootView = rootView;
    this.chatTip = chatTip;
    this.chatTipView = chatTipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChatUnsupportedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatUnsupportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added afterwards, so a non-null parent
    // still supplies the root's layout params while attachToParent alone decides whether it is
    // attached. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.listitem_chat_unsupported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatUnsupportedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chat_tip;
      TextView chatTip = ViewBindings.findChildViewById(rootView, id);
      if (chatTip == null) {
        break missingId;
      }

      id = R.id.chat_tip_view;
      LinearLayout chatTipView = ViewBindings.findChildViewById(rootView, id);
      if (chatTipView == null) {
        break missingId;
      }

      return new ListitemChatUnsupportedBinding((LinearLayout) rootView, chatTip, chatTipView);
    }
    // id still holds the lookup that failed. For example, if chat_tip is found but chat_tip_view
    // is not, id is R.id.chat_tip_view and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
