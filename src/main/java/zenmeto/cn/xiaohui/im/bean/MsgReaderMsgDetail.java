/*
 * Pairs one message id with its read time as a long; it is the element type of the detail list in
 * a read acknowledgement.
 */
package zenmeto.cn.xiaohui.im.bean;

import java.io.Serializable;

public class MsgReaderMsgDetail implements Serializable {
    private String msgid;
    private long readtime;

    public String getMsgid() {
        return msgid;
    }

    public long getReadtime() {
        return readtime;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setReadtime(long readtime) {
        this.readtime = readtime;
    }

    @Override
    public String toString() {
        return "MsgReaderMsgDetail{" +
                "msgid='" + msgid + '\'' +
                ", readtime=" + readtime +
                '}';
    }
}
