/*
 * Conversation-list entry for a mail account, filled either from a stored EmailInfo record or by
 * copying another MailConversation; tapping it opens the email list. equals compares the displayed
 * fields, so an entry whose content, time, unread or top state has changed counts as different.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Objects;

import zenmeto.com.utils.XHMailBizUtils;
import zenmeto.com.xhdatabaselib.entity.im.EmailInfo;

public class MailConversation extends Conversation {
    public String emailId;
    public String mailAccount;
    public String idMark;
    public String sendFrom;
    public String content;
    public boolean authFail;

    /**
     * Only when both times are non-null does it compare emailId, sendFrom, content, unread flag,
     * time in milliseconds, top flag and icon URL. mailAccount, idMark, title and authFail are not
     * compared. Otherwise it falls back to super.equals.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MailConversation){
            MailConversation conversation = (MailConversation) obj;
            Date time = getTime();
            Date timeOther = conversation.getTime();
            if (time != null && timeOther != null){
                return Objects.equals(emailId,conversation.emailId) && Objects.equals(sendFrom,conversation.sendFrom) && Objects.equals(content,conversation.content) && isHasUnread() == conversation.isHasUnread() && (time.getTime() == timeOther.getTime()) && isTop() == conversation.isTop() && Objects.equals(getIconUrl(),conversation.getIconUrl());
            }
        }
        return super.equals(obj);
    }

    @Override
    public void startChatActivity(Context context) {
        // Opens the email list for this entry's emailId and mailAccount.
        XHMailBizUtils.startEmailListActivity(context,emailId,mailAccount);
    }

    /**
     * Copies display fields only. emailId, mailAccount and authFail stay as they are on this
     * object, so it keeps its own identity while taking newer content.
     */
    public void convert(MailConversation mailConversation){
        idMark = mailConversation.idMark;
        setTitle(mailConversation.getTitle());
        sendFrom = mailConversation.sendFrom;
        content = mailConversation.content;
        setIconUrl(mailConversation.getIconUrl());
        setTime(mailConversation.getTime());
        setHasUnread(mailConversation.isHasUnread());
        setTop(mailConversation.isTop());
    }

    public void convert(EmailInfo mailInfo){
        emailId = mailInfo.emailId;
        mailAccount = mailInfo.mailAccount;
        // idMark is built from the record's imUserId and chatServerId.
        idMark = mailInfo.imUserId + mailInfo.chatServerId;
        setTitle(mailInfo.mailAccount);
        sendFrom = mailInfo.sendFrom;
        content = mailInfo.contentDes;
        setIconUrl(mailInfo.imgUrl);
        // The record's time is treated as epoch milliseconds.
        setTime(new Date(mailInfo.time));
        // Unread is the inverse of the record's isRead flag.
        setHasUnread(!mailInfo.isRead);
        setTop(mailInfo.isTop);
    }


    @Override
    public String toString() {
        return "MailConversation{" +
                "emailId='" + emailId + '\'' +
                ", mailAccount='" + mailAccount + '\'' +
                ", idMark='" + idMark + '\'' +
                ", sendFrom='" + sendFrom + '\'' +
                ", content='" + content + '\'' +
                ", authFail=" + authFail +
                '}';
    }
}
