/*
 * Exposes the toast string of an SMS subscription save result through a getter, with no setter.
 */
package zenmeto.cn.xiaohui.mvvm.bean.smsconfig;

import zenmeto.com.xhbizlib.model.BasePojo;

public class SmsConfigSaveSubscribeOutputBean extends BasePojo {
    String toast;

    public String getToast() {
        return toast;
    }
}
