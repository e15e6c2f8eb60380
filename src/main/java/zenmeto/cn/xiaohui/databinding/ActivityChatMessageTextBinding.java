/*
 * Binds a layout whose root LinearLayout contains a TextView with id msg. bind finds that view,
 * reuses the root as the container field, and throws if msg is absent.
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

public final class ActivityChatMessageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatTextMsgContainer;

  @NonNull
  public final TextView msg;

  /**
   * When built by bind, chatTextMsgContainer and rootView are the same object, so the container
   * field and getRoot refer to one view.
   */
  private ActivityChatMessageTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatTextMsgContainer, @NonNull TextView msg) {
    this.rootView = rootView;
    this.chatTextMsgContainer = chatTextMsgContainer;
    this.msg = msg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_message_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessageTextBinding bind(@NonNull View rootView) {
    // The root view itself serves as the message container.
    LinearLayout chatTextMsgContainer = (LinearLayout) rootView;

    // The root was already cast above, so a root that is not a LinearLayout fails with
    // ClassCastException before this lookup runs. With a single view there is no chain to break
    // out of, so a null result throws at once with the resource name of R.id.msg.
    TextView msg = ViewBindings.findChildViewById(rootView, R.id.msg);
    if (msg == null) {
      String missingId = rootView.getResources().getResourceName(R.id.msg);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityChatMessageTextBinding((LinearLayout) rootView, chatTextMsgContainer, msg);
  }
}
