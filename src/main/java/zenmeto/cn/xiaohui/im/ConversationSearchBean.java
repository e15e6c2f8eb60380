/*
 * Serializable data holder for one conversation hit in search results, implementing
 * SearchModelInterface. It holds the icon link, chat type, display name, message count, a list of
 * message records, the target domain, friend and subject ids, an EmbedmentOwnership value and a
 * referenced IM user name. Getters and setters pass values straight through, and toString prints
 * every field.
 */
package zenmeto.cn.xiaohui.im;

import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.business.search.model.SearchModelInterface;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

/**
 * Java serialization also writes ChatType, EmbedmentOwnership, the List and its AbstractIMMessage
 * elements, so any of them that is not serializable at runtime causes NotSerializableException.
 */
public class ConversationSearchBean implements Serializable, SearchModelInterface {
    private String iconUrl;
    private ChatType chatType;
    private String conversationName;
    /**
     * An int that defaults to 0 and is not tied to the size of msgRecordList; the two are set
     * separately.
     */
    private int msgNum;
    /**
     * The setter stores the passed list object itself, so later changes made through that
     * reference show up here.
     */
    private List<AbstractIMMessage> msgRecordList;
    private String targetDomain;
    private String friendId;
    /**
     * A boxed Long, so an unset subject id is null rather than 0, and unboxing it unchecked throws
     * NullPointerException.
     */
    private Long subjectId;
    /**
     * Stored only as a reference; this class never reads its contents.
     */
    private EmbedmentOwnership embedmentOwnership;
    private String refImUserName;


    public ChatType getChatType() {
        return chatType;
    }

    public String getConversationName() {
        return conversationName;
    }

    public EmbedmentOwnership getEmbedmentOwnership() {
        return embedmentOwnership;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public List<AbstractIMMessage> getMsgRecordList() {
        return msgRecordList;
    }

    public String getRefImUserName() {
        return refImUserName;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public String getTargetDomain() {
        return targetDomain;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public void setEmbedmentOwnership(EmbedmentOwnership embedmentOwnership) {
        this.embedmentOwnership = embedmentOwnership;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public void setMsgRecordList(List<AbstractIMMessage> msgRecordList) {
        this.msgRecordList = msgRecordList;
    }

    public void setRefImUserName(String refImUserName) {
        this.refImUserName = refImUserName;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTargetDomain(String targetDomain) {
        this.targetDomain = targetDomain;
    }

    @Override
    public String toString() {
        // msgRecordList is printed through List.toString, which calls toString on each message, so
        // long record lists make long output.
        return "ConversationSearchBean{" +
                "iconUrl='" + iconUrl + '\'' +
                ", chatType=" + chatType +
                ", conversationName='" + conversationName + '\'' +
                ", msgNum=" + msgNum +
                ", msgRecordList=" + msgRecordList +
                ", targetDomain='" + targetDomain + '\'' +
                ", friendId='" + friendId + '\'' +
                ", subjectId=" + subjectId +
                ", embedmentOwnership=" + embedmentOwnership +
                ", refImUserName='" + refImUserName + '\'' +
                '}';
    }
}
