/*
 * Shows a full-screen, non-cancelable agreement-update dialog that walks through three screens,
 * tracked by step: the agreement notice (1), a privacy-policy reminder (2) and an exit warning
 * (3). The negative button moves forward through the screens (1 to 2 to 3) and on screen 3
 * dismisses and fires the left listener; the right button on screens 2 and 3 returns to screen 1.
 * On screen 1 the right button only works after a five-second RxJava countdown. The countdown
 * relabels the button each second and then enables it. Setters return this for chaining and must
 * be called before show(), because onCreate reads the fields only once.
 */
package zenmeto.cn.xiaohui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.recordhandle.RomUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;
import zenmeto.cn.xiaohui.utils.AgreementAndPrivacyUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * All screens reuse the same inflated views: the show*Step methods look the views up again through
 * the decor view, rewrite their texts and colours, and switch the message rows on or off.
 */
public class ProtocalUpdateDialog extends Dialog {
    protected Context context;
    private String title;
    private String contentText;
    private String leftButtonText;
    /**
     * Initial label for the countdown start. onCreate replaces the button text with this value
     * whenever it is non-blank, so the label is always set.
     */
    private String rightButtonText = "同意(5)";
    private CallbackListener rightListener;
    private String rightButtonLabel;
    private CallbackWithNoMoreAlertCheckBoxListener checkboxListener;
    private boolean rightButtonAutoDismiss;
    private CallbackListener leftListener;
    private int rightButtonTextColor;
    private CallbackListener dismissListener;
    private boolean oneButtonOnly = false;
    private boolean sysAlertType = false; //是否使用系统弹框
    private boolean closeButtonVisible = false;
    /**
     * Null before onCreate, and again after a dismiss that interrupts the countdown. It is
     * disposed, but still non-null, once the countdown finishes, and that disposed state is what
     * makes the right button active on screen 1.
     */
    private Disposable countdownDisposable;
    private TextView negativeButton, rightButton, leftButton, messageTop, userAgreementView, privacyView;
    private TextView userNewView, privacyNewView, messageBottom;
    private final boolean userNew, privacyNew;
    private View buttonDivider;
    private int step = 1;//1:默认第一屏，用户须知；2:第二屏，隐私政策提醒；3：第三屏，退出提醒
    private ImageView closeButton;

    public ProtocalUpdateDialog(@NonNull Context context, String title, boolean userNew, boolean privacyNew) {
        super(context, R.style.DialogWindowAnimBottomToTop);
        // Outside touches and the back key are both ignored, so the dialog only closes through its
        // own buttons or dismiss().
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.context = context;
        this.title = title;
        this.userNew = userNew;
        this.privacyNew = privacyNew;
    }

    /**
     * Both links open the same web page activity, each with its own url extra and with disableMore
     * set. The dialog's context is used to start the activity, and the dialog stays open
     * underneath.
     */
    private void setAgreementClickListeners() {
        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, CommonWebPageActivity.class);
                intent.putExtra("url", "https://agreements.example/h5/agreement/userAgreement.html");
                intent.putExtra("disableMore", true);
                context.startActivity(intent);
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, CommonWebPageActivity.class);
                intent.putExtra("url", "https://agreements.example/h5/agreement/privacyPolicy.html");
                intent.putExtra("disableMore", true);
                context.startActivity(intent);
            }
        });
    }

    public static ProtocalUpdateDialog newInstance(@NonNull Context context, String title, boolean userNew, boolean privacyNew) {
        return new ProtocalUpdateDialog(context, title, userNew, privacyNew);
    }

    /**
     * 第一屏，用户协议更新
     */
    private void setMessageVisibility() {
        messageTop.setVisibility(View.VISIBLE);
        userAgreementView.setVisibility(View.VISIBLE);
        privacyView.setVisibility(View.VISIBLE);
        messageBottom.setVisibility(View.VISIBLE);

        if (privacyNew) {
            privacyNewView.setVisibility(View.VISIBLE);
        } else {
            privacyNewView.setVisibility(View.GONE);
        }
        if (userNew) {
            userNewView.setVisibility(View.VISIBLE);
        } else {
            userNewView.setVisibility(View.GONE);
        }
    }

    private void bindViews(View contentView) {
        negativeButton = contentView.findViewById(R.id.btn_no);
        rightButton = contentView.findViewById(R.id.btn_ok);
        // Despite its name, the field leftButton holds the title text view, and onCreate writes
        // the title into it.
        leftButton = contentView.findViewById(R.id.tvDialogTitle);
        buttonDivider = contentView.findViewById(R.id.line_between_btn);
        closeButton = contentView.findViewById(R.id.btn_close);

        messageTop = contentView.findViewById(R.id.tvMessageTop);
        userAgreementView = contentView.findViewById(R.id.tvMessageUser);
        userNewView = contentView.findViewById(R.id.tvMessageUserNew);
        privacyView = contentView.findViewById(R.id.tvMessagePrivacy);
        privacyNewView = contentView.findViewById(R.id.tvMessagePrivacyNew);
        messageBottom = contentView.findViewById(R.id.tvMessageBottom);

        //小米手机，调整 new 图标样式
        if (RomUtils.INSTANCE.isMiui()) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) userNewView.getLayoutParams();
            // A negative left margin of 2dp pulls the badge toward its label while the bottom
            // margin is kept. The cast needs the badge's parent to be a RelativeLayout.
            param.setMargins(-DisplayUtil.dp2px(2.0F), 0, 0, param.bottomMargin);
            userNewView.setLayoutParams(param);

            param = (RelativeLayout.LayoutParams) privacyNewView.getLayoutParams();
            param.setMargins(-DisplayUtil.dp2px(2.0F), 0, 0, param.bottomMargin);
            privacyNewView.setLayoutParams(param);
        }
    }

    /**
     * On screen 1 a click does nothing until the countdown is disposed. After that the order is:
     * optional dismiss, then rightListener, then checkboxListener with the state of the "no more
     * alert" checkbox. This means the callbacks run even after dismiss().
     */
    private void handleRightClick(View contentView, View v) {
        if (this.step == 1) {
            if (countdownDisposable.isDisposed()) {
                if (rightButtonAutoDismiss) {
                    dismiss();
                }
                if (rightListener != null) {
                    rightListener.callback(ProtocalUpdateDialog.this);
                }
                if (checkboxListener != null) {
                    CheckBox checkBox = contentView.findViewById(R.id.cbSelect);
                    checkboxListener.callback(ProtocalUpdateDialog.this, checkBox.isChecked());
                }
            }
        } else if (this.step == 2) {
            showUserProtocolStep();
        } else if (this.step == 3) {
            showUserProtocolStep();
        }
    }

    /**
     * 隐私政策不同意，继续下一步
     */
    private void handleLeftClick(View v) {
        // Example: clicking three times from screen 1 moves step 1→2 (privacy reminder), 2→3 (exit
        // warning), and then dismisses and calls leftListener.
        if (this.step == 1) {
            step++;
            showPrivacyStep();
        } else if (this.step == 2) {
            step++;
            showExitStep();
        } else if (this.step == 3) {
            dismiss();
            if (leftListener != null) {
                leftListener.callback(ProtocalUpdateDialog.this);
            }
        }
    }

    private void handleCloseClick(View v) {
        dismiss();
    }

    /**
     * The interval emits 0, 1, 2 and so on. Ticks 0–4 produce the labels (5) down to (1), and tick
     * 5 enables the button and disposes the subscription. The label is always stored in
     * rightButtonLabel but is only drawn on screen 1, so screen 1 picks it up when it is shown
     * again.
     */
    private void updateCountdown(TextView rightButton, Long sec) throws Exception {
        if (sec < 5) {
            rightButtonLabel = "同意(" + (5 - sec) + ")";
            if (this.step == 1) {
                rightButton.setText(rightButtonLabel);
            }
        } else if (countdownDisposable != null) {
            rightButton.setTextColor(context.getResources().getColor(R.color.colorBlue));
            rightButtonLabel = "同意";
            rightButton.setEnabled(true);
            if (this.step == 1) {
                rightButton.setText(rightButtonLabel);
            }
            countdownDisposable.dispose();
        }
    }

    /**
     * Used by screens 2 and 3, which show their own text in tvMessage instead of the agreement
     * rows.
     */
    private void hideMessages() {
        messageTop.setVisibility(View.GONE);
        userAgreementView.setVisibility(View.GONE);
        userNewView.setVisibility(View.GONE);
        privacyView.setVisibility(View.GONE);
        privacyNewView.setVisibility(View.GONE);
        messageBottom.setVisibility(View.GONE);
    }

    // 为协议与隐私声明文字添加可点击样式
    private void applyAgreementLinks(CharSequence content, TextView textView) {
        if (contentText == null) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        AgreementAndPrivacyUtils.setClickSpan(content, "《用户协议》", builder);
        AgreementAndPrivacyUtils.setClickSpan(content, "《隐私声明》", builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(builder);
    }

    /**
     * 显示用户协议的内容
     */
    private void showUserProtocolStep() {
        // Rebuilds screen 1 from scratch. The right button's enabled state and colour come from
        // whether the countdown has finished, so going back never skips the wait.
        step = 1;
        TextView leftButton = getWindow().getDecorView().findViewById(R.id.tvDialogTitle);
        leftButton.setText(getContext().getString(R.string.user_protocol_title));

        TextView contentView = getWindow().getDecorView().findViewById(R.id.tvMessage);
        contentView.setText(R.string.user_protocol_content);

        TextView negativeButton = getWindow().getDecorView().findViewById(R.id.btn_no);
        negativeButton.setText(getContext().getString(R.string.alert_reject_and_close));

        TextView rightButton = getWindow().getDecorView().findViewById(R.id.btn_ok);
        rightButton.setText(rightButtonLabel);
        rightButton.setTextColor(countdownDisposable.isDisposed() ? context.getResources().getColor(R.color.colorBlue)
                : context.getResources().getColor(R.color.color_6));
        rightButton.setEnabled(countdownDisposable.isDisposed());
        setMessageVisibility();
    }

    /**
     * 退出提醒
     */
    private void showExitStep() {
        step = 3;
        TextView leftButton = getWindow().getDecorView().findViewById(R.id.tvDialogTitle);
        leftButton.setText("亲 要不要再想想");

        TextView contentView = getWindow().getDecorView().findViewById(R.id.tvMessage);

        // An empty text clears the privacy sentence that screen 2 left in the shared message view.
        contentView.setText(new SpannableStringBuilder(""));

        TextView negativeButton = getWindow().getDecorView().findViewById(R.id.btn_no);
        negativeButton.setText("退出应用");

        TextView rightButton = getWindow().getDecorView().findViewById(R.id.btn_ok);
        rightButton.setTextColor(context.getResources().getColor(R.color.colorBlue));
        rightButton.setText("再次查看");
        // On screens 2 and 3 the right button is always enabled, even during the countdown,
        // because it only navigates back.
        rightButton.setEnabled(true);
        hideMessages();
    }

    /**
     * 第二屏，隐私协议
     */
    private void showPrivacyStep() {
        step = 2;
        TextView leftButton = getWindow().getDecorView().findViewById(R.id.tvDialogTitle);
        leftButton.setText("您需要同意本隐私政策才能继续使用");

        TextView contentView = getWindow().getDecorView().findViewById(R.id.tvMessage);
        SpannableStringBuilder sp = new SpannableStringBuilder("若你不同意本隐私协议政策，很遗憾我们将无法为你提供服务");
        contentView.setText(sp);

        TextView negativeButton = getWindow().getDecorView().findViewById(R.id.btn_no);
        negativeButton.setText("仍不同意");

        TextView rightButton = getWindow().getDecorView().findViewById(R.id.btn_ok);
        rightButton.setTextColor(context.getResources().getColor(R.color.colorBlue));
        rightButton.setText("查看协议");
        rightButton.setEnabled(true);

        hideMessages();
    }

    @Override
    public void dismiss() {
        // The countdown is disposed and cleared only if it is still running. A finished countdown
        // stays non-null, so showing the dialog again does not make the user wait a second time.
        super.dismiss();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A dismiss before tick 5 clears the timer, so showing the same dialog again restarts it.
        if (countdownDisposable == null && rightButton != null) {
            startCountdown(rightButton);
            if (step == 2) {
                showPrivacyStep();
            } else if (step == 3) {
                showExitStep();
            }
        }
    }

    /**
     * 用户协议，开始计时
     */
    private void startCountdown(TextView rightButton) {
        // The button is disabled and greyed before subscribing, and any earlier running
        // subscription is disposed, so only one timer drives the label.
        rightButton.setEnabled(false);
        rightButton.setTextColor(context.getResources().getColor(R.color.color_6));
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // The zero initial delay makes the first tick fire immediately. The ticks are produced on
        // the io scheduler and handled on the main thread, so the view updates are made on the UI
        // thread.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(aLong -> updateCountdown(rightButton, aLong));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, so its root layout params come from
        // setContentView and from the window settings below.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_protocol_update, null);
        setContentView(contentView);
        bindViews(contentView);

        setMessageVisibility();

        setAgreementClickListeners();

        if (StringUtils.isNotBlank(title)) {
            leftButton.setText(title);
        }

        // In single-button mode the negative button and its divider are hidden, and the
        // left-button text is ignored.
        if (oneButtonOnly) {
            negativeButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotBlank(leftButtonText)) {
                negativeButton.setText(leftButtonText);
            }
        }
        if (closeButtonVisible) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }
        //右侧按钮设置文字颜色
        if (rightButtonTextColor != 0) {
            // A colour of 0 means unset. This colour only lasts until startCountdown, a few lines
            // below, sets the grey disabled colour.
            rightButton.setTextColor(rightButtonTextColor);
        }
        //右侧按钮的第二个点击事件监听器
        if (checkboxListener != null) {
            contentView.findViewById(R.id.liNoMoreAlert).setVisibility(View.VISIBLE);
        }

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window fills the screen, and the dialog style supplies the bottom-to-top
            // animation.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            if (sysAlertType) {
                // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for windows above other
                // apps, and older versions use TYPE_SYSTEM_ALERT. Both need the overlay
                // permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
        }
        rightButton.setOnClickListener(v -> handleRightClick(contentView, v));

        negativeButton.setOnClickListener(v -> handleLeftClick(v));

        closeButton.setOnClickListener(v -> handleCloseClick(v));

        // The countdown starts last, after every view and listener is bound, because each tick and
        // each click touches rightButton and countdownDisposable.
        startCountdown(rightButton);
    }

    public interface CallbackListener {
        void callback(@NonNull ProtocalUpdateDialog dialog);
    }

    public interface CallbackWithNoMoreAlertCheckBoxListener {
        void callback(@NonNull ProtocalUpdateDialog dialog, boolean isNoMoreAlertCheckBoxSelected);
    }

    //关闭按钮是否可见
    public ProtocalUpdateDialog setCloseBtnVisible(boolean closeBtnVisible) {
        this.closeButtonVisible = closeBtnVisible;
        return this;
    }

    //关闭监听事件
    public ProtocalUpdateDialog setDismissListener(@Nullable DialogInterface.OnDismissListener dismissListener) {
        // The listener is registered on Dialog itself, so it runs on every dismiss: from either
        // button, from the close button or from a direct call.
        super.setOnDismissListener(dismissListener);
        return this;
    }

    //左侧按钮文字
    public ProtocalUpdateDialog setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    //左侧按钮的点击监听器
    public ProtocalUpdateDialog setLeftListener(CallbackListener leftListener) {
        this.leftListener = leftListener;
        return this;

    }

    public ProtocalUpdateDialog setOneButtonOnly(boolean oneButtonOnly) {
        this.oneButtonOnly = oneButtonOnly;
        return this;
    }

    public ProtocalUpdateDialog setRightBtnTextColor(int color) {
        this.rightButtonTextColor = color;
        return this;
    }

    //右侧按钮点击后是否自动关闭
    public ProtocalUpdateDialog setRightButtonClickAutoDismiss(boolean autoDismiss) {
        this.rightButtonAutoDismiss = autoDismiss;
        return this;
    }

    public ProtocalUpdateDialog setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    //右侧按钮的第一个点击监听器
    public ProtocalUpdateDialog setRightListener(CallbackListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public ProtocalUpdateDialog setRightWithCheckboxListener(CallbackWithNoMoreAlertCheckBoxListener rightListener) {
        this.checkboxListener = rightListener;
        return this;
    }

    public ProtocalUpdateDialog setSysAlertType(boolean isSysAlertType) {
        this.sysAlertType = isSysAlertType;
        return this;
    }

    /**
     * This can only be called after onCreate, because the view is bound there. The next time
     * screen 1 is shown, setMessageVisibility resets the badge from privacyNew.
     */
    public void setUPrivacyNewVisibable() {
        privacyNewView.setVisibility(View.VISIBLE);
    }

    /**
     * The same precondition applies here: the badge view exists only after onCreate, and returning
     * to screen 1 resets it from userNew.
     */
    public void setUserNewVisibable() {
        userNewView.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // In landscape the dialog window is shown while not focusable and takes on the activity's
        // system UI visibility flags, and only then becomes focusable again. In portrait it is
        // shown normally.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Window window = getWindow();
            //设置不能获取焦点
            if (window != null) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                );
            }
            super.show();
            if (context instanceof Activity) {
                Window contextWindow = ((Activity) this.context).getWindow();
                if (contextWindow != null) {
                    getWindow().getDecorView().setSystemUiVisibility(contextWindow.getDecorView().getSystemUiVisibility());
                }
            }
            if (window != null) {
                //设置可获取焦点
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        } else {
            super.show();
        }
    }
}
