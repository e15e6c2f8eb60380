/*
 * Holds a chat server id and an IM user name, set through the constructor or the setters. The
 * no-argument constructor leaves both null.
 */
package zenmeto.cn.powerbabe.mail.model.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public UserInfo() {
    }

    public String getChatServerId() {
        return chatServerId;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setChatServerId(String chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    private String chatServerId;
    private String imUserName;

    /**
     * chatServerId is a String here, while checkMail takes a long, so callers convert it before
     * that call.
     */
    public UserInfo(String chatServerId, String imUserName) {
        this.chatServerId = chatServerId;
        this.imUserName = imUserName;
    }
}
