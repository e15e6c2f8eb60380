/*
 * A conversation-list entry for one email account that opens that account's email list when
 * tapped. It is filled either from a stored EmailInfo record or by copying another entry. equals
 * compares the email id, sender, content, unread and pinned flags, timestamp and icon URL, but not
 * the title or account. Objects of any other type fall through to the superclass comparison.
 */
package zenmeto.cn.xiaohui.im.bean;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Objects;

import zenmeto.cn.xiaohui.im.Conversation;
import zenmeto.com.utils.XHMailBizUtils;
import zenmeto.com.xhdatabaselib.entity.im.EmailInfo;

public class MailConversation  extends Conversation {
    public String emailId;
    public String mailAccount;
    public String idMark;
    public String content;
    public String sendFrom;

    @Override
    public boolean equals(@Nullable Object obj) {
        if(obj instanceof MailConversation){
            MailConversation mobj = (MailConversation) obj;
            // Both entries must have a time set, or this throws. Times are compared by millisecond
            // value, so two distinct Date objects for the same instant match.
            return Objects.equals(this.emailId,mobj.emailId)&&
                    Objects.equals(this.sendFrom,mobj.sendFrom)&&
                    Objects.equals(this.content,mobj.content)&&
                    this.isHasUnread() == mobj.isHasUnread() &&
                    this.getTime().getTime() == mobj.getTime().getTime()&&
                    this.isTop() == mobj.isTop()&&
                    Objects.equals(this.getIconUrl(),mobj.getIconUrl());
        }else{
            // Null and every non-MailConversation object go to Conversation's equals.
            return super.equals(obj);
        }
    }

    @Override
    public void startChatActivity(Context context) {
        XHMailBizUtils.startEmailListActivity(context,emailId,mailAccount);
    }

    public void convert(EmailInfo emailInfo){
        this.emailId = emailInfo.emailId;
        this.mailAccount = emailInfo.mailAccount;
        // idMark is built by applying + to the record's imUserId and chatServerId.
        this.idMark =emailInfo.imUserId+emailInfo.chatServerId;
        setTitle(emailInfo.mailAccount);
        sendFrom = emailInfo.sendFrom;
        content = emailInfo.contentDes;
        setIconUrl(emailInfo.imgUrl);
        // new Date(long) reads the record's time as milliseconds since the epoch.
        setTime(new Date(emailInfo.time));
        // The unread flag is the inverse of the record's isRead.
        setHasUnread(!emailInfo.isRead);
        setTop(emailInfo.isTop);
    }

    /**
     * Copies the displayed fields but leaves emailId and mailAccount unchanged, so this entry
     * still opens its own account's email list.
     */
    public void convert(MailConversation mailConversation){
        idMark =mailConversation.idMark;
        setTitle(mailConversation.getTitle());
        sendFrom = mailConversation.sendFrom;
        content = mailConversation.content;
        setIconUrl(mailConversation.getIconUrl());
        setTime(mailConversation.getTime());
        setHasUnread(mailConversation.isHasUnread());
        setTop(mailConversation.isTop());
    }
}
