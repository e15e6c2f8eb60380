/*
 * Singleton BizFailListener that holds no state and forwards each failure code and message to
 * Info.onBatchReadInfoDataFail.
 */
package zenmeto.cn.xiaohui.home;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class InfoBizFailListener implements BizFailListener {
    public static final InfoBizFailListener INSTANCE = new InfoBizFailListener();

    private InfoBizFailListener() {
    }

    @Override
    public final void callback(int code, String message) {
        Info.onBatchReadInfoDataFail(code, message);
    }
}
