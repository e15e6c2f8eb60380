/*
 * A shared, stateless failure listener whose single instance forwards each failure code and
 * message unchanged to AbstractScanActivity.noOpPublic.
 */
package zenmeto.cn.xiaohui.scan;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class ScanFailListener implements BizFailListener {
    public static final ScanFailListener INSTANCE = new ScanFailListener();

    private ScanFailListener() {
    }

    @Override
    public final void callback(int code, String message) {
        AbstractScanActivity.noOpPublic(code, message);
    }
}
