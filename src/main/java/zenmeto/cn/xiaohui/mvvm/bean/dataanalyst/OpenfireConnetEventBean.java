/*
 * Payload measuring how long the openfire connection took, under the user event class. The start
 * time is read from the "data_analyst" key-value store under START_CONNECT_TIME.
 * addDataAnalystBean pairs it with the current time as the finish and saves the bean through
 * DataAnalystUtil.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;
import zenmeto.cn.xiaohui.system.KeyValueDao;

/**
 * openfire连接耗时事件
 */
public class OpenfireConnetEventBean extends BaseDataAnalystUserBean {
    /**
     * Key under which the connection start time is read. Whatever writes the start time must use
     * this same key in the "data_analyst" store.
     */
    public static final String START_CONNECT_TIME = "start_connect_time";

    public static void addDataAnalystBean(){
        long startTime = KeyValueDao.getDao("data_analyst").getLong(START_CONNECT_TIME);
        OpenfireConnetEventBean dataAnalystBean = new OpenfireConnetEventBean();
        dataAnalystBean.setStartConnectTime(startTime);
        // For a start of 1000 and a finish of 1350, the pair spans 350 ms of connecting.
        dataAnalystBean.setFinishConnectTime(System.currentTimeMillis());
        DataAnalystUtil.saveEvent(dataAnalystBean);
    }

    private long startConnectTime;//起始连接时间
    private long finishConnectTime;//连接成功的时间

    public OpenfireConnetEventBean(){
        init();
    }

    public long getFinishConnectTime() {
        return finishConnectTime;
    }

    public long getStartConnectTime() {
        return startConnectTime;
    }

    public void setFinishConnectTime(long finishConnectTime) {
        this.finishConnectTime = finishConnectTime;
    }

    public void setStartConnectTime(long startConnectTime) {
        this.startConnectTime = startConnectTime;
    }

    @Override
    public String toString() {
        return "OpenfireConnetEventBean{" +
                "userName='" + userName + '\'' +
                ", device='" + device + '\'' +
                ", startConnectTime=" + startConnectTime +
                ", finishConnectTime=" + finishConnectTime +
                '}';
    }

    @Override
    public int getType() {
        return TYPE_OPENFIRE_CONNECT_EVENT;
    }

    @Override
    public String initEventCode() {
        return "app_openfire_connect";
    }
}
