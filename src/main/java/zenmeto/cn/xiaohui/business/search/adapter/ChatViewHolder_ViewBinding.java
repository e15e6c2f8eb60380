/*
 * Binds a search-result ChatViewHolder's avatar, name and message-count views from its row view,
 * and nulls them on unbind. It implements Unbinder directly rather than extending the
 * conversation-row bindings.
 */
package zenmeto.cn.xiaohui.business.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ChatViewHolder_ViewBinding implements Unbinder {
  private ChatViewHolder target;

  @UiThread
  public ChatViewHolder_ViewBinding(ChatViewHolder target, View source) {
    this.target = target;

    // All three lookups are required, so a missing or mistyped view throws IllegalStateException
    // while the holder is being bound.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'avatar'", ImageView.class);
    target.chatName = Utils.findRequiredViewAsType(source, R.id.tv_chatName, "field 'chatName'", TextView.class);
    target.msgNum = Utils.findRequiredViewAsType(source, R.id.tv_msgNum, "field 'msgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because the first call already cleared target.
    ChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.chatName = null;
    target.msgNum = null;
  }
}
