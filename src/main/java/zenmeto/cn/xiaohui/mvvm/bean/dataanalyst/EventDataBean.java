/*
 * Envelope that pairs an analytics payload with its event code, class, time and enterprise. It
 * either wraps a live bean or one rebuilt from a stored DataAnalystBean record.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import com.google.gson.Gson;

import zenmeto.cn.xiaohui.mvvm.service.DataAnalystService;
import zenmeto.com.xhdatabaselib.entity.analyst.DataAnalystBean;

/**
 * 由埋点数据初始化
 * 内部 eventAttr 由各个子类的 BaseDataAnalystBean 的子类初始化
 */
public class EventDataBean {

    public String eventCode;//事件编码
    public String eventClass;//事件类型
    public String eventTime;//事件发生时间
    public String enterprise;//企业名称
    public BaseDataAnalystBean eventAttr;//事件数据

    /**
     * Returns null whenever BaseDataAnalystBean.getActualBean does (null input, bad JSON or an
     * unhandled type), so callers must skip null results.
     */
    public static EventDataBean getActualBean(DataAnalystBean analystBean, Gson gson){
        BaseDataAnalystBean actualBean = BaseDataAnalystBean.getActualBean(analystBean, gson);
        if (actualBean == null) return null;
        return new EventDataBean(actualBean);
    }


    /**
     * Asks the payload for its code and class, takes the time as of this call, and reads the
     * enterprise from DataAnalystService. A stored record that is re-read later therefore gets the
     * re-read time, not the original event time.
     */
    public EventDataBean(BaseDataAnalystBean bean){
        this.eventAttr = bean;
        this.eventCode = bean.initEventCode();
        this.eventClass = bean.initEventClass();
        this.eventTime = bean.initEventTime();
        this.enterprise = DataAnalystService.getEnterprise();
    }

    @Override
    public String toString() {
        return "EventDataBean{" +
                "eventCode='" + eventCode + '\'' +
                ", eventClass='" + eventClass + '\'' +
                ", eventTime='" + eventTime + '\'' +
                ", enterprise='" + enterprise + '\'' +
                ", eventAttr=" + eventAttr +
                '}';
    }
}
