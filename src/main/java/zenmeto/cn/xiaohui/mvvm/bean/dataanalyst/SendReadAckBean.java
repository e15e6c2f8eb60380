/*
 * Records a read acknowledgement that the client sends to the server, which can cover several
 * messages at once. Two static overloads build and save the bean. The shorter one stores only the
 * time, the all-read flag, the ids string and the iq id. The longer one also fills the base stanza
 * id, dialogue type, data type and message time from the last message received.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

/**
 * 读已确认
 */
public class SendReadAckBean extends BaseDataAnalystImBean {

    private long sendReadAckTime; //client->server read 确认时间
    private int isAllRead; //0 未读完 1已读完
    private String dialogueIds; //多个已读消息的id
    private String iqId; //多个已读消息的iqId

    /**
     * The base init() runs first, and then the four read-ack fields are assigned.
     */
    public SendReadAckBean(long sendReadAckTime, int isAllRead, String dialogueIds, String iqId) {
        init();
        this.sendReadAckTime = sendReadAckTime;
        this.isAllRead = isAllRead;
        this.dialogueIds = dialogueIds;
        this.iqId = iqId;
    }

    public static void addDataAnalystBean(String ids, String iqId, boolean isAllRead) {
        // The boolean isAllRead is stored as 1 or 0, as the field comment describes.
        SendReadAckBean sendReadAckBean = new SendReadAckBean(System.currentTimeMillis(), isAllRead ? 1 : 0, ids, iqId);
        DataAnalystUtil.saveEvent(sendReadAckBean);
    }

    public String getDialogueIds() {
        return dialogueIds;
    }

    public String getIqId() {
        return iqId;
    }

    public int getIsAllRead() {
        return isAllRead;
    }

    public long getSendReadAckTime() {
        return sendReadAckTime;
    }

    public void setAllRead(int allRead) {
        isAllRead = allRead;
    }

    public void setSendReadAckTime(long sendReadAckTime) {
        this.sendReadAckTime = sendReadAckTime;
    }

    @Override
    public String toString() {
        return "SendReadAckBean{" +
                "stanzaId='" + stanzaId + '\'' +
                ", userName='" + userName + '\'' +
                ", dialogueId='" + dialogueId + '\'' +
                ", dialogueType='" + dialogueType + '\'' +
                ", msgTime=" + msgTime +
                ", dataType='" + dataType + '\'' +
                ", sendReadAckTime=" + sendReadAckTime +
                ", isAllRead=" + isAllRead +
                ", dialogueIds='" + dialogueIds + '\'' +
                ", iqId='" + iqId + '\'' +
                '}';
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String initEventCode() {
        return "send_read_ack";
    }

    /**
     * The same type string is written to both dialogueType and dataType.
     */
    public static void addDataAnalystBean(String ids, String lastMsgId, String iqId, String lastMsgTime, String type, boolean isAllRead) {
        SendReadAckBean sendReadAckBean = new SendReadAckBean(System.currentTimeMillis(), isAllRead ? 1 : 0, ids, iqId);
        sendReadAckBean.setStanzaId(lastMsgId);//当前收到的最后一个id
        sendReadAckBean.setDialogueType(type);
        sendReadAckBean.setDataType(type);
        // If lastMsgTime is null or not a number, the stack trace is printed, msgTime is not set
        // by this method, and the event is still saved.
        try {
            sendReadAckBean.setMsgTime(Long.parseLong(lastMsgTime));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        DataAnalystUtil.saveEvent(sendReadAckBean);
    }
}
