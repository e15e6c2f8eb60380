/*
 * Reports the outcome of one request for offline messages, identified by the requested serial
 * numbers and a timestamp. The caller sets every field as a string and passes the bean to
 * addDataAnalystBean, which saves it unchanged.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;

public class SerialNumberGetOfflineMsgsBean extends BaseDataAnalystImBean{

    private String paramSerialNums;
    private String paramTimestamp;
    private String isSuccess; //"1"成功"0"失败
    private String errorMsg;//isSuccess为"0"5：网络不可用；6：网络请求超时；7：服务器异常;8：其它错误

    /**
     * Saves the bean as given; no field is filled in or checked here.
     */
    public static void addDataAnalystBean(SerialNumberGetOfflineMsgsBean bean){
        DataAnalystUtil.saveEvent(bean);
    }

    /**
     * Only meaningful when isSuccess is "0"; it then takes one of the codes 5 to 8 listed on the
     * field.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Expects the string "1" or "0", not a boolean.
     */
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setParamSerialNums(String paramSerialNums) {
        this.paramSerialNums = paramSerialNums;
    }

    public void setParamTimestamp(String paramTimestamp) {
        this.paramTimestamp = paramTimestamp;
    }

    @Override
    public String toString() {
        return "SerialNumberGetOfflineMsgsBean{" +
                "userName='" + userName + '\'' +
                ", paramSerialNums='" + paramSerialNums + '\'' +
                ", paramTimestamp='" + paramTimestamp + '\'' +
                ", isSuccess='" + isSuccess + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }


    @Override
    public int getType() {
        // Fixed type code that sets this event apart from its sibling beans.
        return 27;
    }

    @Override
    public String initEventCode() {
        return "get_offline_msgs";
    }
}
