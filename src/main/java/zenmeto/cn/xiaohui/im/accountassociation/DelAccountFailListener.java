/*
 * Implements BizFailListener as a stateless singleton that forwards every business-failure
 * callback unchanged to the static DelAccountActivity.onBizFail.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

/**
 * 业务层失败回调对应到{@link DelAccountActivity#onBizFail(int, String)}
 */
public final class DelAccountFailListener implements BizFailListener {
    /**
     * Sole shared instance; the private constructor prevents others.
     */
    public static final DelAccountFailListener INSTANCE = new DelAccountFailListener();

    private DelAccountFailListener() {}

    @Override
    public final void callback(int code, String errorDesc) {
        DelAccountActivity.onBizFail(code, errorDesc);
    }
}
