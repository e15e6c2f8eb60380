/*
 * Holds one read acknowledgement for a dialogue, in the shape of the JSON sample above: the
 * reader, the type, a read time and a list of detail entries. Each detail entry pairs a message id
 * with its own read time. Accessors only store and return values. toString prints the scalar
 * fields first, then the detail list.
 */
package zenmeto.cn.xiaohui.im.bean;

import java.io.Serializable;
import java.util.List;

/**
 *     {
 *         "detail":[{
 *               "msgid":"SAA1-1599704544944-b7c607eb-355b-499c-9ca0-8400422cbaa8",
 *               "readtime":1599704624120
 *         }],
 *         "dialogueId":"SAA1-e8c96b98",
 *         "reader":"[reader]",
 *         "type":"readAck",
 *         "readTime":1599704624120
 *     }
 */
public class MsgReaderAckBean implements Serializable {
    /**
     * One entry per acknowledged message, each with its own msgid and long read time.
     */
    private List<MsgReaderMsgDetail> detail;
    private String dialogueId;
    /**
     * Held as a String here, while each detail entry stores its read time as a long.
     */
    private String readTime;
    private String reader;
    private String type;

    public List<MsgReaderMsgDetail> getDetail() {
        return detail;
    }

    public String getDialogueId() {
        return dialogueId;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getReader() {
        return reader;
    }

    public String getType() {
        return type;
    }

    public void setDetail(List<MsgReaderMsgDetail> detail) {
        this.detail = detail;
    }

    public void setDialogueId(String dialogueId) {
        this.dialogueId = dialogueId;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setReader(String reader) {
        this.reader = reader;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MsgReaderAckBean{" +
                "dialogueId='" + dialogueId + '\'' +
                ", reader='" + reader + '\'' +
                ", type='" + type + '\'' +
                ", readTime='" + readTime + '\'' +
                ", detail=" + detail +
                '}';
    }
}
