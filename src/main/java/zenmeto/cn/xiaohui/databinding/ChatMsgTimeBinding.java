/*
 * Binds the message time row, a ConstraintLayout root with a single time text view. The inflate
 * overloads create the tree and pass its root to bind, which needs only one lookup.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ChatMsgTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatMsgTime;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout chatMsgTimeView;

  private ChatMsgTimeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView chatMsgTime,
      @NonNull ConstraintLayout chatMsgTimeView) {
    this.rootView = rootView;
    this.chatMsgTime = chatMsgTime;
    this.chatMsgTimeView = chatMsgTimeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMsgTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back; a true attachToParent with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.chat_msg_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMsgTimeBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block; the missing-view error is thrown directly
    // with this id.
    TextView chatMsgTime = ViewBindings.findChildViewById(rootView, R.id.chat_msg_time);
    if (chatMsgTime == null) {
      String missingId = rootView.getResources().getResourceName(R.id.chat_msg_time);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, otherwise this cast throws a ClassCastException.
    ConstraintLayout chatMsgTimeView = (ConstraintLayout) rootView;

    return new ChatMsgTimeBinding((ConstraintLayout) rootView, chatMsgTime, chatMsgTimeView);
  }
}
