/*
 * Binds a group-chat conversation row. It adds two optional badges to the shared row layout: one
 * for being mentioned and one for new essence content. It also builds a preview in the form
 * "sender: text", where the part after the colon turns red for an unplayed voice message and gray
 * otherwise. setCommonData runs the base binding and then refreshes both badges. The background is
 * only drawn by the base class when topEnable is set.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.customerservice.ConversationLongClickListener;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.AutoAudioMsgPlayHelper;

public class BaseChatGroupViewHolder extends BaseCoupleViewHolder {
    
    /**
     * When false, updateBackground skips the base implementation, so pinned styling is not
     * applied.
     */
    protected final boolean topEnable;

    /**
     * May be null when the inflated layout lacks this view; the update methods check for that.
     */
    @Nullable
    TextView someOneAtMeView;

    @Nullable
    TextView newEssenceView;

    public BaseChatGroupViewHolder(View itemView, boolean topEnable, ConversationLongClickListener conversationLongClickListener) {
        super(itemView,conversationLongClickListener);
        this.topEnable = topEnable;
        this.someOneAtMeView = itemView.findViewById(R.id.some_one_at_me);
        this.newEssenceView = itemView.findViewById(R.id.tv_new_essence_kanban);
    }

    private void updateEssenceKanban(AbstractGroupConversation abstractGroupConversation) {
        if (newEssenceView != null) {
            newEssenceView.setVisibility(abstractGroupConversation.isNewEssenceKanban() ? View.VISIBLE : View.GONE);
        }
    }

    private void updateAtMeVisibility(AbstractGroupConversation abstractGroupConversation) {
        if (someOneAtMeView != null) {
            // The mention badge needs both a mention and unread messages, so once the group is
            // read the badge hides.
            someOneAtMeView.setVisibility((abstractGroupConversation.isSomeOneAtMe() && abstractGroupConversation.isHasUnread()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void updateBackground() {
        if (topEnable) {
            super.updateBackground();
        }
    }

    @Override
    protected void updateContentText() {
        // Non-group conversations keep whatever preview text was already shown.
        if(!(conversation instanceof AbstractGroupConversation)) {
            return;
        }
        AbstractIMMessageContent abstractIMMessageContent = conversation.getContent();
        String senderNickName = "";
        AbstractIMMessage imMessage = conversation.getImMessage();
        if (imMessage != null) {
            IMRemarkService service = IMRemarkService.Companion.getInstance();
            // The domain remark name for the sender is preferred; the group nickname is used only
            // when that lookup returns an empty string.
            senderNickName = service.getTargetUserDomainName(imMessage.getTargetUserName());
            if (TextUtils.isEmpty(senderNickName)) {
                senderNickName = ((AbstractGroupConversation) conversation).getTargetUserNickName((GroupChatMessage) imMessage);
            }
        }
        if (abstractIMMessageContent != null) {
            String contentText = abstractIMMessageContent.getGroupConversationText(conversation, senderNickName);
            //冒号后的内容：语音未播放时显示红色，否则显示灰色
            SpannableString ss = new SpannableString(contentText);
            ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Cxt.getColor(R.color.color_999999));
            // A played voice message, or any other played content, is gray; an unplayed voice
            // message is red.
            ForegroundColorSpan colorSpan = AutoAudioMsgPlayHelper.getVoiceMsgPlayStatus(conversation) ? grayColorSpan :
                    new ForegroundColorSpan(Cxt.getColor(R.color.red));
            ss.setSpan(colorSpan,
                    contentText.indexOf(":") + 1, contentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(ss);
        } else {
            // With unknown content, received messages name the sender, sent ones show a generic
            // notice, and any other direction shows an empty preview.
            if (conversation.isReceive()) {
                contentView.setText(Cxt.getStr(R.string.user_im_unknown_message_type_with_nick, senderNickName));
            } else {
                if (IMMessageDirect.send.equals(conversation.getDirect())) {
                    contentView.setText(Cxt.getStr(R.string.user_im_unknown_message_type));
                } else {
                    contentView.setText("");
                }
            }
        }
    }

    /**
     * Overload for group conversations: base binding first, then the mention and essence badges,
     * which depend on group-only state.
     */
    public void setCommonData(AbstractGroupConversation abstractGroupConversation) {
        super.setCommonData(abstractGroupConversation);
        updateAtMeVisibility(abstractGroupConversation);
        updateEssenceKanban(abstractGroupConversation);

    }

}
