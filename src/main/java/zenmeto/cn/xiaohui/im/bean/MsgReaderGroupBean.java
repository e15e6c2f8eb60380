/*
 * Holds a group read acknowledgement for one message in one dialogue, in the shape of the JSON
 * sample above. The readers map holds one entry per reader, each with a read time. Accessors store
 * and return the map itself, and toString prints all four fields.
 */
package zenmeto.cn.xiaohui.im.bean;

import java.io.Serializable;
import java.util.Map;

/**
 *  {
 *  	"msgid" : "** consumer. ",
 *  	"dialogueId": "[dialogurId]",
 *  	"readers":{
 *          "[reader1]":20200606153600,
 *          "[reader2]":20200606222900,
 *          "[reader3]":20200606290000
 *      },
 *  	"type":"groupReadAck"
 *  }
 */

public class MsgReaderGroupBean implements Serializable {
    private String dialogueId;
    private String msgid;
    /**
     * Keyed by reader, each value a read time; values are boxed Longs, so a reader mapped to null
     * gives a null value here.
     */
    private Map<String,Long> readers;
    private String type;

    public String getDialogueId() {
        return dialogueId;
    }

    public String getMsgid() {
        return msgid;
    }

    public Map<String, Long> getReaders() {
        return readers;
    }

    public String getType() {
        return type;
    }

    public void setDialogueId(String dialogueId) {
        this.dialogueId = dialogueId;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setReaders(Map<String, Long> readers) {
        this.readers = readers;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MsgReaderGroupBean{" +
                "dialogueId='" + dialogueId + '\'' +
                ", msgid='" + msgid + '\'' +
                ", readers=" + readers +
                ", type='" + type + '\'' +
                '}';
    }
}
