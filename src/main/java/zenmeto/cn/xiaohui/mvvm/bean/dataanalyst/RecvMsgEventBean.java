/*
 * Event bean for a received IM message. It holds the server-side receive time, a local receive
 * time and the chat type, plain chat or group chat. The static entry point does not fill this bean
 * itself; it hands the Smack Message to ImEventReporter.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.report.biz.ImEventReporter;

import org.jivesoftware.smack.packet.Message;

/**
 * 更新结束消息接受
 */
public class RecvMsgEventBean extends BaseDataAnalystImBean {

    private long recvMsgTime; //消息接收时间，和baseDataAnalystBean中的msgTime字段意义不同
    /**
     * Local-clock counterpart of recvMsgTime; toString does not print it.
     */
    private long recvMsgLocalTime;
    /**
     * Holds the Smack message type name, per the comment on this field.
     */
    private String chatType;//chat or groupchat

    public RecvMsgEventBean() {
        init();
    }

    /**
     * Delegates entirely to ImEventReporter.addRecvMsgEvent; nothing is created or saved in this
     * class.
     */
    public static void addDataAnalystBean(Message message) {
        ImEventReporter.addRecvMsgEvent(message);
    }

    public String getChatType() {
        return chatType;
    }

    public long getRecvMsgLocalTime() {
        return recvMsgLocalTime;
    }

    public long getRecvMsgTime() {
        return recvMsgTime;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setRecvMsgLocalTime(long recvMsgLocalTime) {
        this.recvMsgLocalTime = recvMsgLocalTime;
    }

    public void setRecvMsgTime(long recvMsgTime) {
        this.recvMsgTime = recvMsgTime;
    }

    @Override
    public String toString() {
        return "RecvMsgEventBean{" +
                "stanzaId='" + stanzaId + '\'' +
                ", userName='" + userName + '\'' +
                ", dialogueId='" + dialogueId + '\'' +
                ", dialogueType='" + dialogueType + '\'' +
                ", msgTime=" + msgTime +
                ", dataType='" + dataType + '\'' +
                ", recvMsgTime=" + recvMsgTime +
                ", chatType='" + chatType + '\'' +
                '}';
    }

    @Override
    public int getType() {
        // Fixed type code that sets this event apart from its sibling beans.
        return 8;
    }

    @Override
    public String initEventCode() {
        return "recv_msg_event";
    }
}
