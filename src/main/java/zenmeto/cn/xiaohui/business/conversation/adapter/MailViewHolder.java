/*
 * Binds an email conversation row on top of the one-to-one row. After the base binding, the
 * content is replaced by sender and summary. The unread badge is a 10dp square with its text
 * blanked, so it shows as a dot, and the read label is hidden. A tap marks the email as read
 * through ConversationService.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lanvalor.xhcommonlib.utils.DensityUtils;

import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.MailConversation;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;

/**
 * 邮箱会话行：内容为“发件人：摘要”，未读时只显示红点
 */
public class MailViewHolder extends CoupleChatViewHolder {

    public MailViewHolder(View itemView, ConversationLongClickListener listener, ConversationListItemAdapter adapter) {
        super(itemView, listener, adapter);
        // Width and height use the same pixel value, so the badge is square.
        ViewGroup.LayoutParams params = unreadView.getLayoutParams();
        params.width = DensityUtils.dp2px(itemView.getContext(), 10);
        params.height = params.width;
        unreadView.setLayoutParams(params);
    }

    public void setData(MailConversation conversation) {
        // This overload runs the base binding first. The lines after it then overwrite the base
        // content and hide any read label the base showed.
        super.setData(conversation);
        contentView.setText(conversation.sendFrom + "：" + conversation.content);
        unreadView.setText("");
        readerView.setVisibility(View.GONE);
    }

    @Override
    protected void onConversationClick(Conversation conversation) {
        // The request is added to the adapter's composite disposable, so its lifetime follows the
        // adapter. The completion callback does nothing.
        adapter.getCompositeDisposable().add(ConversationService.getInstance()
                .markEmailAsReadOrNot(true, ((MailConversation) conversation).emailId, () -> {
                }));
    }
}
