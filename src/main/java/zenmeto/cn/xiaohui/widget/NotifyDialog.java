/*
 * Shows an alert asking the user to turn on notifications. Cancel just dismisses the dialog.
 * Confirm hands the dialog's context to CheckNotificationOn to open the notification settings.
 */
package zenmeto.cn.xiaohui.widget;

import android.app.AlertDialog;
import android.content.Context;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.common.notification.CheckNotificationOn;

public class NotifyDialog extends AlertDialog {
    public NotifyDialog(Context context) {
        super(context);
        setTitle(R.string.app_tip);
        setMessage(context.getString(R.string.sys_msg_notify_dialog_msg));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.sys_msg_notify_dialog_btn_cancel), (dialog, which) -> dialog.dismiss());
        setButton(BUTTON_POSITIVE, context.getString(R.string.sys_msg_notify_dialog_btn_confirm),
                (dialog, which) -> CheckNotificationOn.gotoNotificationSetting(context));
    }
}
