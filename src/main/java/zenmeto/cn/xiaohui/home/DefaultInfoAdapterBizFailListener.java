/*
 * Singleton BizFailListener that forwards every business-failure callback, code and message
 * unchanged, to DefaultInfoAdapter.onConvertBizFail.
 */
package zenmeto.cn.xiaohui.home;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class DefaultInfoAdapterBizFailListener implements BizFailListener {
    public static final DefaultInfoAdapterBizFailListener INSTANCE = new DefaultInfoAdapterBizFailListener();

    private DefaultInfoAdapterBizFailListener() {
    }

    @Override
    public final void callback(int code, String message) {
        DefaultInfoAdapter.onConvertBizFail(code, message);
    }
}
