/*
 * Records a server-to-client acknowledgement together with the stanza ids it confirms, held as one
 * string. addDataAnalystBean stamps the current local time and saves the bean at once through
 * DataAnalystUtil.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

/**
 * server->client ack 确认
 */
public class SendRecvAckBean extends BaseDataAnalystImBean {

    private String sendAckStanzaIds; //server->client确认稍或消息的id，用逗号隔开
    private long sendAckTime; //server->client确认时间

    /**
     * The given string is stored unchanged; joining several ids with commas is left to the caller.
     */
    public SendRecvAckBean(String sendAckStanzaId, long sendAckTime) {
        init();
        this.sendAckStanzaIds = sendAckStanzaId;
        this.sendAckTime = sendAckTime;
    }

    public static void addDataAnalystBean(String stanzaId) {
        SendRecvAckBean sendRecvAckBean = new SendRecvAckBean(stanzaId, System.currentTimeMillis());
        DataAnalystUtil.saveEvent(sendRecvAckBean);
    }

    public String getSendAckStanzaIds() {
        return sendAckStanzaIds;
    }

    public long getSendAckTime() {
        return sendAckTime;
    }

    /**
     * Despite its singular name, this setter writes the plural sendAckStanzaIds field.
     */
    public void setSendAckStanzaId(String sendAckStanzaId) {
        this.sendAckStanzaIds = sendAckStanzaId;
    }

    public void setSendAckTime(long sendAckTime) {
        this.sendAckTime = sendAckTime;
    }

    @Override
    public String toString() {
        return "SendRecvAckBean{" +
                "stanzaId='" + stanzaId + '\'' +
                ", userName='" + userName + '\'' +
                ", dialogueId='" + dialogueId + '\'' +
                ", dialogueType='" + dialogueType + '\'' +
                ", msgTime=" + msgTime +
                ", dataType='" + dataType + '\'' +
                ", sendAckStanzaIds='" + sendAckStanzaIds + '\'' +
                ", sendAckTime=" + sendAckTime +
                '}';
    }

    @Override
    public int getType() {
        // Fixed type code that sets this event apart from its sibling beans.
        return 4;
    }

    @Override
    public String initEventCode() {
        return "send_recv_ack";
    }
}
