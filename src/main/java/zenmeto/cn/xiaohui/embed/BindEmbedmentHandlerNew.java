/*
 * Runs the same confirm-then-bind flow as BindEmbedmentHandler, but csId and xh come from the
 * logged-in user instead of the scanned code. The scanned map's "a", "at" and "av" entries supply
 * the third bind argument, the agent type and the agent version, with no JSON parsing. After a log
 * line, a dialog asks for confirmation. Confirming calls EmbedAppService.bindHardnessEmbed, whose
 * callbacks toast and then call the finish listener. Declining calls the resume listener.
 */
package zenmeto.cn.xiaohui.embed;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Map;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.scan.AbstractScanResultHandler;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * 扫码 扫绑定硬件 二维码 的处理类
 */
public class BindEmbedmentHandlerNew extends AbstractScanResultHandler {

    public BindEmbedmentHandlerNew(Activity ac){
        super(ac);
    }

    @Override
    public void handleResult(Map<String, String> result, ResumeListener resumeListener, FinishListener finishListener) {
        // The user is fetched separately for each value; both come from the current session, not
        // from the code.
        long csId = UserService.getInstance().getCurrentUser().getChatServerId();
        String xh = UserService.getInstance().getCurrentUser().getImUser();  //xh 就是登陆用户的 account
        // Map.get gives null for a missing key, so imUser and agentVer may reach the bind call as
        // null. agentType is replaced by an empty string only in the dialog text.
        String imUser = result.get("a");
        String agentType = result.get("at");
        String agentVer = result.get("av");
        // Logs every value that will be sent, under the tag EmbedBind.
        LogUtils.v("EmbedBind",
        "handleResult: " + imUser + "agettype: " + agentType + "agentver: " + agentVer + "chatid:" + csId + "xh: " + xh);
        String content = getString(R.string.embedapp_binding_confirm, agentType != null ? agentType : "");
        // imUser fills the slot where the JSON-based handler passes sysAccount.
        DialogAlertUtil.confirm(activity, R.string.app_tip, content, (dialog, which) -> startBind(csId, xh, imUser, agentType, agentVer, finishListener, dialog, which), resumeListener::callback);
    }

    private void startBind(long csId, String xh, String imUser, String agentType, String agentVer, FinishListener finishListener, DialogInterface dialog, int which) {
        EmbedAppService embedAppService = EmbedAppService.getInstance();
        // The service instance is captured so the success callback can refresh embedments on the
        // same object.
        embedAppService.bindHardnessEmbed(csId, xh, imUser, agentType, agentVer, bindResult -> onBindResult(embedAppService, finishListener, bindResult), (code, msg) -> onBindError(finishListener, code, msg));
    }

    /**
     * The toast shows the message from the failed bind, and the handler then finishes regardless
     * of the code.
     */
    private void onBindError(FinishListener finishListener, int code, String msg) {
        displayToast(msg);
        finishListener.callback();
    }

    /**
     * A successful bind reloads embedments, then toasts.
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
     * The overload with the raw scan string is deliberately empty.
     */
    @Override
    public void handleResult(Map<String, String> result, String originScan, AbstractScanResultHandler.ResumeListener resumeListener, AbstractScanResultHandler.FinishListener finishListener) {
        //do nothing
    }
}
