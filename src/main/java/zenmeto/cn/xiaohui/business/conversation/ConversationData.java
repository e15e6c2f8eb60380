/*
 * Builds the conversation list for the current user from local data on a worker thread. It starts
 * from the cached ordinary conversations, then appends the visible associated-account
 * conversations, then mail conversations, then merged-forward conversations, in that order. The
 * two private loaders read rows from IMChatDataDao for the user's IM account and chat server id.
 * They convert each row into a conversation bean, shorten its preview text and tag it with the
 * company id. They return an empty list, never null, when there are no rows.
 */
package zenmeto.cn.xiaohui.business.conversation;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.business.conversation.bean.AssociatedAccountConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.LatestAssociatedAccountConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.MailConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.MultiMsgForwardConversation;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.EmailInfo;
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardInfo;

public class ConversationData {

    @NonNull
    @WorkerThread
    private static List<MailConversation> loadMailConversations(String imUser, long companyId) {
        // The company id passed here is the user's chat server id, as supplied by
        // loadFromDatabase.
        List<EmailInfo> emails = IMChatDataDao.getInstance().getEmails(imUser, companyId);
        List<MailConversation> mailConversations = new ArrayList<>();
        if (!CommonUtils.isListEmpty(emails)) {
            for (EmailInfo email : emails) {
                MailConversation conversation = new MailConversation();
                conversation.convert(email);
                String content = conversation.content;
                // Previews over 20 characters keep their first 20 plus "...". A 25-character body
                // becomes 23 characters, and a 20-character body is left as is.
                if ((content != null) && (content.length() > 20)) {
                    conversation.content = content.substring(0, 20) + "...";
                }
                // The numeric id is stored on the bean as a string, for example 7 becomes "7".
                conversation.setCompanyId(String.valueOf(companyId));
                mailConversations.add(conversation);
            }
        }
        return mailConversations;
    }

    @NonNull
    @WorkerThread
    private static List<MultiMsgForwardConversation> loadMultiMsgForwardConversations(String imUser, long companyId) {
        // Same load, convert, truncate and tag pattern as the mail loader, but applied to
        // merged-forward records.
        List<MultiMsgForwardInfo> multimsgs = IMChatDataDao.getInstance().getMultiMsgForwards(imUser, companyId);
        List<MultiMsgForwardConversation> multimsgConversations = new ArrayList<>();
        if (!CommonUtils.isListEmpty(multimsgs)) {
            for (MultiMsgForwardInfo multimsg : multimsgs) {
                MultiMsgForwardConversation conversation = new MultiMsgForwardConversation();
                conversation.convert(multimsg);
                String contentStr = conversation.contentStr;
                // The preview is replaced through the setter, with the same cut of 20 characters
                // plus "...".
                if ((contentStr != null) && (contentStr.length() > 20)) {
                    conversation.setContentStr(contentStr.substring(0, 20) + "...");
                }
                conversation.setCompanyId(String.valueOf(companyId));
                multimsgConversations.add(conversation);
            }
        }
        return multimsgConversations;
    }

    @WorkerThread
    public static List<Conversation> loadFromDatabase() {
        // The cached ordinary conversations for this user form the base list, and every later
        // group is appended to that same list object.
        final User currentUser = UserService.getInstance().getCurrentUser();

        //普通会话
        List<Conversation> cacheConList = ConversationService.getInstance().getCacheConList(currentUser);

        //关联会话
        List<AssociatedAccountConversation> associatedAccountConversations = LatestAssociatedAccountConversation.getInstance().getCacheList();
        // Only associated accounts whose isVisible() is true join the list; hidden ones are
        // skipped.
        if (!CommonUtils.isListEmpty(associatedAccountConversations)) {
            for (Conversation conversation : associatedAccountConversations) {
                if (conversation instanceof AssociatedAccountConversation) {
                    AssociatedAccountConversation associatedAccountConversation = (AssociatedAccountConversation) conversation;
                    if (associatedAccountConversation.isVisible()) {
                        cacheConList.add(conversation);
                    }
                }
            }
        }

        // The IM user name and chat server id select the mail and merged-forward rows for this
        // account.
        String imUser = currentUser.getImUser();
        long companyId = currentUser.getChatServerId();

        //邮件会话
        List<MailConversation> mailConversations = loadMailConversations(imUser, companyId);
        if (!CommonUtils.isListEmpty(mailConversations)) {
            cacheConList.addAll(mailConversations);
        }

        //合并转发会话
        List<MultiMsgForwardConversation> multimsgConversations = loadMultiMsgForwardConversations(imUser, companyId);
        if (!CommonUtils.isListEmpty(multimsgConversations)) {
            cacheConList.addAll(multimsgConversations);
        }

        // The order is ordinary, then associated, then mail, then merged-forward; nothing here
        // sorts the combined list.
        return cacheConList;
    }
}
