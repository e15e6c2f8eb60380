package zenmeto.cn.xiaohui.scan;

import android.text.TextUtils;

import java.util.Map;

import zenmeto.cn.xiaohui.scan.newscan.NewScanResultHandler;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

/**
 * The general scanner: codes with a version go to NewScanResultHandler, all others (and those it
 * hands back) to the handler chosen by AbstractScanResultHandler.getTargetHandler; only the screen dispatcher
 * (ScanResultActivityHandler, which hands the saved frame to the pay screen) takes the frame's path.
 */
public class ScanActivity extends AbstractScanActivity {

    @Override
    protected boolean onScanResult(ScanResult scanResult, String imagePath) {
        return handleScanResult(scanResult, imagePath);
    }

    protected boolean handleScanResult(ScanResult result, String rawByte) {
        if (!XiaohuiApp.getApp().isConnected()) {
            onNetworkUnavailable();
            return false;
        }
        Map<String, String> params = result.getParams();
        if (TextUtils.isEmpty(params.get(ScanResult.KEY_VERSION))) {
            dispatch(params, rawByte);
            return true;
        }
        NewScanResultHandler handler = new NewScanResultHandler(params, this);
        handler.setOnNewScanResultListener(new NewScanResultHandler.NewScanResultListener() {
            @Override
            public void showScanTip(String message) {
                showToast(message);
                resumeCamera();
            }

            @Override
            public void callBackOldResultHandler() {
                dispatch(params, rawByte);
            }
        });
        handler.scanCode(params.get(ScanResult.KEY_SCAN_KEY));
        return true;
    }

    private void dispatch(Map<String, String> params, String rawByte) {
        AbstractScanResultHandler handler = AbstractScanResultHandler.getTargetHandler(params, this);
        if (TextUtils.isEmpty(rawByte) || !(handler instanceof ScanResultActivityHandler)) {
            handler.handleResult(params, this::resumeCamera, this::finish);
        } else {
            handler.handleResult(params, rawByte, this::resumeCamera, this::finish);
        }
    }

    protected void onNetworkUnavailable() {
        showNetworkUnavailable();
    }
}
