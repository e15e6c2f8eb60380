/*
 * Singleton BizFailListener that passes each failure's code and message to
 * ApplyJoinDomainActivity.ignore.
 */
package zenmeto.cn.xiaohui.domain;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class JoinDomainFailListener implements BizFailListener {
    public static final JoinDomainFailListener INSTANCE = new JoinDomainFailListener();

    private JoinDomainFailListener() {
    }

    @Override
    public final void callback(int errorCode, String errorMessage) {
        ApplyJoinDomainActivity.ignore(errorCode, errorMessage);
    }
}
