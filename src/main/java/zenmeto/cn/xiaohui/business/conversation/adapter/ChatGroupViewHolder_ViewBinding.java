/*
 * Adds the multi-chat flag icon to the group-row lookups, after the super constructor has bound
 * the base and group fields. Unbind clears this field first, then the parent classes clear theirs.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ChatGroupViewHolder_ViewBinding extends BaseChatGroupViewHolder_ViewBinding {
  private ChatGroupViewHolder target;

  @UiThread
  public ChatGroupViewHolder_ViewBinding(ChatGroupViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks multi_chat_flag_icon or if that view is not an ImageView.
    target.mMultiChatIcon = Utils.findRequiredViewAsType(source, R.id.multi_chat_flag_icon, "field 'mMultiChatIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiChatIcon = null;

    super.unbind();
  }
}
