/*
 * Binds a merged-forward conversation row. After the base binding it shows the short content,
 * falling back to the full content string when the short one is null. It then hides the read label
 * the base may have set.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;

import zenmeto.cn.xiaohui.business.conversation.bean.MultiMsgForwardConversation;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;

/**
 * 合并转发会话行，内容为转发内容的摘要
 */
public class MultiMsgForwardViewHolder extends CoupleChatViewHolder {

    public MultiMsgForwardViewHolder(View itemView, ConversationLongClickListener listener, ConversationListItemAdapter adapter) {
        super(itemView, listener, adapter);
    }

    public void setData(MultiMsgForwardConversation conversation) {
        super.setData(conversation);
        contentView.setText(conversation.getShortContent() != null ? conversation.getShortContent() : conversation.getContentStr());
        readerView.setVisibility(View.GONE);
    }
}
