/*
 * A single shared BizFailListener, reachable only through INSTANCE because the constructor is
 * private, that passes each business error code and message on to
 * DesktopErrorReporter.doNothingPublic.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class FailToastListener implements BizFailListener {

    public static final FailToastListener INSTANCE = new FailToastListener();

    private FailToastListener() {

    }

    @Override
    public void callback(int bizErrorCode, String message) {
        DesktopErrorReporter.doNothingPublic(bizErrorCode, message);
    }
}
