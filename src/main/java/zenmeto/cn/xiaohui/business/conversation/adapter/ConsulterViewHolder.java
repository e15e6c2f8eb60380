/*
 * User-to-consultant conversation row: base binding with the reader label hidden and content text
 * taken from the message content's consultant-specific text instead of the couple text.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;

import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;

/**
 * 用户与咨询师的会话行
 */
public class ConsulterViewHolder extends BaseCoupleViewHolder {

    public ConsulterViewHolder(View itemView, ConversationLongClickListener listener) {
        super(itemView, listener);
    }

    public void setData(UserConsulterConversation conversation) {
        setCommonData(conversation);
        // Hidden after setCommonData, so the common bind cannot show it.
        readerView.setVisibility(View.GONE);
    }

    @Override
    protected void updateContentText() {
        AbstractIMMessageContent content = conversation.getContent();
        if (conversation.getImMessage() == null) {
            contentView.setText("");
        } else if (content != null) {
            contentView.setText(content.getConsulterConversationText(conversation));
        } else {
            contentView.setText(Cxt.getStr(R.string.user_im_unknown_message_type));
        }
    }
}
