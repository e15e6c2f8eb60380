/*
 * Payload for the moment the user taps send on a message; it carries the local send time on top of
 * the shared IM attributes.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.report.biz.ImEventReporter;

/**
 * 埋点属性：用于统计发送消息的发送时机
 */
public class ClickSendMsgBean extends BaseDataAnalystImBean {

    /**
     * Does not build this bean itself; recording the event is handed entirely to
     * ImEventReporter.addSendMsgEvent.
     */
    public static void addDataAnalystBean(AbstractIMMessage message){
        ImEventReporter.addSendMsgEvent(message);
    }

    private long sendTime;//原生发送的时间

    /**
     * init() runs first so the user name is set; the IM attributes stay unset until an
     * initBaseAttr overload is called.
     */
    public ClickSendMsgBean(long sendTime) {
        init();
        this.sendTime = sendTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public String toString() {
        return "ClickSendMsgBean{" +
                "stanzaId='" + stanzaId + '\'' +
                ", userName='" + userName + '\'' +
                ", dialogueId='" + dialogueId + '\'' +
                ", dialogueType='" + dialogueType + '\'' +
                ", msgTime=" + msgTime +
                ", dataType='" + dataType + '\'' +
                ", sendTime=" + sendTime +
                '}';
    }

    @Override
    public String initEventCode() {
        return "click_send_msg";
    }

    @Override
    public int getType() {
        return TYPE_CLICK_SEND_MSG;
    }

}
