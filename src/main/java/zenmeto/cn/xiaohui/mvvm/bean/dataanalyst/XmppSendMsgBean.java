/*
 * Builds and saves an analytics event for outgoing Smack Message packets, stamped with the current
 * time in milliseconds. addDataAnalystBean fills the common fields from the message through the
 * parent's initBaseAttr and then drops headline and iq dialogue types. It passes every other
 * message to DataAnalystUtil.saveEvent with type 2 and event code "xmpp_send_msg".
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

import org.jivesoftware.smack.packet.Message;

/**
 * xmpp sdk 发送消息上报
 * 属性比其他属性多 xmpp发送时间
 */
public class XmppSendMsgBean extends BaseDataAnalystImBean {

    private static final String XMPP_SEND_MSG = "xmpp_send_msg";

    /**
     * Xmpp发送时间
     */
    private long xmppSendTime;

    public XmppSendMsgBean(long xmppSendTime) {
        this.xmppSendTime = xmppSendTime;
        // The send time is assigned before init, so it is already in place when init and then
        // initBaseAttr run.
        init();
    }

    public static void addDataAnalystBean(Message message){
        XmppSendMsgBean xmppSendMsgBean = new XmppSendMsgBean(System.currentTimeMillis());
        // The upcast only changes the static type; both calls act on the same object that is saved
        // below.
        BaseDataAnalystImBean baseXmppBean = xmppSendMsgBean;
        baseXmppBean.initBaseAttr(message);
        // The literals come first, so a null dialogue type matches neither and the event is saved.
        // "headline" must match exactly, while "iq" matches in any case.
        if ("headline".equals(baseXmppBean.getDialogueType()) || "iq".equalsIgnoreCase(baseXmppBean.getDialogueType()) ){
            return;
        }
        DataAnalystUtil.saveEvent(xmppSendMsgBean);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String initEventCode() {
        return XMPP_SEND_MSG;
    }

    public long getXmppSendTime() {
        return xmppSendTime;
    }

    public void setXmppSendTime(long xmppSendTime) {
        this.xmppSendTime = xmppSendTime;
    }

    @Override
    public String toString() {
        return "XmppSendMsgBean{" +
                "stanzaId='" + stanzaId + '\'' +
                ", userName='" + userName + '\'' +
                ", dialogueId='" + dialogueId + '\'' +
                ", dialogueType='" + dialogueType + '\'' +
                ", msgTime=" + msgTime +
                ", dataType='" + dataType + '\'' +
                ", xmppSendTime=" + xmppSendTime +
                '}';
    }
}
