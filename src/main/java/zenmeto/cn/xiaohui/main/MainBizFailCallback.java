/*
 * A stateless singleton BizFailListener that hands every business failure code and message to
 * MainActivity.ignore. Callers share INSTANCE because the constructor is private.
 */
package zenmeto.cn.xiaohui.main;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class MainBizFailCallback implements BizFailListener {

    /**
     * Shared instance. It holds no fields, so one object can serve every caller.
     */
    public static final MainBizFailCallback INSTANCE = new MainBizFailCallback();

    private MainBizFailCallback() {
    }

    @Override
    public final void callback(int errorCode, String errorMessage) {
        MainActivity.ignore(errorCode, errorMessage);
    }

}
