/*
 * Consultation service row on the group row binding; its long-click listener is the adapter's
 * showDeletePop, and the reader label is hidden after each bind.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;

import zenmeto.cn.xiaohui.business.conversation.bean.ConsulterServiceConversation;
import zenmeto.cn.xiaohui.im.ConsulterServiceConversationListItemAdapter;

/**
 * 客服咨询列表中的一行，长按只提供删除
 */
public class ConsulterServiceConversationViewHolder extends BaseChatGroupViewHolder {

    public ConsulterServiceConversationViewHolder(View itemView, ConsulterServiceConversationListItemAdapter adapter) {
        super(itemView, true, adapter::showDeletePop);
    }

    public void setData(ConsulterServiceConversation conversation) {
        setCommonData(conversation);
        // Hidden after setCommonData, so it stays hidden whatever the common bind does.
        readerView.setVisibility(View.GONE);
    }
}
