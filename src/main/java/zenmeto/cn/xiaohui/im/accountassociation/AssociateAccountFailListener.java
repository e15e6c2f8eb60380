/*
 * Implements BizFailListener as a stateless singleton that forwards each business-failure code and
 * description to the static AssociateAccountActivity.onBizFail.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

/**
 * 业务层失败回调统一对应到{@link AssociateAccountActivity#onBizFail(int, String)}
 */
public final class AssociateAccountFailListener implements BizFailListener {
    /**
     * Sole instance; the constructor is private, so callers pass this shared object.
     */
    public static final AssociateAccountFailListener INSTANCE = new AssociateAccountFailListener();

    private AssociateAccountFailListener() {}

    @Override
    public final void callback(int code, String errorDesc) {
        AssociateAccountActivity.onBizFail(code, errorDesc);
    }
}
