/*
 * Builds and shows the app's prompt dialogs through a FragmentActivity's support FragmentManager,
 * with one method per prompt, and returns the created dialog so the caller can keep it and later
 * close it, for example with hideJoinCompanyDialog. Every show method first requires the activity
 * to be non-null, not finishing and not destroyed. Otherwise it creates nothing and returns null,
 * so callers must null-check the result. Confirm and okay dialogs take their title and button
 * texts from string resources through Cxt, and they hand the caller's Kotlin
 * Function1<Boolean,Unit> to the dialog as its click callback. One shared instance is reached
 * through getHelper, and it holds no state, so every call builds a fresh dialog.
 */
package zenmeto.cn.xiaohui.helper;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.common.ProgressbarDialog;
import zenmeto.cn.xiaohui.common.X5InstallDialog;
import zenmeto.cn.xiaohui.dialog.BackRunTipDialog;
import zenmeto.cn.xiaohui.dialog.BatteryAutoRunDialog;
import zenmeto.cn.xiaohui.dialog.BatteryPoliticDialog;
import zenmeto.cn.xiaohui.dialog.CancelTipAgainDialog;
import zenmeto.cn.xiaohui.dialog.CancelTipToastDialog;
import zenmeto.cn.xiaohui.dialog.LockScreenDialog;

public class DialogHelper {
    /**
     * Created once when the class loads. The class has no instance fields, so all callers share
     * this object without sharing any dialog state.
     */
    private static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getHelper() {
        return instance;
    }
    //加入指定企业/班级
    public void hideJoinCompanyDialog(CommonConfirmDialog showJoinCompany) {
        // Accepts the null that a show method returns when its activity was unusable. dismiss is
        // called only while the dialog is showing, so a second call, or a call on a dialog already
        // closed, does nothing.
        if(showJoinCompany == null){
            return;
        }
        if (showJoinCompany.isShowing()) {
            showJoinCompany.dismiss();
        }
    }

    /**
     * Shows a BatteryAutoRunDialog that an outside tap cannot close. The listener is attached
     * before show, so the first click already reaches the caller.
     */
    public BatteryAutoRunDialog showAutoRunTip(FragmentActivity activity,BatteryAutoRunDialog.BatteryAutoRunClickListener listener) {
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            BatteryAutoRunDialog dialog = new BatteryAutoRunDialog();
            dialog.setListener(listener);
            dialog.canceledOnTouchOutside(false);
            if(!dialog.isShowing()){
                // The tag string names this fragment inside the activity's FragmentManager, so
                // findFragmentByTag can later locate it there.
                dialog.show(activity.getSupportFragmentManager(),"showAutoRunTip");
            }
            return dialog;
        }
        return null;
    }

    /**
     * Shows a BackRunTipDialog with showCancel left at its default value. The dialog is returned
     * so the caller can dismiss it.
     */
    public BackRunTipDialog showBackRunTipOne(FragmentActivity activity,BackRunTipDialog.BackRunTipClickListener listener) {
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            BackRunTipDialog backRunTipDialog = new BackRunTipDialog();
            backRunTipDialog.setBackRunTipClickListener(listener);
            backRunTipDialog.canceledOnTouchOutside(false);
            if(!backRunTipDialog.isShowing()){
                backRunTipDialog.show(activity.getSupportFragmentManager(),"showBackRunTipOne");
            }
            return backRunTipDialog;
        }
        return null;
    }
    public BackRunTipDialog showBackRunTipTwo(FragmentActivity activity,BackRunTipDialog.BackRunTipClickListener listener) {
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            BackRunTipDialog backRunTipDialog = new BackRunTipDialog();
            backRunTipDialog.setBackRunTipClickListener(listener);
            backRunTipDialog.canceledOnTouchOutside(false);
            // Set before show; this is the only step that differs from showBackRunTipOne.
            backRunTipDialog.showCancel = false;
            if(!backRunTipDialog.isShowing()){
                backRunTipDialog.show(activity.getSupportFragmentManager(),"showBackRunTipOne");
            }
            return backRunTipDialog;
        }
        return null;
    }

    /**
     * Shows a BatteryPoliticDialog, wired and locked against outside taps in the same order as
     * showAutoRunTip.
     */
    public BatteryPoliticDialog showBatteryPoliticTip(FragmentActivity activity,BatteryPoliticDialog.BatteryPoliticClickListener listener) {
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            BatteryPoliticDialog dialog = new BatteryPoliticDialog();
            dialog.setListener(listener);
            dialog.canceledOnTouchOutside(false);
            if(!dialog.isShowing()){
                dialog.show(activity.getSupportFragmentManager(),"showBatteryPoliticTip");
            }
            return dialog;
        }
        return null;
    }

    /**
     * Shows a CancelTipAgainDialog whose clicks go to the given CancelTipClickListener, and which
     * an outside tap cannot close.
     */
    public CancelTipAgainDialog showCancelTipAgainTip(FragmentActivity activity, CancelTipAgainDialog.CancelTipClickListener listener) {
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            CancelTipAgainDialog dialog = new CancelTipAgainDialog();
            dialog.setListener(listener);
            dialog.canceledOnTouchOutside(false);
            if(!dialog.isShowing()){
                dialog.show(activity.getSupportFragmentManager(),"CancelTipAgainDialog");
            }
            return dialog;
        }
        return null;
    }
    /**
     * Takes no listener, so the returned object is the caller's only handle on this dialog.
     */
    public CancelTipToastDialog showCancelTipToast(FragmentActivity activity) {
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            CancelTipToastDialog dialog = new CancelTipToastDialog();
            dialog.canceledOnTouchOutside(false);
            if(!dialog.isShowing()){
                dialog.show(activity.getSupportFragmentManager(),"showCancelTipToast");
            }
            return dialog;
        }
        return null;
    }

    public CommonOkayDialog showCommonIKnow(FragmentActivity context, String message, Function1<Boolean,Unit> callBack){
        // Unlike the other show methods, this one also returns null without showing anything when
        // message is null.
        if(context != null && !context.isFinishing() && !context.isDestroyed() && message != null){
            CommonOkayDialog dialog = new CommonOkayDialog();
            dialog.setTitle(Cxt.getStr(R.string.app_tip));
            dialog.setContent(message);
            dialog.setPositiveStr(Cxt.getStr(R.string.i_known));
            // Centres the body text. The single positive button uses the i_known string, and its
            // click is reported through callBack.
            dialog.setTextGravity(Gravity.CENTER);
            dialog.setClickCallBack(callBack);
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showJoinCompanyApply");
            return dialog;
        }
        return null;

    }

    /**
     * Two-button confirm dialog built from the delete-file content and button strings. The
     * caller's callBack becomes the dialog's click handler.
     */
    public CommonConfirmDialog showDelFileDialog(FragmentActivity context, Function1<Boolean,Unit> callBack){
        if(context != null && !context.isFinishing() && !context.isDestroyed()){
            CommonConfirmDialog dialog = new CommonConfirmDialog();
            dialog.setTitle(Cxt.getStr(R.string.app_tip));
            dialog.setContent(Cxt.getStr(R.string.string_del_file_dialog_content_tx));
            dialog.setNegativeStr(Cxt.getStr(R.string.string_del_file_dialog_negative_tx));
            dialog.setPositiveStr(Cxt.getStr(R.string.string_del_file_dialog_positive_tx));
            dialog.setClickCallBack(callBack);
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showDelFileDialog");
            return dialog;
        }
        return null;

    }

    /**
     * Same layout as showJoinCompanyEmpty, except that the body text comes from a string resource
     * instead of the caller.
     */
    public CommonConfirmDialog showJoinCompany(FragmentActivity context, Function1<Boolean,Unit> callBack){
        if(context != null && !context.isFinishing() && !context.isDestroyed()) {
            CommonConfirmDialog dialog = new CommonConfirmDialog();
            dialog.setTitle(Cxt.getStr(R.string.app_tip));
            dialog.setContent(Cxt.getStr(R.string.gf_join_company_dialog_tips_content));
            dialog.setNegativeStr(Cxt.getStr(R.string.cancel));
            dialog.setPositiveStr(Cxt.getStr(R.string.gf_join_company_dialog_tips_submit_tx));
            dialog.setClickCallBack(callBack);
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showJoinCompany");
            return dialog;
        }
        return null;
    }

    public CommonOkayDialog showJoinCompanyApply(FragmentActivity context, Function1<Boolean,Unit> callBack){
        if(context != null && !context.isFinishing() && !context.isDestroyed()) {
            CommonOkayDialog dialog = new CommonOkayDialog();
            // The only CommonOkayDialog here that also blocks closing by an outside tap.
            // showCommonIKnow and showJoinCompanyLimit leave that setting at the dialog's default.
            dialog.canceledOnTouchOutside(false);
            dialog.setTitle(Cxt.getStr(R.string.app_tip));
            dialog.setContent(Cxt.getStr(R.string.gf_join_company_apply_dialog_text));
            dialog.setPositiveStr(Cxt.getStr(R.string.i_known));
            dialog.setTextGravity(Gravity.CENTER);
            dialog.setClickCallBack(callBack);
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showJoinCompanyApply");
            return dialog;
        }
        return null;
    }

    public CommonConfirmDialog showJoinCompanyEmpty(FragmentActivity context, String companyName, Function1<Boolean,Unit> callBack){
        if(context != null && !context.isFinishing() && !context.isDestroyed()) {
            CommonConfirmDialog dialog = new CommonConfirmDialog();
            dialog.setTitle(Cxt.getStr(R.string.app_tip));
            // The caller's companyName becomes the whole body text, with no resource text around
            // it, and it is passed to setContent unchecked.
            dialog.setContent(companyName);
            dialog.setNegativeStr(Cxt.getStr(R.string.cancel));
            dialog.setPositiveStr(Cxt.getStr(R.string.gf_join_company_dialog_tips_submit_tx));
            dialog.setClickCallBack(callBack);
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showJoinCompanyEmpty");
            return dialog;
        }
        return null;
    }

    /**
     * Single-button notice with centred text, built like showJoinCompanyApply but without the
     * outside-tap restriction.
     */
    public CommonOkayDialog showJoinCompanyLimit(FragmentActivity context, Function1<Boolean,Unit> callBack){
        if(context != null && !context.isFinishing() && !context.isDestroyed()) {
            CommonOkayDialog dialog = new CommonOkayDialog();
            dialog.setTitle(Cxt.getStr(R.string.app_tip));
            dialog.setContent(Cxt.getStr(R.string.gf_join_company_limit_dialog_text));
            dialog.setPositiveStr(Cxt.getStr(R.string.i_known));
            dialog.setTextGravity(Gravity.CENTER);
            dialog.setClickCallBack(callBack);
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showJoinCompanyLimit");
            return dialog;
        }
        return null;
    }

    /**
     * Shows a LockScreenDialog whose listener is set before show and which an outside tap cannot
     * close.
     */
    public LockScreenDialog showLockScreenTip(FragmentActivity activity, LockScreenDialog.LockScreenWakeupListener listener) {
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            LockScreenDialog dialog = new LockScreenDialog();
            dialog.setListener(listener);
            dialog.canceledOnTouchOutside(false);
            if(!dialog.isShowing()){
                dialog.show(activity.getSupportFragmentManager(),"showBatteryPoliticTip");
            }
            return dialog;
        }
        return null;
    }

    public ProgressbarDialog showProgressbarDialog(FragmentActivity context){
        if(context != null && !context.isFinishing() && !context.isDestroyed()){
            // Built with the activity itself and given no callback. The helper keeps no reference
            // to it, so the caller must hold the returned dialog to close it.
            ProgressbarDialog dialog = new ProgressbarDialog(context);
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "progressBarDialog");
            return dialog;
        }
        return null;

    }

    /**
     * Same structure as showDelFileDialog, using the sync-delete message and button strings.
     */
    public CommonConfirmDialog showSyncDelFileDialog(FragmentActivity context, Function1<Boolean,Unit> callBack){
        if(context != null && !context.isFinishing() && !context.isDestroyed()){
            CommonConfirmDialog dialog = new CommonConfirmDialog();
            dialog.setTitle(Cxt.getStr(R.string.app_tip));
            dialog.setContent(Cxt.getStr(R.string.sync_del_msg_dialog_content_tx));
            dialog.setNegativeStr(Cxt.getStr(R.string.sync_del_msg_dialog_negative_tx));
            dialog.setPositiveStr(Cxt.getStr(R.string.sync_del_msg_dialog_positive_tx));
            dialog.setClickCallBack(callBack);
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showSyncDelFileDialog");
            return dialog;
        }
        return null;
    }

    public X5InstallDialog showX5DownFailDialog(FragmentActivity context, View.OnClickListener clickListener) {
        if(context != null && !context.isFinishing() && !context.isDestroyed()){
            // The message is read through the activity's own Resources rather than Cxt. It is then
            // passed, together with the click listener, to the X5InstallDialog constructor.
            String content = context.getResources().getString(R.string.alert_x5_core_plugin_download_fail_tip);
            X5InstallDialog dialog = new X5InstallDialog(content,clickListener);
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showX5DownFailDialog");
            // In every X5 method setShowInstall runs after show(). The failure variants pass
            // false, and only showX5InstallDialog passes true.
            dialog.setShowInstall(false);
            return dialog;
        }
        return null;
    }

    /**
     * Overload for CommonOkayDialog with the same null and isShowing handling. Java picks between
     * the two overloads by the argument's declared type.
     */
    public void hideJoinCompanyDialog(CommonOkayDialog showJoinCompany) {
        if(showJoinCompany == null){
            return;
        }
        if (showJoinCompany.isShowing()) {
            showJoinCompany.dismiss();
        }
    }

    public X5InstallDialog showX5InstallDialog(FragmentActivity context){
        if(context != null && !context.isFinishing() && !context.isDestroyed()){
            // Uses the no-argument constructor, so this method supplies no content text and no
            // click listener.
            X5InstallDialog dialog = new X5InstallDialog();
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showX5InstallDialog");
            dialog.setShowInstall(true);
            return dialog;
        }
        return null;
    }

    public X5InstallDialog showX5InstallFailDialog(FragmentActivity context){
        if(context != null && !context.isFinishing() && !context.isDestroyed()){
            X5InstallDialog dialog = new X5InstallDialog();
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showX5InstallFailDialog");
            dialog.setShowInstall(false);
            return dialog;
        }
        return null;
    }

    /**
     * Same as the one-argument showX5InstallFailDialog, but also passes listener to the
     * X5InstallDialog constructor.
     */
    public X5InstallDialog showX5InstallFailDialog(FragmentActivity context, View.OnClickListener listener){
        if(context != null && !context.isFinishing() && !context.isDestroyed()){
            X5InstallDialog dialog = new X5InstallDialog(listener);
            if (!dialog.isShowing())
                dialog.show(context.getSupportFragmentManager(), "showX5InstallFailDialog");
            dialog.setShowInstall(false);
            return dialog;
        }
        return null;
    }


}
