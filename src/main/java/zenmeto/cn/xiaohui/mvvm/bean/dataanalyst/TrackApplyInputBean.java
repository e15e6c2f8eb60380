/*
 * Request body that groups a batch of EventDataBean entries with a request sequence string and a
 * data source. It has only setters and toString, so its fields are read by whatever serializes it.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import java.util.ArrayList;

public class TrackApplyInputBean {

    /**
     * Defaults to "android", so a caller that never calls setDataSource still sends a source.
     */
    private String dataSource ="android";
    private String reqSeq;
    /**
     * Stays null until setEventDatas is called, and toString then prints null.
     */
    private ArrayList<EventDataBean> eventDatas;

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setEventDatas(ArrayList<EventDataBean> eventDatas) {
        this.eventDatas = eventDatas;
    }

    public void setReqSeq(String reqSeq) {
        this.reqSeq = reqSeq;
    }

    @Override
    public String toString() {
        return "TrackApplyInputBean{" +
                "dataSource='" + dataSource + '\'' +
                ", reqSeq='" + reqSeq + '\'' +
                ", eventDatas=" + eventDatas +
                '}';
    }
}
