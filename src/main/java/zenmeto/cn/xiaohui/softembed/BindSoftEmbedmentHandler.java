/*
 * Handles a scanned result that binds a soft embedment. It decodes the "a" and "d" values through
 * EmbedAppService behind a loading dialog, asks the user to confirm, then binds and reloads the
 * user's embedments on success. Every outcome ends in finishListener except cancelling the
 * confirmation, which calls resumeListener instead.
 */
package zenmeto.cn.xiaohui.softembed;

import android.app.Activity;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.Map;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.embed.EmbedAppService;
import zenmeto.cn.xiaohui.scan.AbstractScanResultHandler;
import zenmeto.cn.xiaohui.utils.LoadingDialog;

public class BindSoftEmbedmentHandler extends AbstractScanResultHandler {
    public BindSoftEmbedmentHandler(Activity context) {
        super(context);
    }

    @Override
    public void handleResult(Map<String, String> values, ResumeListener resumeListener, FinishListener finishListener) {
        String a = values.get("a");
        String d = values.get("d");
        // The confirmation text is built once, with an empty string filling the format argument.
        String msg = getString(R.string.embedapp_binding_confirm, "");

        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // The loading dialog is dismissed in both the decode success and the decode error
        // callbacks, before anything else happens.
        EmbedAppService.getInstance().decodeLoginNameInfo(a, d, (embedmentId, userName, embedmentName, outId) -> {
            CommonUtils.dimissDialog(loadingDialog);
            DialogAlertUtil.confirm(activity, R.string.app_tip, msg, (dialog, which) -> {
                EmbedAppService instance = EmbedAppService.getInstance();
                instance.bindSoftEmbed(a, embedmentId, userName, embedmentName, outId, id -> {
                    // A returned id of -1 finishes quietly, with no success toast and no embedment
                    // reload.
                    if (id != -1) {
                        instance.tryInitAllUserEmbedments();
                        displayToast(R.string.embedapp_bind_success);
                        finishListener.callback();
                    } else {
                        finishListener.callback();
                    }
                },(code, msg1) -> {
                    displayToast(msg1);
                    finishListener.callback();
                });
            },resumeListener::callback);

        },(code, msg1) -> {
            CommonUtils.dimissDialog(loadingDialog);
            displayToast(msg1);
            finishListener.callback();
        });
    }

    @Override
    public void handleResult(Map<String, String> values, String result, ResumeListener resumeListener, FinishListener finishListener) {

    }
}
