/*
 * Carries a report that the app found messages missing by serial number. It holds when the gap was
 * found, how long it lasted in total and in its valid part, and how many pulls were made and when.
 * Every value is a string that the caller sets; the caller then passes the filled bean to
 * addDataAnalystBean, which saves it as it is.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

public class SerialNumberAppMissMessageBean extends BaseDataAnalystImBean{

    private String msgSerialNumber; //消息序号
    private String foundTime; //应用程序发现漏消息的时间
    private String validMissDuration; //app内有效漏消息持续时间
    private String TotalMissDuration; //app内总漏消息持续时间
    private String pullCount; //发起拉取漏消息的次数,该次数即当前msgSerialNumber被重复上报的次数
    private String pullTimes; //本地保存的发起拉取漏消息的上报时间,如：["2019-11-03 20:50:54","2019-11-03 20:55:23"]

    /**
     * Saves the bean exactly as the caller filled it; nothing here computes or checks a field.
     */
    public static void addDataAnalystBean(SerialNumberAppMissMessageBean bean){
        DataAnalystUtil.saveEvent(bean);
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public void setMsgSerialNumber(String msgSerialNumber) {
        this.msgSerialNumber = msgSerialNumber;
    }

    /**
     * Per the field comment, this count is also the number of times the same msgSerialNumber has
     * been reported, so it should grow with each report.
     */
    public void setPullCount(String pullCount) {
        this.pullCount = pullCount;
    }

    public void setPullTimes(String pullTimes) {
        this.pullTimes = pullTimes;
    }

    /**
     * Writes the field whose name starts with a capital letter; toString prints it under that
     * name.
     */
    public void setTotalMissDuration(String totalMissDuration) {
        TotalMissDuration = totalMissDuration;
    }

    public void setValidMissDuration(String validMissDuration) {
        this.validMissDuration = validMissDuration;
    }

    @Override
    public String toString() {
        return "SerialNumberAppMissMessageBean{" +
                "userName='" + userName + '\'' +
                ", msgSerialNumber='" + msgSerialNumber + '\'' +
                ", foundTime='" + foundTime + '\'' +
                ", validMissDuration='" + validMissDuration + '\'' +
                ", TotalMissDuration='" + TotalMissDuration + '\'' +
                ", pullCount='" + pullCount + '\'' +
                ", pullTimes='" + pullTimes + '\'' +
                '}';
    }


    @Override
    public int getType() {
        // Fixed type code that sets this event apart from its sibling beans.
        return 25;
    }

    @Override
    public String initEventCode() {
        return "app_miss_message";
    }
}
