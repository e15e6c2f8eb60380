/*
 * Binds a customer-service group row by passing the conversation to the group holder's shared
 * setCommonData. The constructor passes true for the base holder's boolean argument.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;

import zenmeto.cn.xiaohui.business.conversation.bean.ServantGroupConversation;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;

/**
 * 客服群会话行
 */
public class ServantGroupViewHolder extends BaseChatGroupViewHolder {

    public ServantGroupViewHolder(View itemView, ConversationLongClickListener listener) {
        super(itemView, true, listener);
    }

    public void setData(ServantGroupConversation conversation) {
        setCommonData(conversation);
    }
}
