/*
 * Logs in through SendScanDataService with the scanned "T" type and "k" key, the fixed space type
 * code "15", the current chat server id as the group id, and a file id read from the launching
 * intent. Both login callbacks show a toast and then call the finish listener.
 */
package zenmeto.cn.xiaohui.scan;

import android.app.Activity;

import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class ScanOldYiyunSpaceHandler extends AbstractScanResultHandler {
    private static final String SPACE_TYPE_CODE = "15";
    private String fileId;
    private String scanType;
    public ScanOldYiyunSpaceHandler(Activity activity) {
        super(activity);
        // Read once, when the handler is built, from the intent that started the host activity;
        // handleResult may later clear it.
        fileId = activity.getIntent().getStringExtra("fileid");
        scanType =activity.getIntent().getStringExtra("type");
    }

    @Override
    public void handleResult(Map<String, String> params, ResumeListener resumeListener, FinishListener finish) {
        String scanKey = params.get(ScanResult.KEY_SCAN_KEY);
        String type = params.get(ScanResult.KEY_TYPE);
        String groupId = String.valueOf(ChatServerService.getInstance().getCurrentChatServerId());
        // With a launching type of "new_space", the toast is shown and the file id is cleared, but
        // the login below still runs. Because fileId is a field, it stays null for any later scan
        // this handler handles.
        if("new_space".equals(scanType)){
            fileId = null;
            displayToast("你扫了老智慧空间二维码，请扫新智慧空间二维码");
        }
        SendScanDataService.getInstance().login1(true, type, scanKey , SPACE_TYPE_CODE, groupId ,fileId,null ,()->{
            onLoginSuccess(finish);
        },(code,msg)->{
            onLoginFailed(finish,code,msg);
        });
    }

    @Override
    public void handleResult(Map<String, String> params, String rawPath, ResumeListener resumeListener, FinishListener finishListener) {

    }

    private void onLoginSuccess(FinishListener finish){
        displayToast(R.string.login_success);
        finish.callback();
    }

    private void onLoginFailed(FinishListener finish,int code,String msg){
        // A blank failure message shows no toast, but finish is called on every failure so the
        // caller is closed either way.
        if(StringUtils.isNotBlank(msg)){
            displayToast(msg);
        }
        finish.callback();
    }
}
