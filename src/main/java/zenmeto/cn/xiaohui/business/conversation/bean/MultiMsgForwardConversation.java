/*
 * Conversation entry for a multi-message forward: the forwarded content, a short summary and the
 * target users and rooms. It is filled through convert, either from a MultiMsgForwardInfo record
 * or from another entry, and is never marked unread. equals compares only the forwarded content
 * and recipients. Tapping the entry opens MultiMsgForwardActivity.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Objects;

import zenmeto.cn.xiaohui.im.multiforward.view.MultiMsgForwardActivity;
import zenmeto.com.xhdatabaselib.entity.im.MultiMsgForwardInfo;

public class MultiMsgForwardConversation extends Conversation {
    public String contentStr;//用户多选转发
    /**
     * Short summary of the forwarded content; shortContent, contentStr and the two recipient
     * strings are the only fields equals compares.
     */
    public String shortContent;
    public String toImUserNames;
    public String toRoomIds;

    /**
     * createTime is treated as epoch milliseconds. hasUnread is forced to false whatever the
     * record holds.
     */
    public void convert(MultiMsgForwardInfo multiMsgForwardInfo){
        setTitle(multiMsgForwardInfo.title);
        setIconUrl(multiMsgForwardInfo.iconUrl);
        setTime(new Date(multiMsgForwardInfo.createTime));
        setHasUnread(false);
        setTop(multiMsgForwardInfo.isTop);
        contentStr=multiMsgForwardInfo.getContent();
        shortContent=multiMsgForwardInfo.getShortContent();
        toRoomIds=multiMsgForwardInfo.getToRoomIds();
        toImUserNames=multiMsgForwardInfo.getToImUserNames();
    }

    /**
     * Copies every field from another entry, including title, icon, time and top, but unread is
     * again forced to false, not copied.
     */
    public void convert(MultiMsgForwardConversation multiMsgForwardConversation){
        setTitle(multiMsgForwardConversation.getTitle());
        setIconUrl(multiMsgForwardConversation.getIconUrl());
        setTime(multiMsgForwardConversation.getTime());
        setHasUnread(false);
        setTop(multiMsgForwardConversation.isTop());
        contentStr=multiMsgForwardConversation.getContentStr();
        shortContent=multiMsgForwardConversation.getShortContent();
        toRoomIds=multiMsgForwardConversation.getToRoomIds();
        toImUserNames=multiMsgForwardConversation.getToImUserNames();
    }

    /**
     * If either time is null it defers to super.equals. Otherwise it compares only shortContent,
     * contentStr, toImUserNames and toRoomIds, so two entries that differ only in title, icon,
     * time or top state count as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MultiMsgForwardConversation) {
            MultiMsgForwardConversation forwardConversation = (MultiMsgForwardConversation) obj;
            Date time = getTime();
            Date timeOther = forwardConversation.getTime();
            if (time == null || timeOther == null) {
                return super.equals(obj);
            }
            return Objects.equals(shortContent,forwardConversation.getShortContent()) && Objects.equals(contentStr,forwardConversation.getContentStr())&& Objects.equals(toImUserNames,forwardConversation.getToImUserNames())&& Objects.equals(toRoomIds,forwardConversation.getToRoomIds());
        }
        return super.equals(obj);
    }

    public String getContentStr() {
        return contentStr;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getToImUserNames() {
        return toImUserNames;
    }

    public String getToRoomIds() {
        return toRoomIds;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public void setToImUserNames(String toImUserNames) {
        this.toImUserNames = toImUserNames;
    }

    public void setToRoomIds(String toRoomIds) {
        this.toRoomIds = toRoomIds;
    }

    @Override
    public void startChatActivity(Context context) {
        // The intent carries no extras, so the activity gets none of this entry's content from it.
        context.startActivity(new Intent(context, MultiMsgForwardActivity.class));
    }

    /**
     * Lists only the forward-specific fields; inherited title, time and flags are left out.
     */
    @Override
    public String toString() {
        return "MultiMsgForwardConversation{" +
                "shortContent='" + shortContent + '\'' +
                ", contentStr='" + contentStr + '\'' +
                ", toImUserNames='" + toImUserNames + '\'' +
                ", toRoomIds='" + toRoomIds + '\'' +
                '}';
    }
}
