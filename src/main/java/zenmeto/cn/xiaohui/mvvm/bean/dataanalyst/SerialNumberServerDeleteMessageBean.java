/*
 * Describes a message that was found deleted on the server, as an analytics event built on
 * BaseDataAnalystImBean. Callers fill it through setters and then pass it to addDataAnalystBean,
 * which hands it to DataAnalystUtil.saveEvent. It reports type 26 and event code
 * "server_delete_message", and its toString also prints the inherited userName. Every measured
 * value is held as a String, so callers format durations and counts before setting them.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

/**
 *  序列端消息服务器消息被删除事件上报
 */
public class SerialNumberServerDeleteMessageBean extends BaseDataAnalystImBean{


    private String msgSerialNumber;//消息的stanzaid
    private String foundTime;//发现时间
    private String validMissDuration;//有效提醒消息持续时长
    /**
     * The capitalised name lets setTotalMissDuration assign it without "this.", because the field
     * name differs from the lower-case parameter.
     */
    private String TotalMissDuration;//消息丢失总时长
    private String pullCount;//有效提醒下的拉取次数
    private String pullTimes;//拉取消息的总次数

    /**
     * Saves the bean exactly as given, with no checks, so any field whose setter was never called
     * is saved as null.
     */
    public static void addDataAnalystBean(SerialNumberServerDeleteMessageBean serialNumberServerDeleteMessageBean){
        DataAnalystUtil.saveEvent(serialNumberServerDeleteMessageBean);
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

    public void setPullTimes(String pullTimes) {
        this.pullTimes = pullTimes;
    }

    public void setTotalMissDuration(String totalMissDuration) {
        TotalMissDuration = totalMissDuration;
    }

    public void setValidMissDuration(String validMissDuration) {
        this.validMissDuration = validMissDuration;
    }

    @Override
    public String toString() {
        return "SerialNumberServerDeleteMessageBean{" +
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
        // Numeric type 26 is returned alongside the event code, as other beans here return 2 and
        // 16.
        return 26;
    }

    @Override
    public String initEventCode() {
        return "server_delete_message";
    }
}
