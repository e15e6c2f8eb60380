/*
 * Serializable data holder for a home to-do entry: alarm and deadline times, backlog chat ids and
 * type, business id, catalog, chat server id and name, content, a current flag and IM account
 * fields. It has no logic beyond getters and setters. Fields that are never set stay at Java
 * defaults: 0 for numbers, false for booleans and null for strings. toString writes each field as
 * name=value.
 */
package zenmeto.cn.xiaohui.upcoming;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing fields changes it and stops older serialized instances from reading back.
 */
public class HomeTodoBean implements Serializable {

    /**
     * Stored as a raw long with no unit handling here; whoever reads or writes it decides how it
     * is interpreted.
     */
    private long alarm;
    private long assignmentDeadline;
    private boolean backlogChatGroup;
    private String backlogChatId;

    public String getBacklogChatXmppId() {
        return backlogChatXmppId;
    }

    public void setBacklogChatXmppId(String backlogChatXmppId) {
        this.backlogChatXmppId = backlogChatXmppId;
    }

    /**
     * Declared after its accessors but it is an ordinary field, included in toString like the
     * rest.
     */
    private String backlogChatXmppId;
    private int backlogType;
    private String businessId;


    private int catalog;
    private String chatserverId;
    private String chatserverName;
    private String content;
    /**
     * The boolean getter uses the is prefix (isCurrent), matching isBacklogChatGroup, so
     * bean-style tools see the property as current.
     */
    private boolean current;
    private String imUserName;
    private String imUserPwd;

    public long getAlarm() {
        return alarm;
    }

    public long getAssignmentDeadline() {
        return assignmentDeadline;
    }

    public String getBacklogChatId() {
        return backlogChatId;
    }

    public int getBacklogType() {
        return backlogType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getCatalog() {
        return catalog;
    }

    public String getChatserverId() {
        return chatserverId;
    }

    public String getChatserverName() {
        return chatserverName;
    }

    public String getContent() {
        return content;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getImUserPwd() {
        return imUserPwd;
    }

    public boolean isBacklogChatGroup() {
        return backlogChatGroup;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setAlarm(long alarm) {
        this.alarm = alarm;
    }

    public void setAssignmentDeadline(long assignmentDeadline) {
        this.assignmentDeadline = assignmentDeadline;
    }

    public void setBacklogChatGroup(boolean backlogChatGroup) {
        this.backlogChatGroup = backlogChatGroup;
    }

    public void setBacklogChatId(String backlogChatId) {
        this.backlogChatId = backlogChatId;
    }

    public void setBacklogType(int backlogType) {
        this.backlogType = backlogType;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }

    public void setChatserverId(String chatserverId) {
        this.chatserverId = chatserverId;
    }

    public void setChatserverName(String chatserverName) {
        this.chatserverName = chatserverName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setImUserPwd(String imUserPwd) {
        this.imUserPwd = imUserPwd;
    }

    /**
     * Field order here differs from declaration order; strings are quoted and null ones print as
     * null.
     */
    @Override
    public String toString() {
        return "HomeTodoBean{" +
                "chatserverId='" + chatserverId + '\'' +
                ", chatserverName='" + chatserverName + '\'' +
                ", imUserName='" + imUserName + '\'' +
                ", imUserPwd='" + imUserPwd + '\'' +
                ", current=" + current +
                ", catalog=" + catalog +
                ", businessId='" + businessId + '\'' +
                ", content='" + content + '\'' +
                ", alarm=" + alarm +
                ", backlogType=" + backlogType +
                ", backlogChatGroup=" + backlogChatGroup +
                ", backlogChatId='" + backlogChatId + '\'' +
                ", backlogChatXmppId='" + backlogChatXmppId + '\'' +
                ", assignmentDeadline=" + assignmentDeadline +
                '}';
    }
}
