/*
 * Stateless failure listener that passes each business-failure code and message straight to
 * EnterpriseContactDetailActivity.handleBizFail.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class EnterpriseContactFailCallback implements BizFailListener {
    public static final EnterpriseContactFailCallback INSTANCE = new EnterpriseContactFailCallback();

    /**
     * Private, so the shared INSTANCE is the only object of this class.
     */
    private EnterpriseContactFailCallback() {
    }

    @Override
    public final void callback(int i, String str) {
        EnterpriseContactDetailActivity.handleBizFail(i, str);
    }
}
