/*
 * Holds one saved statistics record for analysis: a nullable Long id, the user and chat server it
 * belongs to, a save time, an int type, and the payload kept as one String in analystBean. It is a
 * plain mutable holder. You build it either through the full constructor or through the no-arg
 * constructor and then setters. It implements Serializable, so instances can go through Java
 * object serialization.
 */
package zenmeto.com.xhdatabaselib.entity.analyst;

import java.io.Serializable;

/**
 * 进行分析的统计数据
 */
public class DataAnalystBean implements Serializable {
    /**
     * Set explicitly, so Java serialization uses this value instead of one computed from the class
     * shape.
     */
    private final static long serialVersionUID = 1L;
    private Long id;
    protected String userName;
    protected long chatServerId;
    private long saveTime;
    private int type;
    private String analystBean;

    public DataAnalystBean(Long id, String userName,long chatServerId, long saveTime, int type, String analystBean) {
        this.id = id;
        this.userName = userName;
        this.chatServerId=chatServerId;
        this.saveTime = saveTime;
        this.type = type;
        this.analystBean = analystBean;
    }

    public String getAnalystBean() {
        return this.analystBean;
    }

    public long getChatServerId() {
        return this.chatServerId;
    }

    public Long getId() {
        return this.id;
    }

    public long getSaveTime() {
        return this.saveTime;
    }

    public int getType() {
        return this.type;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setAnalystBean(String analystBean) {
        this.analystBean = analystBean;
    }

    public void setChatServerId(long chatServerId) {
        this.chatServerId = chatServerId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Writes the same field as setUserName, so both spellings end up changing userName.
     */
    public void setUsername(String userName) {
        this.userName = userName;
    }

    /**
     * Wraps userName and analystBean in single quotes. A null value is still printed as the word
     * null inside those quotes.
     */
    public String toString() {
        return "DataAnalystBean{id=" + this.id + ", userName='" + this.userName + '\'' + ", chatServerId=" + this.chatServerId + ", saveTime=" + this.saveTime + ", type=" + this.type + ", analystBean='" + this.analystBean + '\'' + '}';
    }

    /**
     * Leaves id, userName and analystBean null and chatServerId, saveTime and type at 0 until
     * setters run.
     */
    public DataAnalystBean() {
    }
}
