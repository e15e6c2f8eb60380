/*
 * Shows the notice that a message was blocked for possible sensitive words. When a cached report
 * body exists for the message id, the user can also choose to report it. Confirming that choice
 * sends the body through SensitiveReporter, and a short toast shows whether the report succeeded
 * or failed.
 */
package zenmeto.cn.xiaohui.im.censor;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;

import kotlin.Unit;

import zenmeto.cn.xiaohui.im.censor.report.SensitiveBody;
import zenmeto.cn.xiaohui.im.censor.report.SensitiveMessageCache;
import zenmeto.cn.xiaohui.im.censor.report.SensitiveReporter;

public class UnqualifiedDialog {

    private static void reportBody(SensitiveBody body) {
        SensitiveReporter.appeal(body, new SensitiveReporter.ReportListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort("敏感词上报成功");
            }

            @Override
            public void onError() {
                ToastUtils.showShort("上报失败，请稍后重试");
            }
        });
    }

    /**
     * Kotlin-typed click callback. Only a true flag triggers the report. Returning null is
     * accepted where Unit is expected from Java.
     */
    private static Unit onReportConfirmed(SensitiveBody body, Boolean confirmed) {
        if (confirmed) {
            reportBody(body);
        }
        return null;
    }

    /**
     * Dismisses whatever the click flag is. The state-loss variant avoids an exception if the
     * click lands after the host has saved its state.
     */
    private static Unit dismissDialog(CommonOkayDialog dialog, Boolean ignore) {
        dialog.dismissAllowingStateLoss();
        return null;
    }

    /**
     * Fallback shown when there is nothing to report, offering only an acknowledge button.
     */
    private static void showOkayDialog(FragmentManager fragmentManager) {
        CommonOkayDialog okayDialog = new CommonOkayDialog();
        okayDialog.setTitle("温馨提示");
        okayDialog.setContent("消息可能含有敏感词汇\n禁止发送");
        okayDialog.setPositiveStr("我知道了");
        okayDialog.setClickCallBack(confirmed -> dismissDialog(okayDialog, confirmed));
        okayDialog.show(fragmentManager, "unqualified");
    }

    /**
     * The message id must match a key stored earlier in SensitiveMessageCache. Otherwise only the
     * plain notice appears.
     */
    public static void show(String messageId, FragmentManager fragmentManager) {
        SensitiveBody body = SensitiveMessageCache.get(messageId);
        if (body == null) {
            showOkayDialog(fragmentManager);
            return;
        }

        CommonConfirmDialog dialog = new CommonConfirmDialog();
        dialog.setTitle("温馨提示");
        dialog.setContent("消息可能含有敏感词汇\n禁止发送");
        dialog.setPositiveStr("上报");
        dialog.setNegativeStr("我知道了");
        dialog.setClickCallBack(confirmed -> onReportConfirmed(body, confirmed));
        // This tag differs from the plain dialog's, so the two dialogs are registered under
        // different fragment tags.
        dialog.show(fragmentManager, "unqualified_report");
    }

}
