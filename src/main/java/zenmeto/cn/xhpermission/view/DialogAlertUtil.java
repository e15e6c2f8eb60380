/*
 * Builds and shows platform alert dialogs from string resources or text. Every public overload
 * funnels into one private builder method: alerts get a single button, confirms add a cancel
 * button, and each returns the shown dialog.
 */
package zenmeto.cn.xhpermission.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogAlertUtil {
    /**
     * Fixed confirm and cancel labels, used when no button resource is passed.
     */
    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    private DialogAlertUtil() {
    }

    private static AlertDialog show(Context context, CharSequence title, CharSequence message, CharSequence okText,
                                    DialogInterface.OnClickListener ok, CharSequence cancelText, Runnable cancel, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, ok != null ? ok : (dialog, which) -> dialog.dismiss());
        // No cancel text means a one-button dialog, so the cancel action can't run.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                // Dismisses first, then runs the optional cancel action; closing by the back key
                // doesn't reach this handler.
                dialog.dismiss();
                if (cancel != null) {
                    cancel.run();
                }
            });
        }
        // Creates and displays the dialog in one step and returns it for later dismissal.
        return builder.show();
    }

    public static AlertDialog alert(Context context, int titleRes, String message, DialogInterface.OnClickListener listener) {
        return show(context, context.getString(titleRes), message, OK, listener, null, null, true);
    }

    public static AlertDialog alert(Context context, int titleRes, int messageRes, DialogInterface.OnClickListener listener) {
        return alert(context, titleRes, context.getString(messageRes), listener);
    }

    public static AlertDialog alert(Context context, int titleRes, String message, int buttonRes, DialogInterface.OnClickListener listener) {
        return show(context, context.getString(titleRes), message, context.getString(buttonRes), listener, null, null, true);
    }

    /**
     * Without a cancel action, Cancel only dismisses.
     */
    public static AlertDialog confirm(Context context, int titleRes, String message, DialogInterface.OnClickListener ok) {
        return confirm(context, titleRes, message, ok, null);
    }

    public static AlertDialog confirm(Context context, int titleRes, int messageRes, DialogInterface.OnClickListener ok) {
        return confirm(context, titleRes, context.getString(messageRes), ok, null);
    }

    public static AlertDialog confirm(Context context, int titleRes, String message, DialogInterface.OnClickListener ok, Runnable cancel) {
        return show(context, context.getString(titleRes), message, OK, ok, CANCEL, cancel, true);
    }

    /**
     * The only variant that takes every label from resources and sets cancelable; false keeps the
     * back key and outside taps from closing it.
     */
    public static AlertDialog confirm(Context context, int titleRes, String message, int okRes, int cancelRes, boolean cancelable,
                                      DialogInterface.OnClickListener ok, Runnable cancel) {
        return show(context, context.getString(titleRes), message, context.getString(okRes), ok, context.getString(cancelRes), cancel, cancelable);
    }
}
