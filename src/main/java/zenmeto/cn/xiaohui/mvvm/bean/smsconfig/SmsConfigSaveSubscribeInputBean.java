/*
 * Gathers the IM user name, mobile number, subscribe flag and chatserverId for saving an SMS
 * subscription, and offers setters only.
 */
package zenmeto.cn.xiaohui.mvvm.bean.smsconfig;

import zenmeto.com.xhbizlib.model.BasePojo;

public class SmsConfigSaveSubscribeInputBean extends BasePojo {
    private String imUserName;
    private String mobile;
    /**
     * These two fields are primitives, so if they are never set, subscribe is false and
     * chatserverId is 0.
     */
    private boolean subscribe;
    private long chatserverId;

    public void setChatserverId(long chatserverId) {
        this.chatserverId = chatserverId;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
