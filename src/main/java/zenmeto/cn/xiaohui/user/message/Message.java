/*
 * Plain data holder for one system message, with its id, title, content, creation time and read
 * flag.
 */
package zenmeto.cn.xiaohui.user.message;

import java.util.Date;

public class Message {

    private String content;
    private int msgId;
    private Date time;

    private String title;
    /**
     * Defaults to read, so a message counts as unread only after setRead(false).
     */
    private boolean read = true;

    public String getContent() {
        return content;
    }

    public int getMsgId() {
        return msgId;
    }

    public Date getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
