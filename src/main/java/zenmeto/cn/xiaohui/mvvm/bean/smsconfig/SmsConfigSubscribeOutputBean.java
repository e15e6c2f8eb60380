/*
 * Holds an SMS subscription query result: a subscribe flag, false until set, and a toast string,
 * null until set, both readable and writable.
 */
package zenmeto.cn.xiaohui.mvvm.bean.smsconfig;

import zenmeto.com.xhbizlib.model.BasePojo;

public class SmsConfigSubscribeOutputBean extends BasePojo {
    boolean subscribe;
    String toast;

    public String getToast() {
        return toast;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
