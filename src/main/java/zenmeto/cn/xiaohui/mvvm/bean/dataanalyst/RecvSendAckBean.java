/*
 * Records the moment a send acknowledgement arrives for a chat message, together with whether the
 * chat was private or a group. addDataAnalystBean stamps the current time, copies the shared base
 * fields from the Smack Message through initBaseAttr, chooses which stanza id the acknowledgement
 * refers to, and saves the bean through DataAnalystUtil.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

import org.jivesoftware.smack.packet.Message;

/**
 * 接收消息确认
 */
public class RecvSendAckBean extends BaseDataAnalystImBean {

    private long recvSendAckTime; //接收client->server确认时间
    private int recvSendAckType; //0私聊 1群聊
    /**
     * Id of the acknowledged stanza. It has no setter, so only addDataAnalystBean assigns it.
     */
    private String ackStanzaId;

    public RecvSendAckBean(long recvSendAckTime, int recvSendAckType) {
        // The base init() runs before this bean's own fields are set.
        init();
        this.recvSendAckTime = recvSendAckTime;
        this.recvSendAckType = recvSendAckType;
    }

    public static void addDataAnalystBean(Message message, String stanzaId) {
        // groupchat maps to 1 and any other Message.Type maps to 0, which matches the 0 private
        // and 1 group meaning of recvSendAckType.
        int groupChat = message.getType().equals(Message.Type.groupchat) ? 1 : 0;
        RecvSendAckBean recvSendAckBean = new RecvSendAckBean(System.currentTimeMillis(), groupChat);
        recvSendAckBean.initBaseAttr(message);
        // For group chats the id comes from the message itself. For any other type the caller's
        // stanzaId argument is stored, so private-chat callers must pass the id of the message
        // being acknowledged.
        if (message.getType().equals(Message.Type.groupchat)) {
            recvSendAckBean.ackStanzaId = message.getStanzaId();
        } else {
            recvSendAckBean.ackStanzaId = stanzaId;
        }
        DataAnalystUtil.saveEvent(recvSendAckBean);
    }

    public String getAckStanzaId() {
        return ackStanzaId;
    }

    public long getRecvSendAckTime() {
        return recvSendAckTime;
    }

    public int getRecvSendAckType() {
        return recvSendAckType;
    }

    public void setRecvSendAckTime(long recvSendAckTime) {
        this.recvSendAckTime = recvSendAckTime;
    }

    public void setRecvSendAckType(int recvSendAckType) {
        this.recvSendAckType = recvSendAckType;
    }

    @Override
    public String toString() {
        return "RecvSendAckBean{" +
                "stanzaId='" + stanzaId + '\'' +
                ", userName='" + userName + '\'' +
                ", dialogueId='" + dialogueId + '\'' +
                ", dialogueType='" + dialogueType + '\'' +
                ", msgTime=" + msgTime +
                ", dataType='" + dataType + '\'' +
                ", recvSendAckTime=" + recvSendAckTime +
                ", recvSendAckType=" + recvSendAckType +
                ", ackStanzaId='" + ackStanzaId + '\'' +
                '}';
    }

    @Override
    public int getType() {
        // Fixed type code that sets this event apart from its sibling beans.
        return 7;
    }

    @Override
    public String initEventCode() {
        return "recv_send_ack";
    }
}
