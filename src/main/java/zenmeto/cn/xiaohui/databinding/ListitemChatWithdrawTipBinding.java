/*
 * Binds the listitem_chat_withdraw_tip layout, whose root must be a LinearLayout, to an object
 * exposing the root and two child views. The inflate methods inflate that layout and pass it to
 * bind, and bind can also be called on an existing view. bind returns an instance only when both
 * children are found, so the public fields are never null.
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

public final class ListitemChatWithdrawTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatTip;

  @NonNull
  public final LinearLayout chatTipView;

  private ListitemChatWithdrawTipBinding(@NonNull LinearLayout rootView,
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
  public static ListitemChatWithdrawTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatWithdrawTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends layout params here, but attachment happens only through addView
    // below. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_chat_withdraw_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatWithdrawTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides the error. If both views are missing, the exception names
      // chat_tip, because the break happens before chat_tip_view is tried.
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

      return new ListitemChatWithdrawTipBinding((LinearLayout) rootView, chatTip, chatTipView);
    }
    // The resource name, rather than the integer, makes the exception identify which view entry
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
