/*
 * Singleton failure listener that forwards each failure code and error message it receives to
 * AppStatusUtil.onBizFail; the private constructor leaves INSTANCE as the only instance.
 */
package zenmeto.cn.xiaohui.system;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

/**
 * 获取AppStatus失败时返回码的处理类
 */

public final class AppStatusFailListener implements BizFailListener {
    public static final AppStatusFailListener INSTANCE = new AppStatusFailListener();

    private AppStatusFailListener(){

    }
    @Override
    public final void callback(int code, String err) {
        AppStatusUtil.onBizFail(code, err);
    }
}
