/*
 * Static helpers that build and show modal dialogs: yes/no confirmations, single-button alerts and
 * information boxes with no buttons. Overloads that take resource ids turn them into text and pass
 * it to the String variants. Those variants create the dialog, set its title, message and buttons,
 * and show it at once. Button labels come from getString, which reads the application's resources
 * rather than the context that was passed in.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class Alerts{
	/**
	 * The listener passed here becomes the positive button's handler in the overload below. The
	 * message id is resolved through the application's resources.
	 */
	public static void confirm(Context context, int title, int promp, DialogInterface.OnClickListener cancelListener){
		String promptStr = getString(promp);
		confirm(context, title, promptStr, cancelListener);
	}

	public static void confirm(Context context, int title, String prompt, DialogInterface.OnClickListener onConfirmClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Title, message and buttons are set on the created dialog rather than on the builder.
		// setButton is accepted because the dialog has not been shown yet.
		AlertDialog dialog = builder.create();
		dialog.setTitle(title);
		dialog.setMessage(prompt);

		String yes = getString(R.string.alert_btn_yes);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, yes, onConfirmClick);

		String no = getString(R.string.alert_btn_no);

		// The negative button only dismisses the dialog. No callback from the caller runs.
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, no, (d, w) -> {
			dismissDialog(d, w);
		});

		dialog.show();
	}

	private static void dismissDialog(DialogInterface d, int w) {
		d.dismiss();
	}


	/**
	 * Called when the negative button of the two-listener confirm variants is pressed.
	 */
	public interface CancelListener {
		void callback();
	}

	public static void confirm(Context context,int title,String message,DialogInterface.OnClickListener okListener,CancelListener cancelListener){
		confirm(context,title,message,R.string.alert_btn_yes,R.string.alert_btn_no,true,okListener,cancelListener);
	}

    public static void confirm(Context context,int title,String message,int okBtnStr,int cancelBtnStr,boolean cancelable,DialogInterface.OnClickListener okListener,CancelListener cancelListener){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message);
        // Only the false case is applied. When cancelable is true, the builder keeps its default
        // of cancelable, so a back press can close the dialog without calling either listener.
        if(!cancelable){
            builder.setCancelable(false);
        }

        builder.setPositiveButton(getString(okBtnStr),okListener);

        builder.setNegativeButton(getString(cancelBtnStr),(d,w) -> {
            callCancelAndDismiss(cancelListener,d,w);
        });

        builder.show();
    }

    /**
     * The callback runs before the dismiss call. cancelListener is called without a null check, so
     * callers must pass a non-null one.
     */
    private static void callCancelAndDismiss(CancelListener cancelListener,DialogInterface d, int w) {
        cancelListener.callback();
        d.dismiss();
    }


	public static void alert(Context context,int title,int message,DialogInterface.OnClickListener okListener){
		String msg = getString(message);

		alert(context,title,msg,okListener);
	}

	public static void alert(Context context,int title,String message,DialogInterface.OnClickListener okListener){
		alert(context,title,message,R.string.alert_btn_yes,okListener);
	}

	public static void alert(Context context,int title,String message,int okStr,DialogInterface.OnClickListener okListener){
		// Builds a one-button dialog styled with R.style.AlertDialogStyle. The okStr id supplies
		// the label for that button.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
		AlertDialog dialog = builder.create();
		dialog.setTitle(title);
		dialog.setMessage(message);

		dialog.setButton(DialogInterface.BUTTON_POSITIVE,getString(okStr),okListener);

		dialog.show();
	}

	public static void info(Context context, int title, int message){
		String titleText = context.getString(title);
		String messageText = context.getString(message);
		info(context,titleText,messageText);
	}

	public static void info(Context context, int title, String message) {
		String titleText = context.getString(title);
		info(context,titleText,message);
	}

	/**
	 * No buttons are added, so the user can close this dialog only by cancelling it, for example
	 * with back.
	 */
	public static void info(Context context, String title, String message) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);

		builder.show();
	}

	/**
	 * Resolves the id against the application object that XiaohuiApp.getApp() returns, not against
	 * any context passed to the dialog methods.
	 */
	public static String getString(int resId){
		return XiaohuiApp.getApp().getString(resId);
	}
}
