/*
 * Holds a reader name and the message ids for that reader, kept together in one String field; the
 * accessors only store and return these values.
 */
package zenmeto.cn.xiaohui.im.bean;

import java.io.Serializable;

public class MsgReaderAckFeedbackBean implements Serializable {
    private String msgids;
    private String reader;

    public String getMsgids() {
        return msgids;
    }

    public String getReader() {
        return reader;
    }

    public void setMsgids(String msgids) {
        this.msgids = msgids;
    }

    public void setReader(String reader) {
        this.reader = reader;
    }

    @Override
    public String toString() {
        return "MsgReaderAckFeedbackBean{" +
                "reader='" + reader + '\'' +
                ", msgids='" + msgids + '\'' +
                '}';
    }
}
