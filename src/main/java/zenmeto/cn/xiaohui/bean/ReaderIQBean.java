/*
 * Holder of an id, a message id, a type and a count, used through accessors; count can be read but
 * has no setter here.
 */
package zenmeto.cn.xiaohui.bean;

public class ReaderIQBean {
    private String id;
    private String messageId;
    private String type;
    private int count;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getCount() { return count; }
}
