/*
 * Binds a small chat tip row layout to two typed fields, one for the tip text and one for its
 * container, with either inflate method ending in bind. bind checks both ids in order and throws,
 * naming the first missing id, before constructing.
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

public final class ListitemChatTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatTip;

  @NonNull
  public final LinearLayout chatTipView;

  private ListitemChatTipBinding(@NonNull LinearLayout rootView, @NonNull TextView chatTip,
      @NonNull LinearLayout chatTipView) {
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
  public static ListitemChatTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives addView.
   */
  @NonNull
  public static ListitemChatTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives layout params that fit parent, while still
    // returning the row itself.
    View root = inflater.inflate(R.layout.listitem_chat_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatTipBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failed id is still known after the break.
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

      // Reached only after both lookups succeed; the root must be a LinearLayout for the cast.
      return new ListitemChatTipBinding((LinearLayout) rootView, chatTip, chatTipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing chat_tip or chat_tip_view fails here at bind time, with the missing
    // resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
