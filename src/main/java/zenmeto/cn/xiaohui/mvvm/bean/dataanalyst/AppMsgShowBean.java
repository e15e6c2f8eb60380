/*
 * Records an app_msg_show event. Its only field, msgShowTime, is set by the caller after
 * construction; the constructor runs init() and leaves the field at 0.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

/**
 * APP一条消息展示完成的功能埋点bean，主要记录消息展示时间
 */

public class AppMsgShowBean extends BaseDataAnalystUserBean {
    private long msgShowTime;//消息展示结束点
    public AppMsgShowBean() {
        init();
    }

    public void setMsgShowTime(long msgShowTime) {
        this.msgShowTime = msgShowTime;
    }

    @Override
    public String toString() {
        return "AppMsgShowBean{" +
                "msgShowTime=" + msgShowTime +
                '}';
    }

    /**
     * Returns the fixed number 11.
     */
    @Override
    public int getType() {
        return 11;
    }

    @Override
    public String initEventCode() {
        return "app_msg_show";
    }
}
