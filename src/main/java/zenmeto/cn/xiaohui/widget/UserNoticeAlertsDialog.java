package zenmeto.cn.xiaohui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.AgreementAndPrivacyUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * Agreement dialog with three stages held in dialogStage: 1 shows the agreement with a 5-second
 * agree countdown, 2 asks for confirmation after a refusal, and 3 offers to exit or read it again.
 */
public class UserNoticeAlertsDialog extends Dialog {

    private String title;
    private String message;
    private Disposable countdownDisposable;

    /*左边按钮文本*/
    private String leftButtonText;

    /*右边按钮文本*/
    private String rightButtonText = "同意(5)";
    private String rightButtonCurrentText;
    private String placeholderText;

    /*是否只有一个提示按钮*/
    private boolean oneButtonOnly = false;

    /*是否右侧按钮触发点击监听后自动关闭对话框*/
    private boolean rightButtonClickAutoDismiss;

    /*是否用系统级别弹框(低于Dialog弹框时，将Dialog转换类型为系统级别)*/
    private boolean sysAlertType = false;

    private boolean closeBtnVisible = false;

    /*确定按钮文本颜色*/
    private int rightBtnTextColor;

    private CallbackListener leftListener;
    private CallbackListener rightListener;
    private CallbackWithNoMoreAlertCheckBoxListener rightWithCheckboxListener;
    private CallbackListener neutralListener;
    protected Context context;

    /*用户协议三个主要阶段：协议弹框、拒绝确认提示弹框、再次确认弹框*/
    private int dialogStage = 1;


    public UserNoticeAlertsDialog(@NonNull Context context, String title, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.DialogWindowAnimBottomToTop);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        this.context = context;
        this.title = title;
        this.message = message;
    }

    private void onRightButtonClick(View v,View view){
         if(dialogStage==1){
             // In stage 1 the agree action only runs once the countdown has been disposed, which
             // happens after five ticks or on dismiss. Taps while it is counting are ignored.
             if(countdownDisposable.isDisposed()){
                 // When auto-dismiss is on, the dialog is dismissed before the listeners run, so
                 // they see a closed dialog.
                 if (rightButtonClickAutoDismiss) {
                     dismiss();
                 }
                 if (rightListener != null) {
                     rightListener.callback(UserNoticeAlertsDialog.this);
                 }

                 if (rightWithCheckboxListener != null) {
                     // v is the inflated root view passed from onCreate, not the clicked button,
                     // so the checkbox can be found inside it.
                     CheckBox checkBox = v.findViewById(R.id.cbSelect);
                     rightWithCheckboxListener.callback(UserNoticeAlertsDialog.this, checkBox.isChecked());
                 }
             }
         }else if(dialogStage==2){
             // From the disagree stage or the check-again stage, the right button returns to the
             // agreement text and the current countdown state.
             showProtocolStage();
         }else if(dialogStage==3){
             showProtocolStage();
         }
    }

    /**
     * Left button steps through stages 1 → 2 → 3. Only in stage 3 does it close the dialog and
     * notify leftListener, which happens after dismiss.
     */
    private void onLeftButtonClick(View view){
        if(dialogStage==1){
            dialogStage++;
            showDisagreeStage();
        }else if(dialogStage==2){
            dialogStage++;
            showCheckAgainStage();
        }else if(dialogStage==3){
            dismiss();
            if(leftListener!=null){
                leftListener.callback(UserNoticeAlertsDialog.this);
            }
        }
    }
    private void onCloseClick(View view){
        dismiss();
    }

    /**
     * Observable.interval(0, 1s) emits 0, 1, 2, … with the first tick at once. Ticks 0..4 show
     * 同意(5)..同意(1), and tick 5 enables the button and stops the timer. The text is kept in
     * rightButtonCurrentText even outside stage 1, so returning to the agreement stage shows the
     * current count.
     */
    private void updateCountdown(TextView tvRightButton,Long time)throws Exception{
        if (time < 5) {
            rightButtonCurrentText = "同意(" + (5 - time) + ")";
            if(dialogStage==1){
                tvRightButton.setText(rightButtonCurrentText);
            }
        } else {
            if(countdownDisposable!=null){
                tvRightButton.setTextColor(context.getResources().getColor(R.color.colorBlue));
                rightButtonCurrentText="同意";
                tvRightButton.setEnabled(true);
                if(dialogStage==1){
                    tvRightButton.setText(rightButtonCurrentText);
                }
                countdownDisposable.dispose();
            }
        }
    }

    /**
     * 设置用户协议隐私声明
     * @param clickCharSequence 点击字符 ui
     * @param tvMessage 文字设置控件
     */
    private void setAgreementLinks(CharSequence clickCharSequence,TextView tvMessage){
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(clickCharSequence);
        AgreementAndPrivacyUtils.setClickSpan(clickCharSequence,"《用户协议》",spannableStr);
        AgreementAndPrivacyUtils.setClickSpan(clickCharSequence,"《隐私声明》",spannableStr);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(spannableStr);
    }

    private void showProtocolStage(){
        dialogStage=1;
        TextView tvDialogTitle = getWindow().getDecorView().findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText(this.getContext().getString(R.string.user_protocol_title));
        TextView tvMessage = getWindow().getDecorView().findViewById(R.id.tvMessage);
        String userProtocolMsg = this.getContext().getResources().getString(R.string.user_protocol_message);
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(userProtocolMsg);
        // message is filled from the resource only when it is null. The text shown here is always
        // the resource string.
        if (message == null) {
            message = spannableStr.toString();
        }
        AgreementAndPrivacyUtils.setForegroundSpan(userProtocolMsg,"《用户协议》",spannableStr,"#4178ff");
        AgreementAndPrivacyUtils.setForegroundSpan(userProtocolMsg,"《隐私声明》",spannableStr,"#4178ff");
        tvMessage.setText(spannableStr);
        TextView tvLeftButton = getWindow().getDecorView().findViewById(R.id.btn_no);
        tvLeftButton.setText(this.getContext().getString(R.string.alert_reject_and_close));
        TextView tvRightButton = getWindow().getDecorView().findViewById(R.id.btn_ok);
        tvRightButton.setText(rightButtonCurrentText);
        // The right button is enabled and coloured blue only when the countdown has finished.
        // Otherwise it stays grey and disabled, matching what startCountdown set.
        if(countdownDisposable.isDisposed()){
           tvRightButton.setTextColor(context.getResources().getColor(R.color.colorBlue));
       }else{
           tvRightButton.setTextColor(context.getResources().getColor(R.color.color_6));
       }
        tvRightButton.setEnabled(countdownDisposable.isDisposed());
        setAgreementLinks(tvMessage.getText(),tvMessage);
    }

    private void showCheckAgainStage(){
        dialogStage=3;
        TextView tvDialogTitle = getWindow().getDecorView().findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText(R.string.string_please_guess);
        TextView tvMessage = getWindow().getDecorView().findViewById(R.id.tvMessage);
        tvMessage.setText(new SpannableStringBuilder(""));
        TextView tvLeftButton = getWindow().getDecorView().findViewById(R.id.btn_no);
        tvLeftButton.setText(R.string.string_notice_exit_app);
        TextView tvRightButton = getWindow().getDecorView().findViewById(R.id.btn_ok);
        tvRightButton.setTextColor(context.getResources().getColor(R.color.colorBlue));
        tvRightButton.setText(R.string.string_notice_check_again);
        tvRightButton.setEnabled(true);
    }

    private void showDisagreeStage(){
        dialogStage=2;
        TextView tvDialogTitle = getWindow().getDecorView().findViewById(R.id.tvDialogTitle);
        tvDialogTitle.setText(R.string.string_notice_disagaree_header);
        TextView tvMessage = getWindow().getDecorView().findViewById(R.id.tvMessage);
        tvMessage.setText(new SpannableStringBuilder(this.context.getString(R.string.string_notice_disagaree_detail)));
        TextView tvLeftButton = getWindow().getDecorView().findViewById(R.id.btn_no);
        tvLeftButton.setText(R.string.string_notice_disagree);
        TextView tvRightButton = getWindow().getDecorView().findViewById(R.id.btn_ok);
        tvRightButton.setTextColor(context.getResources().getColor(R.color.colorBlue));
        tvRightButton.setText(R.string.string_notice_check_agare);
        tvRightButton.setEnabled(true);
    }

    private void startCountdown(TextView tvRightButton) {
        tvRightButton.setEnabled(false);
        tvRightButton.setTextColor(context.getResources().getColor(R.color.color_6));
        // Any earlier timer is disposed first, so two countdowns never drive the same button.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        countdownDisposable = Observable.interval(0,1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> updateCountdown(tvRightButton,time));
    }

    /**
     * Cancelable by back press but not by touching outside.
     */
    public static UserNoticeAlertsDialog newInstance(@NonNull Context context, String title, String message) {
        return new UserNoticeAlertsDialog(context, title, message, true, false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the timer so no tick updates the views after the dialog is closed.
        if (countdownDisposable!=null && !countdownDisposable.isDisposed()){
            countdownDisposable.dispose();
            countdownDisposable=null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A dismiss before tick 5 clears the timer, so showing the same dialog again restarts it.
        if (countdownDisposable == null) {
            startCountdown(getWindow().getDecorView().findViewById(R.id.btn_ok));
            if (dialogStage == 2) {
                showDisagreeStage();
            } else if (dialogStage == 3) {
                showCheckAgainStage();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_protocol_confirm, null);
        setContentView(view);

        TextView tvDialogTitle = view.findViewById(R.id.tvDialogTitle);
        // A null title keeps the layout's text, and an empty title hides the title view.
        if (title != null) {
            tvDialogTitle.setText(title);
            if (title.isEmpty()) {
                tvDialogTitle.setVisibility(View.GONE);
            }
        }

        TextView tvLeftButton = view.findViewById(R.id.btn_no);
        View line = view.findViewById(R.id.line_between_btn);
        ImageView closeBtn = view.findViewById(R.id.btn_close);
        // With one button, the divider between the buttons is hidden as well.
        if (oneButtonOnly) {
            tvLeftButton.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotBlank(leftButtonText)) {
                tvLeftButton.setText(leftButtonText);
            }
        }

        if (closeBtnVisible) {
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            closeBtn.setVisibility(View.GONE);
        }

        TextView tvRightButton = view.findViewById(R.id.btn_ok);
        if (StringUtils.isNotBlank(rightButtonText)) {
            tvRightButton.setText(rightButtonText);
        }

        if (rightBtnTextColor != 0) {
            tvRightButton.setTextColor(rightBtnTextColor);
        }

        // The "no more alert" row is shown only when a checkbox listener is set.
        if (rightWithCheckboxListener != null) {
            view.findViewById(R.id.liNoMoreAlert).setVisibility(View.VISIBLE);
        }

        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full-screen window, so the layout itself positions the visible card.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            // These window types need the overlay permission. TYPE_APPLICATION_OVERLAY replaces
            // TYPE_SYSTEM_ALERT from Android O on.
            if (sysAlertType) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
        }
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        if(message!=null){
            SpannableStringBuilder spannableStr = new SpannableStringBuilder(message);
            AgreementAndPrivacyUtils.setForegroundSpan(message,"《用户协议》",spannableStr,"#4178ff");
            AgreementAndPrivacyUtils.setForegroundSpan(message,"《隐私声明》",spannableStr,"#4178ff");
            tvMessage.setText(spannableStr);
        }
        tvRightButton.setOnClickListener(button -> {
            onRightButtonClick(view,button);
        });
        tvLeftButton.setOnClickListener(button -> {
            onLeftButtonClick(button);
        });
        // Clickable spans are added on top of the coloured spans already in the text.
        // LinkMovementMethod is what lets the spans receive taps.
        setAgreementLinks(tvMessage.getText(),tvMessage);
        closeBtn.setOnClickListener(button->{
            onCloseClick(button);
        });
        // This runs last, so it overrides any rightBtnTextColor set above with grey and disables
        // the button until the countdown ends.
        startCountdown(tvRightButton);
    }

    public UserNoticeAlertsDialog setCloseBtnVisible(boolean closeBtnVisible) {
        this.closeBtnVisible = closeBtnVisible;
        return this;
    }

    public UserNoticeAlertsDialog setDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    public UserNoticeAlertsDialog setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public UserNoticeAlertsDialog setLeftListener(CallbackListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public UserNoticeAlertsDialog setOneButtonOnly(boolean oneButtonOnly) {
        this.oneButtonOnly = oneButtonOnly;
        return this;
    }

    public UserNoticeAlertsDialog setRightBtnTextColor(int rightBtnTextColor) {
        this.rightBtnTextColor = rightBtnTextColor;
        return this;
    }

    public UserNoticeAlertsDialog setRightButtonClickAutoDismiss(boolean rightButtonClickAutoDismiss) {
        this.rightButtonClickAutoDismiss = rightButtonClickAutoDismiss;
        return this;
    }

    public UserNoticeAlertsDialog setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public UserNoticeAlertsDialog setRightListener(CallbackListener okListener) {
        this.rightListener = okListener;
        return this;
    }

    public UserNoticeAlertsDialog setRightWithCheckboxListener(CallbackWithNoMoreAlertCheckBoxListener okWithCheckboxListener) {
        this.rightWithCheckboxListener = okWithCheckboxListener;
        return this;
    }

    public UserNoticeAlertsDialog setSysAlertType(boolean sysAlertType) {
        this.sysAlertType = sysAlertType;
        return this;
    }


    @Override
    public void show() {
        int orientation = this.context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            View mDecorView = null;
            // 获取当前窗口 Window
            Window window = this.getWindow();
            if (window != null) {
                // 显示前暂时设为不可获取焦点
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            super.show();
            if(this.context instanceof Activity) {
                Window parentWindow = ((Activity) this.context).getWindow();
                if (parentWindow != null) {
                    mDecorView = parentWindow.getDecorView();
                    int systemUiVisibility = mDecorView.getSystemUiVisibility();
                    this.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);/*同步父窗口的系统UI显示状态*/
                }
            }
            // 清除不可获取焦点标记
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }else{
            super.show();
        }
    }

    public static UserNoticeAlertsDialog newInstance(@NonNull Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        return new UserNoticeAlertsDialog(context, null, null, cancelable, canceledOnTouchOutside);
    }
    public static UserNoticeAlertsDialog newInstance(@NonNull Context context, boolean cancelable, boolean canceledOnTouchOutside,String message) {
        return new UserNoticeAlertsDialog(context, null, message, cancelable, canceledOnTouchOutside);
    }

    public interface CallbackListener {
        void callback(@NonNull UserNoticeAlertsDialog alertDialog);
    }

    public interface CallbackWithNoMoreAlertCheckBoxListener {
        /**
         * noMoreAlert is the checkbox state at the moment the right button is clicked.
         */
        void callback(@NonNull UserNoticeAlertsDialog alertDialog, boolean noMoreAlert);
    }
}
