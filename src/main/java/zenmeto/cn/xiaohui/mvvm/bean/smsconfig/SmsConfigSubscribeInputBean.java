/*
 * Holds the chatserverId and IM user name for an SMS subscription query through setters only;
 * chatserverId is 0 if it is never set.
 */
package zenmeto.cn.xiaohui.mvvm.bean.smsconfig;

import zenmeto.com.xhbizlib.model.BasePojo;

public class SmsConfigSubscribeInputBean extends BasePojo {
    private long chatserverId;
    private String imUserName;

    public void setChatserverId(long chatserverId) {
        this.chatserverId = chatserverId;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }
}
