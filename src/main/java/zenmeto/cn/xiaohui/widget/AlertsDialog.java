/*
 * Confirmation dialog whose options are collected through chained setters but applied only in
 * onCreate, which runs on the first show, so options must be set before then. The title is hidden
 * when empty, and the left button can be removed together with its divider. Button texts and the
 * right text colour replace the layout's defaults only when given, and the close button is hidden
 * unless requested. The left button always dismisses before calling its listener; the right one
 * dismisses only when auto-dismiss is on, so by default the dialog stays open.
 */
package zenmeto.cn.xiaohui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import zenmeto.cn.xiaohui.R;

public class AlertsDialog extends Dialog {
    private final String title;
    private final String message;
    private String leftButtonText;
    private String rightButtonText;
    private boolean oneButtonOnly;
    private boolean closeBtnVisible;
    private boolean rightButtonClickAutoDismiss;
    private int rightBtnTextColor;
    private CallbackListener leftListener;
    private CallbackListener rightListener;

    public interface CallbackListener {
        void callback(@NonNull AlertsDialog dialog);
    }

    public AlertsDialog(@NonNull Context context, String title, String message, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.DialogWindowAnimBottomToTop);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.title = title;
        this.message = message;
    }

    public static AlertsDialog newInstance(@NonNull Context context, String title, String message) {
        // Defaults: the back key cancels, and a touch outside does not.
        return new AlertsDialog(context, title, message, true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_protocol_confirm, null);
        setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tvDialogTitle);
        tvTitle.setText(title);
        // An empty or null title hides the title view instead of leaving a blank line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tvMessage)).setText(message);
        View btnClose = view.findViewById(R.id.btn_close);
        btnClose.setVisibility(closeBtnVisible ? View.VISIBLE : View.GONE);
        btnClose.setOnClickListener(v -> dismiss());
        TextView btnLeft = view.findViewById(R.id.btn_no);
        // One-button mode takes precedence over any left text, and the divider is hidden together
        // with the left button.
        if (oneButtonOnly) {
            btnLeft.setVisibility(View.GONE);
            view.findViewById(R.id.line_between_btn).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(leftButtonText)) {
            btnLeft.setText(leftButtonText);
        }
        TextView btnRight = view.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(rightButtonText)) btnRight.setText(rightButtonText);
        // 0 means no colour was set, so the layout's colour stays; this also means fully
        // transparent cannot be chosen through this setter.
        if (rightBtnTextColor != 0) btnRight.setTextColor(rightBtnTextColor);
        btnLeft.setOnClickListener(v -> {
            dismiss();
            if (leftListener != null) leftListener.callback(this);
        });
        btnRight.setOnClickListener(v -> {
            if (rightButtonClickAutoDismiss) dismiss();
            if (rightListener != null) rightListener.callback(this);
        });
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public AlertsDialog setLeftButtonText(String text) {
        leftButtonText = text;
        return this;
    }

    public AlertsDialog setRightButtonText(String text) {
        rightButtonText = text;
        return this;
    }

    public AlertsDialog setOneButtonOnly(boolean oneButtonOnly) {
        this.oneButtonOnly = oneButtonOnly;
        return this;
    }

    public AlertsDialog setCloseBtnVisible(boolean closeBtnVisible) {
        this.closeBtnVisible = closeBtnVisible;
        return this;
    }

    public AlertsDialog setRightButtonClickAutoDismiss(boolean autoDismiss) {
        rightButtonClickAutoDismiss = autoDismiss;
        return this;
    }

    public AlertsDialog setRightBtnTextColor(int color) {
        rightBtnTextColor = color;
        return this;
    }

    public AlertsDialog setLeftListener(CallbackListener listener) {
        leftListener = listener;
        return this;
    }

    public AlertsDialog setRightListener(CallbackListener listener) {
        rightListener = listener;
        return this;
    }

    public AlertsDialog setDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        // Forwards to Dialog's own dismiss listener so it chains like the other setters; it fires
        // on every dismissal, including those from the buttons and the close button.
        setOnDismissListener(listener);
        return this;
    }
}
