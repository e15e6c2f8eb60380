/*
 * A singleton failure callback that passes each error code and message to
 * ResetInfoFragment.ignoreFailure, so the failure is dropped without any toast.
 */
package zenmeto.cn.xiaohui.common;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

/**
 * 忽略失败回调
 */
public final class FailIgnoringListener implements BizFailListener {
    public static final FailIgnoringListener INSTANCE = new FailIgnoringListener();

    private FailIgnoringListener() {
    }

    @Override
    public final void callback(int errCode, String errMsg) {
        ResetInfoFragment.ignoreFailure(errCode, errMsg);
    }
}
