/*
 * Has the same shape as the left-hand quote binding but targets include_chat_msg_quote_right. bind
 * finds the TextView with ID tvQuoteMsg beneath a LinearLayout root and stores both, throwing
 * NullPointerException naming the ID if the text view is absent.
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

public final class IncludeChatMsgQuoteRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView quoteMsg;

  private IncludeChatMsgQuoteRightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView quoteMsg) {
    this.rootView = rootView;
    this.quoteMsg = quoteMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatMsgQuoteRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeChatMsgQuoteRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving the inflater's attach flag false keeps the returned view equal
    // to the layout root, which bind needs; any attaching happens through addView afterwards.
    View root = inflater.inflate(R.layout.include_chat_msg_quote_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeChatMsgQuoteRightBinding bind(@NonNull View rootView) {
    // Leaving the block reports the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.tvQuoteMsg;
      TextView quoteMsg = ViewBindings.findChildViewById(rootView, id);
      if (quoteMsg == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new IncludeChatMsgQuoteRightBinding((LinearLayout) rootView, quoteMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
