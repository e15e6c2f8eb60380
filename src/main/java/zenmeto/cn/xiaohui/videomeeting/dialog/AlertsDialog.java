/*
 * Confirm dialog, configured through chained setters and then shown. The setters only store
 * values, and onCreate reads them when the content view is built, so they take effect only if set
 * before the first show. The window fills the screen; touching its background dismisses the
 * dialog, while the centred card swallows its own touches. In landscape, show copies the host
 * activity's system UI visibility onto the dialog.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.videomeeting.R;

public class AlertsDialog extends Dialog {
    protected Context context;
    private final String message;
    private final String title;
    private boolean autoDismiss;
    private CallbackListener leftListener;
    private CallbackListener rightListener;
    private String leftButtonText;
    private String rightButtonText;
    private CallbackWithNoMoreAlertCheckBoxListener checkboxListener;
    private SpannableStringBuilder contentSpannable;
    /**
     * When true, onCreate hides the left button, so only the right one remains.
     */
    private boolean oneButtonOnly = false;
    /**
     * When true, onCreate switches the window to an overlay type so it can appear above other
     * apps.
     */
    private boolean sysAlertType = false;


    public AlertsDialog(@NonNull Context context, String title, String message) {
        super(context, R.style.DialogWindowAnimBottomToTop);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.context = context;
        this.title = title;
        this.message = message;
    }

    /**
     * Returning true marks each touch on the card as handled, so the touch is not passed up to the
     * parent views' touch handling.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * Dismisses on the first touch event it receives, usually the press; returning false lets the
     * view's own touch handling run as well.
     */
    private boolean onBackgroundTouch(View view, MotionEvent motionEvent) {
        this.dismiss();
        return false;
    }

    /**
     * Steps run in a fixed order: the optional dismiss, then the right listener, then the checkbox
     * listener with cbSelect's state. If both listeners are set, both fire. Without autoDismiss
     * the dialog stays open, and a listener must close it.
     */
    private void onRightClick(View contentView, View btnContainer) {
        if (autoDismiss) {
            this.dismiss();
        }
        if (this.rightListener != null) {
            this.rightListener.callback(this);
        }
        if (checkboxListener != null) {
            CheckBox checkBox = contentView.findViewById(R.id.cbSelect);
            checkboxListener.callback(this, checkBox.isChecked());
        }
    }

    /**
     * Unlike the right button, this one always dismisses before its listener runs.
     */
    private void onLeftClick(View view) {
        this.dismiss();
        if (this.leftListener != null) {
            this.leftListener.callback(this);
        }
    }

    public static AlertsDialog newInstance(@NonNull Context context, String title, String message) {
        return new AlertsDialog(context, title, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_meeting_confirm, null);
        this.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        tvTitle.setText(title);
        TextView btnCancel = view.findViewById(R.id.btn_no);
        if (oneButtonOnly) {
            btnCancel.setVisibility(View.GONE);
        } else {
            // A blank or unset label keeps the default text from the layout; the right button
            // works the same way.
            if (StringUtils.isNotBlank(leftButtonText)) {
                btnCancel.setText(leftButtonText);
            }
        }
        TextView btnComfirm = view.findViewById(R.id.btn_ok);
        if (StringUtils.isNotBlank(rightButtonText)) {
            btnComfirm.setText(rightButtonText);
        }
        // The checkbox row is shown only when a checkbox listener is set, the one case in which
        // onRightClick reads cbSelect.
        if (checkboxListener != null) {
            View liNoMoreAlert = view.findViewById(R.id.liNoMoreAlert);
            liNoMoreAlert.setVisibility(View.VISIBLE);
            View vLine = view.findViewById(R.id.vLine);
            vLine.setVisibility(View.VISIBLE);
        }
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A full-screen window lets the bg view cover the screen, so a tap outside the card
            // reaches onBackgroundTouch.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            if (sysAlertType) {
                // From Android O the overlay window type is TYPE_APPLICATION_OVERLAY; older
                // releases use TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
        }
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        // TextUtils.isEmpty is true for null or zero length, so the spannable replaces the plain
        // message only when it holds text.
        if (!TextUtils.isEmpty(contentSpannable)) {
            tvMessage.setText(contentSpannable);
        } else {
            tvMessage.setText(this.message);
        }
        View ivClose = view.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this::onCloseClick);
        View bg = view.findViewById(R.id.bg);
        bg.setOnTouchListener(this::onBackgroundTouch);
        RelativeLayout rlContent = view.findViewById(R.id.main_content);
        ViewGroup.LayoutParams layoutParams = rlContent.getLayoutParams();
        // The card is wider when the checkbox row is shown. dp2px multiplies by the display
        // density, so 271 dp at density 2.0 is 542 px. The params object is changed in place
        // before the first layout pass, which picks it up.
        if(checkboxListener!=null){
            layoutParams.width = SizeUtils.dp2px(293);
        }else {
            layoutParams.width = SizeUtils.dp2px(271);
        }
        rlContent.setOnTouchListener(AlertsDialog::consumeTouch);
        btnComfirm.setOnClickListener(v -> AlertsDialog.this.onRightClick(view, v));
        btnCancel.setOnClickListener(this::onLeftClick);
    }

    public AlertsDialog setDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        return this;
    }

    public AlertsDialog setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public AlertsDialog setLeftListener(CallbackListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public AlertsDialog setOneButtonOnly(boolean oneButtonOnly) {
        this.oneButtonOnly = oneButtonOnly;
        return this;
    }

    public AlertsDialog setRightButtonClickAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public AlertsDialog setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public AlertsDialog setRightListener(CallbackListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public AlertsDialog setRightWithCheckboxListener(CallbackWithNoMoreAlertCheckBoxListener listener) {
        this.checkboxListener = listener;
        return this;
    }

    public AlertsDialog setSSBContent(SpannableStringBuilder ssb) {
        this.contentSpannable = ssb;
        return this;
    }

    public AlertsDialog setSysAlertType(boolean isOverlayType) {
        this.sysAlertType = isOverlayType;
        return this;
    }

    public interface CallbackListener {
        void callback(@NonNull AlertsDialog dialog);
    }

    public interface CallbackWithNoMoreAlertCheckBoxListener {
        void callback(@NonNull AlertsDialog dialog, boolean isChecked);
    }

    /**
     * 横屏时，显示前让 dialog 的系统 UI 可见性与宿主 Activity 保持一致
     */
    @SuppressLint("WrongConstant")
    @Override
    public void show() {
        // In landscape, the window is made non-focusable while super.show adds it. The host's
        // system UI visibility is then copied onto the dialog's decor view, and only after that is
        // focus allowed again, so the dialog carries the host's flags by the time it can take
        // focus.
        Resources resources = context.getResources();
        int ori = resources.getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            final Window window = getWindow();
            if (window != null)
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            super.show();

            // Only an Activity context supplies a host window; for any other context the flag is
            // still set and cleared, but nothing is copied.
            if (context instanceof Activity) {
                final Window hostWindow = ((Activity) context).getWindow();
                if (hostWindow != null) {
                    // 再设置dialog的uiVisibility和host保持一致
                    getWindow().getDecorView().setSystemUiVisibility(hostWindow.getDecorView().getSystemUiVisibility());
                }
            }

            if (window != null)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {//不是横屏时，直接显示
            super.show();
        }
    }
}
