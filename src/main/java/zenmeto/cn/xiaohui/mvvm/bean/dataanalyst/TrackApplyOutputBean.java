/*
 * Response object that adds an untyped data payload to BasePojo's fields.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.com.xhbizlib.model.BasePojo;

public class TrackApplyOutputBean extends BasePojo {
    private Object data;

    public Object getData() {
        return data;
    }
}
