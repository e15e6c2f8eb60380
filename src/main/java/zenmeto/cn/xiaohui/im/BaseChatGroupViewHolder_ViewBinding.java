package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class BaseChatGroupViewHolder_ViewBinding implements Unbinder {
  private BaseChatGroupViewHolder holder;

  @UiThread
  public BaseChatGroupViewHolder_ViewBinding(BaseChatGroupViewHolder holder, View source) {
    this.holder = holder;

    holder.unreadTip = Utils.findRequiredViewAsType(source, R.id.message_unread, "field 'unreadTip'", TextView.class);
    holder.conName = Utils.findRequiredViewAsType(source, R.id.conversation_name, "field 'conName'", TextView.class);
    holder.conTime = Utils.findRequiredViewAsType(source, R.id.conversation_time, "field 'conTime'", TextView.class);
    holder.conContent = Utils.findRequiredViewAsType(source, R.id.conversation_content, "field 'conContent'", TextView.class);
    holder.li_rednum = Utils.findRequiredViewAsType(source, R.id.li_rednum, "field 'li_rednum'", LinearLayout.class);
    holder.someOneAtMe = Utils.findOptionalViewAsType(source, R.id.some_one_at_me, "field 'someOneAtMe'", TextView.class);
    holder.sendFailedTag = Utils.findRequiredView(source, R.id.send_failed_tag, "field 'sendFailedTag'");
    holder.liConversationItem = Utils.findRequiredViewAsType(source, R.id.li_conversation_item, "field 'liConversationItem'", LinearLayout.class);
    holder.ivNoDisturb = Utils.findRequiredViewAsType(source, R.id.iv_no_disturb, "field 'ivNoDisturb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChatGroupViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.unreadTip = null;
    holder.conName = null;
    holder.conTime = null;
    holder.conContent = null;
    holder.li_rednum = null;
    holder.someOneAtMe = null;
    holder.sendFailedTag = null;
    holder.liConversationItem = null;
    holder.ivNoDisturb = null;
  }
}
