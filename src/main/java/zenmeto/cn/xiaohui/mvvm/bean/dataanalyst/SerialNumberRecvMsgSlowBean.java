/*
 * Reports a message that reached the app late, identified by its serial number. It holds the time
 * the delay was found, the receive time, the valid and total gap durations, and the pull history,
 * all as strings set by the caller. addDataAnalystBean saves the bean as filled. toString also
 * prints the inherited stanzaId and msgTime, which the caller sets through the base class.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

public class SerialNumberRecvMsgSlowBean extends BaseDataAnalystImBean{


	/*
	字段名：recvMsgTime  消息接收时间
	含义：消息接收时间
	类型：String
*/

    private String msgSerialNumber; //消息序号
    private String foundTime; //app内发现漏消息的时间
    private String recvMsgTime; //消息接收时间
    private String validMissDuration; //app内有效漏消息持续时间
    private String totalMissDuration; //app内总漏消息持续时间
    private String pullCount; //发起拉取漏消息的次数
    private String PullTimes; //本地保存的发起拉取漏消息的上报时间,如：["2019-11-03 20:50:54","2019-11-03 20:55:23"]


    /**
     * Nothing is derived here; any field the caller left unset stays null and prints as null in
     * toString.
     */
    public static void addDataAnalystBean(SerialNumberRecvMsgSlowBean bean){
        DataAnalystUtil.saveEvent(bean);
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public void setMsgSerialNumber(String msgSerialNumber) {
        this.msgSerialNumber = msgSerialNumber;
    }

    public void setPullCount(String pullCount) {
        this.pullCount = pullCount;
    }

    /**
     * Writes the field whose name starts with a capital letter; toString prints it as PullTimes.
     */
    public void setPullTimes(String pullTimes) {
        PullTimes = pullTimes;
    }

    /**
     * Stored as a string like the other fields here, unlike the long recvMsgTime in
     * RecvMsgEventBean.
     */
    public void setRecvMsgTime(String recvMsgTime) {
        this.recvMsgTime = recvMsgTime;
    }

    public void setTotalMissDuration(String totalMissDuration) {
        this.totalMissDuration = totalMissDuration;
    }

    public void setValidMissDuration(String validMissDuration) {
        this.validMissDuration = validMissDuration;
    }

    @Override
    public String toString() {
        return "SerialNumberRecvMsgSlowBean{" +
                "userName='" + userName + '\'' +
                ", msgSerialNumber='" + msgSerialNumber + '\'' +
                ", stanzaId='" + stanzaId + '\'' +
                ", foundTime='" + foundTime + '\'' +
                ", msgTime='" + msgTime + '\'' +
                ", recvMsgTime='" + recvMsgTime + '\'' +
                ", validMissDuration='" + validMissDuration + '\'' +
                ", totalMissDuration='" + totalMissDuration + '\'' +
                ", pullCount='" + pullCount + '\'' +
                ", PullTimes='" + PullTimes + '\'' +
                '}';
    }


    @Override
    public int getType() {
        // Fixed type code that sets this event apart from its sibling beans.
        return 24;
    }

    @Override
    public String initEventCode() {
        return "recv_msg_slow";
    }
}
