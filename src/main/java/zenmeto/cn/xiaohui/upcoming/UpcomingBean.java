package zenmeto.cn.xiaohui.upcoming;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable data holder for one to-do item. It carries the item's id, type, status and current
 * flag, its content and alarm time, and the ids of the chat it relates to. It also holds image and
 * thumbnail URLs, the chat server and IM account fields, and a list of tabs. Accessors only store
 * and return fields and do no checks.
 */
public class UpcomingBean implements Serializable {
    private String upcomingId;
    private int type;
    private boolean current;
    private String content;
    private long alarmTime;
    private String chatletId;
    private String chatletChatId;
    private boolean chatGroup;
    private String chatletXmppId;
    private String chatletXmpp;
    private int status;
    private String imgUrl;
    private String imgThumbUrl;
    private String chatServerId;
    private String chatServerName;
    private String imUserName;
    private String imUserPwd;
    /**
     * Serialization of the bean carries these entries, since UpcomingTabBean is itself
     * Serializable; the field stays null until setTabs is called.
     */
    private List<UpcomingTabBean> tabs;

    public String getUpcomingId() {
        return upcomingId;
    }

    public void setUpcomingId(String upcomingId) {
        this.upcomingId = upcomingId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Boolean accessors use the is prefix rather than get.
     */
    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getChatletId() {
        return chatletId;
    }

    public void setChatletId(String chatletId) {
        this.chatletId = chatletId;
    }

    public void setChatletChatId(String chatletChatId) {
        this.chatletChatId = chatletChatId;
    }

    public boolean isChatGroup() {
        return chatGroup;
    }

    public void setChatGroup(boolean chatGroup) {
        this.chatGroup = chatGroup;
    }

    public void setChatletXmppId(String chatletXmppId) {
        this.chatletXmppId = chatletXmppId;
    }

    /**
     * Returns the chatletXmpp field, which is separate from chatletXmppId.
     */
    public String getChatletXmpp() {
        return chatletXmpp;
    }

    public void setChatletXmpp(String chatletXmpp) {
        this.chatletXmpp = chatletXmpp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgThumbUrl() {
        return imgThumbUrl;
    }

    public void setImgThumbUrl(String imgThumbUrl) {
        this.imgThumbUrl = imgThumbUrl;
    }

    public String getChatServerId() {
        return chatServerId;
    }

    public void setChatServerId(String chatServerId) {
        this.chatServerId = chatServerId;
    }

    public String getChatServerName() {
        return chatServerName;
    }

    public void setChatServerName(String chatServerName) {
        this.chatServerName = chatServerName;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setImUserPwd(String imUserPwd) {
        this.imUserPwd = imUserPwd;
    }

    /**
     * Returns the held list itself, so changes made through it change this bean.
     */
    public List<UpcomingTabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<UpcomingTabBean> tabs) {
        this.tabs = tabs;
    }
}
