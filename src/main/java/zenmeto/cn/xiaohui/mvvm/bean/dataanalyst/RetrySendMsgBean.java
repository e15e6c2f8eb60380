/*
 * Records that an IM message was sent again. addDataAnalystBean copies the shared base fields from
 * an AbstractIMMessage through initBaseAttr and saves the event through DataAnalystUtil, with both
 * of its own flags set to 0.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

/**
 * 重发消息
 */
public class RetrySendMsgBean extends BaseDataAnalystImBean {

    private int isRetry; //0 失败 1 成功
    private int retryType; // 0客户端自动 1用户主动点击

    public RetrySendMsgBean(int isRetry, int retryType) {
        // The base init() runs before the two flags are set.
        init();
        this.isRetry = isRetry;
        this.retryType = retryType;
    }

    public static void addDataAnalystBean(AbstractIMMessage currentmsg) {
        // Both arguments are fixed at 0, so by the field comments every event from this path reads
        // as failed and client-automatic; other values need the constructor or the setters.
        RetrySendMsgBean eventBean = new RetrySendMsgBean(0, 0);
        eventBean.initBaseAttr(currentmsg);
        DataAnalystUtil.saveEvent(eventBean);
    }

    public int getIsRetry() {
        return isRetry;
    }

    public int getRetryType() {
        return retryType;
    }

    public void setIsRetry(int isRetry) {
        this.isRetry = isRetry;
    }

    public void setRetryType(int retryType) {
        this.retryType = retryType;
    }

    @Override
    public String toString() {
        return "RetrySendMsgBean{" +
                "stanzaId='" + stanzaId + '\'' +
                ", userName='" + userName + '\'' +
                ", dialogueId='" + dialogueId + '\'' +
                ", dialogueType='" + dialogueType + '\'' +
                ", msgTime=" + msgTime +
                ", dataType='" + dataType + '\'' +
                ", isRetry=" + isRetry +
                ", retryType=" + retryType +
                '}';
    }

    @Override
    public int getType() {
        // Fixed type code that sets this event apart from its sibling beans.
        return 5;
    }

    @Override
    public String initEventCode() {
        return "retry_send_msg";
    }
}
