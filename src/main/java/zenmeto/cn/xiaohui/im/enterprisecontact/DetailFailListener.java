/*
 * Stateless singleton that passes each failure code and message from a detail request straight to
 * the static EnterpriseContactDetailActivity.onDetailFail, so one shared instance can serve as the
 * BizFailListener.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class DetailFailListener implements BizFailListener {

    public static final DetailFailListener instance = new DetailFailListener();

    private DetailFailListener() {
    }

    @Override
    public final void callback(int code, String msg) {
        EnterpriseContactDetailActivity.onDetailFail(code, msg);
    }
}
