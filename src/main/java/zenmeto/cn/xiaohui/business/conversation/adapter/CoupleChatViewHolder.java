/*
 * Binds a one-to-one conversation row. The base holder fills the common fields first. This holder
 * then swaps in a fixed title for the assistant conversation. It also shows a read or unread label
 * when the current user sent the last message. updateReadState is public, so the label can be
 * refreshed without rebinding the whole row.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;

import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;
import zenmeto.cn.xiaohui.im.utils.AssistantUtils;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * 单聊会话行；自己发出的最后一条消息显示已读/未读
 */
public class CoupleChatViewHolder extends BaseCoupleViewHolder {
    /**
     * Kept for subclasses that need the list adapter, such as MailViewHolder, which ties its
     * request to the adapter's disposables.
     */
    protected final ConversationListItemAdapter adapter;

    public CoupleChatViewHolder(View itemView, ConversationLongClickListener listener, ConversationListItemAdapter adapter) {
        super(itemView, listener);
        this.adapter = adapter;
    }

    @Override
    public void setData(Conversation conversation) {
        super.setData(conversation);
        if (AssistantUtils.isXiaohuiAssistant(conversation)) {
            nameView.setText(Cxt.getStr(R.string.xiaohui_assistant_conversation_title));
        }
        updateReadState();
    }

    public void updateReadState() {
        // The label shows only when every condition holds: a bound conversation, the user setting
        // on, the last message sent by self, a message present, and not the assistant. Otherwise
        // it is hidden with GONE, so it takes no space.
        boolean show = conversation != null && UserService.getInstance().isShowReadStatus() && conversation.isSentFromSelf()
                && conversation.getImMessage() != null && !AssistantUtils.isXiaohuiAssistant(conversation);
        readerView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            readerView.setText(Cxt.getStr(conversation.isRead() ? R.string.user_im_isread_tx : R.string.user_im_unread_tx));
        }
    }
}
