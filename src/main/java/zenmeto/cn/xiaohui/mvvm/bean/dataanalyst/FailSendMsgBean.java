/*
 * Payload recording a message send failure with its reason and time. addDataAnalystBean builds it
 * from the failed Smack stanza and saves it through DataAnalystUtil.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

import org.jivesoftware.smack.packet.Message;

/**
 * 消息发送失败
 */
public class FailSendMsgBean extends BaseDataAnalystImBean {

    private String failReason;
    private long failTime;

    public static void addDataAnalystBean(Message message, String failReason){
        // failTime is taken when the failure is recorded. The constructor's init() runs before
        // initBaseAttr, so the user name is set before the message attributes are copied from the
        // stanza.
        FailSendMsgBean bean = new FailSendMsgBean(failReason, System.currentTimeMillis());
        bean.initBaseAttr(message);
        DataAnalystUtil.saveEvent(bean);
    }

    public FailSendMsgBean(String failReason, long failTime) {
        init();
        this.failReason = failReason;
        this.failTime = failTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public long getFailTime() {
        return failTime;
    }

    @Override
    public int getType() {
        return TYPE_FAIL_SEND_MSG;
    }

    @Override
    public String initEventCode() {
        return "fail_send_msg";
    }

    @Override
    public String toString() {
        return "FailSendMsgBean{" +
                "failReason='" + failReason + '\'' +
                ", failTime=" + failTime +
                '}';
    }
}
