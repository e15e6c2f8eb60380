/*
 * Handles a scanned code for space business type "19" by calling SendScanDataService.login1. The
 * call carries the scan's key and type, the current chat server id, and the file id and type taken
 * from the host activity's intent. It then toasts the outcome and invokes the finish callback on
 * both success and failure.
 */
package zenmeto.cn.xiaohui.scan;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * 扫码匹配编码为19的空间业务操作
 */
public class ScanNewYiyunSpaceHandler extends AbstractScanResultHandler {
    private static final String TYPE_YIYUN_SPACE = "19";
    /**
     * Read once in the constructor from the activity intent extras "fileid" and "file_type"; null
     * when absent.
     */
    private String fileId;
    private String fileType;

    public ScanNewYiyunSpaceHandler(Activity activity) {
        super(activity);
        Intent intent = activity.getIntent();
        fileId = intent.getStringExtra("fileid");
        fileType = intent.getStringExtra("file_type");
    }

    @Override
    public void handleResult(Map<String, String> paraMap, ResumeListener resumeListener, FinishListener callback) {
        String loginKey = paraMap.get("k");
        String scanType = paraMap.get("T");
        // The chat server id is converted to a string before it is sent.
        String currentChatServerId = String.valueOf(ChatServerService.getInstance().getCurrentChatServerId());
        SendScanDataService.getInstance().login1(true, scanType, loginKey, TYPE_YIYUN_SPACE, currentChatServerId, fileId, fileType, () -> onLoginSucceeded(callback), (errorCode, errorMessage) -> onLoginFailed(callback, errorCode, errorMessage));
    }

    private void onLoginSucceeded(FinishListener finishListener) {
        displayToast(R.string.login_success);
        finishListener.callback();
    }

    /**
     * A blank error message skips the toast, but the finish callback still runs, so the caller
     * gets control back either way.
     */
    private void onLoginFailed(FinishListener finishListener, int errorCode, String errorMessage) {
        if (StringUtils.isNotBlank(errorMessage)) {
            displayToast(errorMessage);
        }
        finishListener.callback();
    }

    @Override
    public void handleResult(Map<String, String> paraMap, String contentUrl, ResumeListener resumeListener, FinishListener callback) {
    }

}
