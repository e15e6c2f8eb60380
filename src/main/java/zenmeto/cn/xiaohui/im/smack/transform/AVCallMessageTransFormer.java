/*
 * Converts an in-memory chat message into a ChatHistory database row. toChatHistory fills the
 * owner columns from UserService's current user and takes the times, status and ids from the
 * message. Group name, subject id and ChatType.group are set only for a GroupChatMessage, and the
 * success callback URL only for a CoupleChatMessage. Only IMTextContent is converted; any other
 * content yields null, which callers must handle.
 */
package zenmeto.cn.xiaohui.im.smack.transform;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

/**
 * 音视频通话消息转换为聊天记录
 */
public class AVCallMessageTransFormer {

    /**
     * targetName and targetAtDomain come from the caller, not the message; they fill their own
     * target columns next to the message's getTargetAtDomain and getTargetUserNickName values.
     */
    public static ChatHistory toChatHistory(AbstractIMMessage imMessage, String targetName, String targetAtDomain) {
        // getCurrentUser() is dereferenced without a check, so a current user must exist when this
        // is called.
        User currentUser = UserService.getInstance().getCurrentUser();
        String userId = currentUser.getImUser();
        String myAvatarUrl = currentUser.getAvatarURL();
        String xiaohuiHao = currentUser.getXiaohuiHao();
        String userAtDomain = currentUser.getImDomain();
        AbstractIMMessageContent content = imMessage.getContent();
        long createTime = imMessage.getCreateTime();
        long localTime = imMessage.getLocalTime();
        long destoryTime = imMessage.getDestoryTime();
        IMMessageStatus status = imMessage.getStatus();
        String messageId = imMessage.getMessageId();
        // businessType is never assigned, so the row always stores null for it.
        String businessType = null;
        String sucCallbackUrl = null;
        if (imMessage instanceof CoupleChatMessage) {
            sucCallbackUrl = ((CoupleChatMessage) imMessage).getSucCallbackUrl();
        }
        Long historyId = imMessage.getHistoryId();
        String groupName = null;
        Long subjectId = null;
        // Defaults to one-to-one; it is switched to ChatType.group below only for a
        // GroupChatMessage.
        ChatType singleChat = ChatType.user;
        if (imMessage instanceof GroupChatMessage) {
            GroupChatMessage imMessageGroup = (GroupChatMessage) imMessage;
            groupName = imMessageGroup.getGroupName();
            subjectId = imMessageGroup.getSubjectId();
            singleChat = ChatType.group;
        }
        if (content instanceof IMTextContent) {
            IMTextContent imTextContent = (IMTextContent) content;
            String text = imTextContent.getText();
            MessageType messageType = imTextContent.getMessageType();
            Map<String, Serializable> baseDataMap = null;
            // Only group messages pass base data into getOuterExtendData; for one-to-one messages
            // it receives null.
            if (imMessage instanceof GroupChatMessage) {
                baseDataMap = ((GroupChatMessage) imMessage).getBaseData();
            }
            String outerExtendData = imTextContent.getOuterExtendData(createTime, baseDataMap);
            // Indexes 0, 1 and 2 are read below, so the returned array must have at least three
            // elements even when the extend data holds no quote.
            String[] quoteMsgIdList = IMMsgQuoteHelper.getQuoteMsgIdList(outerExtendData);
            // Positional constructor: the null arguments leave those columns unset, true and 0 are
            // fixed values, and the multi-chat type is stored as its String form.
            ChatHistory chatHistory = new ChatHistory(historyId, userId, userAtDomain, imMessage.getUserAtDomain(), imMessage.getTargetAtDomain()
                    , imMessage.getTargetUserNickName(), targetAtDomain, targetName, text
                    , new Date(createTime), new Date(destoryTime), new Date(localTime), outerExtendData
                    , singleChat, status, messageId, null, null, null,
                    null, myAvatarUrl, imMessage.getCompanyId(), xiaohuiHao, groupName, subjectId, messageType, null,
                    null, null, null, null, true, sucCallbackUrl
                    , imTextContent.getMsgType(), businessType, String.valueOf(imMessage.getMultiChatType()), imMessage.getReadStatus(), 0, quoteMsgIdList[0], quoteMsgIdList[1], quoteMsgIdList[2]);
            return chatHistory;
        }
        // Non-text content, including null content (instanceof is false for null), gives null.
        return null;
    }


}
