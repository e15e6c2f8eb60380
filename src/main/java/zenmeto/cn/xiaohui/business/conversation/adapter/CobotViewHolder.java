/*
 * Row that reuses the couple chat row unchanged, only passing the listener and adapter through.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;

import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;

/**
 * Cobot 会话行，按单聊行显示
 */
public class CobotViewHolder extends CoupleChatViewHolder {

    public CobotViewHolder(View itemView, ConversationLongClickListener listener, ConversationListItemAdapter adapter) {
        super(itemView, listener, adapter);
    }
}
