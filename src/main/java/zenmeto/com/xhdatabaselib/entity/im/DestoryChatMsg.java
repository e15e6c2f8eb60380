/*
 * Records one burn-after-reading message that has been or will be destroyed: the destruction time,
 * the chat partner, the message's server id, a history id and the owning user's id. It is a plain
 * Serializable bean with an all-fields constructor, a no-arg constructor and one getter and setter
 * per field.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import java.io.Serializable;
import java.util.Date;

/**
 * 用来记录所有阅后即焚的消息
 */
public class DestoryChatMsg implements Serializable {
    /**
     * Changing this value makes previously serialized records unreadable through Java
     * deserialization.
     */
    private static final long serialVersionUID = 111L;
    private Long id;
    private Date destoryTime;//				销毁时间
    private String target;//	            和谁的聊天
    private long chatServerId;//            消息的MessageId
    private long historyId;
    private String userId;//用户自己的id
    /**
     * Takes the arguments in field order; id may be null.
     */
    public DestoryChatMsg(Long id, Date destoryTime, String target,
            long chatServerId, long historyId, String userId) {
        this.id = id;
        this.destoryTime = destoryTime;
        this.target = target;
        this.chatServerId = chatServerId;
        this.historyId = historyId;
        this.userId = userId;
    }
    public DestoryChatMsg() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Date getDestoryTime() {
        return this.destoryTime;
    }
    public void setDestoryTime(Date destoryTime) {
        this.destoryTime = destoryTime;
    }
    public String getTarget() {
        return this.target;
    }
    public void setTarget(String target) {
        this.target = target;
    }
    public long getChatServerId() {
        return this.chatServerId;
    }
    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
    }
    public long getHistoryId() {
        return this.historyId;
    }
    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
