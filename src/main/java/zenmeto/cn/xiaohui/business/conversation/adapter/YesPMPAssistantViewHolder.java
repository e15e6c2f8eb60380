/*
 * Binds the project-assistant notice row like a one-to-one row. The only change is that the
 * content line shows the conversation's target nickname instead of the default content text.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;

import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;

/**
 * 项目助手通知会话行，内容为最新一条通知
 */
public class YesPMPAssistantViewHolder extends CoupleChatViewHolder {

    public YesPMPAssistantViewHolder(View itemView, ConversationLongClickListener listener, ConversationListItemAdapter adapter) {
        super(itemView, listener, adapter);
    }

    @Override
    protected void updateContentText() {
        contentView.setText(conversation.getTargetNickName());
    }
}
