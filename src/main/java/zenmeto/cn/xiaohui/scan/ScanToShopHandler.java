/*
 * Opens the route "/cloudaccount/PurchseWebActivity" through ARouter, passing the scanned text as
 * the "url" string, and then calls the finish listener. The navigation call is not given the host
 * activity.
 */
package zenmeto.cn.xiaohui.scan;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class ScanToShopHandler extends AbstractScanResultHandler{

    public ScanToShopHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void handleResult(Map<String, String> params, ResumeListener resumeListener, FinishListener finish) {
        // This is the raw scanned text, unless the code carried its own "url" query parameter.
        String url = params.get(ScanResult.KEY_URL);
        ARouter.getInstance().build("/cloudaccount/PurchseWebActivity")
                .withString("url", url)
                .navigation();
        finish.callback();
    }

    @Override
    public void handleResult(Map<String, String> params, String rawPath, ResumeListener resumeListener, FinishListener finishListener) {

    }

}
