/*
 * Handles a scanned code whose "d" entry holds JSON with the bind fields. It parses them, asks the
 * user to confirm in a dialog naming the agent type, and on confirmation asks EmbedAppService to
 * bind. Declining calls only the resume listener. Both the success and the error path end with the
 * finish listener after a toast, except a -1 result, which skips the toast. The overload that also
 * takes the raw scan text does nothing.
 */
package zenmeto.cn.xiaohui.embed;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Map;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.scan.AbstractScanResultHandler;
import zenmeto.cn.xiaohui.utils.JSONConstructor;

import org.json.JSONObject;

/**
 * 扫码 扫绑定硬件 二维码 的处理类
 */
public class BindEmbedmentHandler extends AbstractScanResultHandler {

    public BindEmbedmentHandler(Activity ac){
        super(ac);
    }

    @Override
    public void handleResult(Map<String, String> result, AbstractScanResultHandler.ResumeListener resumeListener, AbstractScanResultHandler.FinishListener finishListener) {
        // Fields are read with optLong and optString, so a missing key yields 0 or an empty string
        // instead of throwing.
        JSONObject msg = JSONConstructor.builder(result.get("d")).build();
        long csId = msg.optLong("csId");
        String xh = msg.optString("xh");
        String sysAccount = msg.optString("sysAccount");
        String agentType = msg.optString("agentType");
        String agentVer = msg.optString("agentVer");
        // The agent type fills the placeholder in the confirm text.
        String content = getString(R.string.embedapp_binding_confirm, agentType != null ? agentType : "");
        // Confirming runs startBind; the negative action only calls the resume listener, so no
        // request is sent.
        DialogAlertUtil.confirm(activity, R.string.app_tip, content, (dialog, which) -> startBind(csId, xh, sysAccount, agentType, agentVer, finishListener, dialog, which), resumeListener::callback);
    }

    private void startBind(long csId, String xh, String sysAccount, String agentType, String agentVer, FinishListener finishListener, DialogInterface dialog, int which) {
        EmbedAppService embedAppService = EmbedAppService.getInstance();
        // Each callback ends by calling the finish listener, so every bind attempt closes the
        // handler once it answers.
        embedAppService.bindHardnessEmbed(csId, xh, sysAccount, agentType, agentVer, bindResult -> onBindResult(embedAppService, finishListener, bindResult), (code, msg) -> onBindError(finishListener, code, msg));
    }

    private void onBindError(FinishListener finishListener, int code, String msg) {
        displayToast(msg);
        finishListener.callback();
    }

    /**
     * On success, tryInitAllUserEmbedments reloads the user's embedments so the new binding is
     * picked up before the success toast.
     */
    private void onBindResult(EmbedAppService embedAppService, FinishListener finishListener, long bindResult) {
        // A result of -1 finishes without a refresh or toast.
        if(bindResult != -1){
            embedAppService.tryInitAllUserEmbedments();
            displayToast(R.string.embedapp_bind_success);
        }
        finishListener.callback();
    }

    /**
     * Only the three-argument overload acts.
     */
    @Override
    public void handleResult(Map<String, String> result, String originScan, AbstractScanResultHandler.ResumeListener resumeListener, AbstractScanResultHandler.FinishListener finishListener) {
        //do nothing
    }
}
