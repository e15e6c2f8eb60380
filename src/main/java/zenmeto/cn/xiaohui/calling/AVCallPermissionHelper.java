/*
 * Decides whether a call described by CallExtra lacks device permissions. The microphone is always
 * required, and the camera only when the call is not audio. At the first missing permission it
 * queues a dialog on the UI thread that can open system settings, reports the call to the reject
 * listener held by AbstractAVCallActivity, and returns true. A false result means every needed
 * permission is granted.
 */
package zenmeto.cn.xiaohui.calling;

import android.app.Activity;

import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xhpermission.PermissionRequest;
import zenmeto.cn.xhpermission.config.PermissionType;
import zenmeto.cn.xhpermission.view.PermissionDialog;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.audiovideocall.activity.AbstractAVCallActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.dialog.NoticeDialog;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.org.jitsi.meet.mysdk.RejectListener;

public class AVCallPermissionHelper {


    private static final String TAG = "AVCallPermissionHelper";

    public static boolean checkCallNoPermission(Activity activity, CallExtra callExtra) {
        // 103: permission granted
        boolean microphoneNoPermission = PermissionRequest.checkPermissionStatus(activity, PermissionType.MICROPHONE) != 103;
        if (microphoneNoPermission) {
            // The dialog is handed to the UI-thread runner, while the rejection below is reported
            // on the calling thread.
            HandlerThreadUtils.runOnUIThread(() -> postNoMicDialog(activity));
            notifyCallRejected(callExtra);
            return true;
        }
        // The microphone is checked first, so when both permissions are missing only the
        // microphone dialog appears and the listener is called once.
        if (!callExtra.isAudio()) {
            boolean cameraNoPermission = PermissionRequest.checkPermissionStatus(activity, PermissionType.CAMERA) != 103;
            if (cameraNoPermission) {
                HandlerThreadUtils.runOnUIThread(() -> postNoCameraDialog(activity));
                notifyCallRejected(callExtra);
                return true;
            }
        }
        return false;
    }

    /* ==================== 权限弹窗逻辑 ==================== */

    private static void postNoMicDialog(Activity activity) {
        showNoMicDialog(activity);
    }

    private static void postNoCameraDialog(Activity activity) {
        showNoCameraDialog(activity);
    }

    private static void openSettingsFromCameraDialog(Activity activity) {
        PermissionDialog.gotoSystemSetting(activity);
    }

    private static void openSettingsFromMicDialog(Activity activity) {
        PermissionDialog.gotoSystemSetting(activity);
    }

    private static void notifyCallRejected(CallExtra callExtra) {
        final RejectListener rejectListener = AbstractAVCallActivity.Companion.getRejectListener();
        // A missing listener is only logged; checkCallNoPermission still returns true, so the call
        // is treated as refused even though nothing is notified.
        if (rejectListener == null) {
            LogUtils.e(TAG,"rejectListener is null");
            return;
        }
        rejectListener.callback(
                callExtra,
                null
        );
    }

    private static void showNoCameraDialog(Activity activity){
        // The title and confirm label are the microphone dialog's strings; only the body text
        // differs between the two dialogs.
        String tip = Cxt.getStr(R.string.av_call_no_mic_dialog_tip);
        String content = Cxt.getStr(R.string.av_call_no_camera_dialog_content);
        String negative = Cxt.getStr(R.string.cancel);
        String confirm = Cxt.getStr(R.string.av_call_no_mic_dialog_positive);
        NoticeDialog noticeDialog = new NoticeDialog(activity,tip, content,negative, confirm);
        noticeDialog.show();
        // Confirming opens system settings through PermissionDialog.gotoSystemSetting, the same
        // target the microphone dialog uses.
        noticeDialog.setConfirmListener(() -> openSettingsFromCameraDialog(activity));
    }

    private static void showNoMicDialog(Activity activity) {
        String tip = Cxt.getStr(R.string.av_call_no_mic_dialog_tip);
        String content = Cxt.getStr(R.string.av_call_no_mic_dialog_content);
        String negative = Cxt.getStr(R.string.cancel);
        String confirm = Cxt.getStr(R.string.av_call_no_mic_dialog_positive);
        NoticeDialog noticeDialog = new NoticeDialog(activity,tip, content,negative, confirm);
        noticeDialog.show();
        noticeDialog.setConfirmListener(() -> openSettingsFromMicDialog(activity));
    }
}
