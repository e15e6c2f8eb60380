/*
 * Drives a screen where the user links a company domain by entering a domain and a phone number
 * plus either an SMS verification code (loginMode 0) or a password (any other mode), with one tab
 * label toggling between the two. Each submit or send-code tap first resolves the domain to a
 * ChatServerInfo, from an in-memory cache keyed by the trimmed domain or from ChatServerService,
 * then hands the request to the DomainAction supplied to initViews, which performs the concrete
 * operation. On success the domain and phone are saved to the local domain history on an IO
 * thread, and DomainAction.finish is then called whether or not the save worked. Text watchers
 * keep the submit button enabled only while the current mode's fields are filled, a 60-second
 * countdown throttles code requests, and a global-layout listener resizes the bottom panel to the
 * soft keyboard height. onCreate must run before initViews, because initViews configures the
 * loading dialog created there.
 */
package zenmeto.cn.xiaohui.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.dao.DomainHistoryInfoDao;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhdatabaselib.entity.im.DomainHistoryInfo;

/**
 * 关联域名页面基类：支持验证码和密码两种方式，具体操作由 DomainAction 完成
 */
public abstract class BaseAddAssociateDomainActivity extends BaseActivity {
    private static String logTag = "BaseDomainActivity";
    /**
     * Maps a trimmed domain to the chat server resolved for it, so repeated attempts in the same
     * activity skip the lookup; entries are only ever added, and failed lookups store nothing.
     */
    private final Map<String, ChatServerInfo> chatServerCache = new HashMap<>();
    /**
     * Set by initViews; supplies the button labels and action name, and performs the actual code
     * or password request.
     */
    protected DomainAction domainAction;
    /**
     * May be absent from a layout; when null, keyboard-driven resizing is never registered.
     */
    @Nullable
    public LinearLayout liBotton;
    public LinearLayout liInputDomain;
    public LinearLayout liInputMobile;
    public LinearLayout liVerificationCode;
    public LinearLayout liPwd;
    TextView sendCodeButton;
    public TextView tvAccontLogin;
    CheckBox protocolCheckBox;
    TextView protocolContent;
    public EditText domainInput;
    public EditText etMobile;
    public EditText captchaInput;
    public EditText etPwd;
    public Button submitBtn;
    TextView phoneErrorView;
    TextView verificationErrorView;
    /**
     * 0 means verification-code mode, which is the initial state; any other value (the toggle uses
     * 1) means password mode.
     */
    private int loginMode;
    /**
     * Kept so unregisterSoftInputChangedListener can detach the exact listener instance that was
     * added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener softInputListener;
    private String codeTabTitle;
    private String passwordTabTitle;
    private String placeholderText;
    private final UserApiService userApiService = UserApiService.getInstance();
    private LoadingDialog loadingDialog;
    /**
     * Last keyboard height reported, used to suppress duplicate notifications from repeated layout
     * passes.
     */
    private int lastKeyboardHeight;
    public static String DOMAIN_ACTION = "domainAction";

    /**
     * Captures the panel's layout height once, before any keyboard adjustment, so it can be
     * restored when the keyboard closes.
     */
    private void initKeyboardAdjust(){
        if (liBotton != null) {
            final int height = liBotton.getLayoutParams().height;
            registerSoftInputChangedListener(this, height1 -> adjustBottomHeight(height, height1));

        }
    }

    /**
     * Lets content draw under the status bar while keeping the layout stable; the transparent
     * colour is applied only on API 21 and above, where setStatusBarColor exists.
     */
    private void setTransparentStatusBar(){
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Sets enabled and clickable together, so the button both looks disabled and ignores taps.
     */
    private void setSubmitEnabled(boolean enable){
        if (enable){
            submitBtn.setEnabled(true);
            submitBtn.setClickable(true);
        }else {
            submitBtn.setEnabled(false);
            submitBtn.setClickable(false);
        }
    }

    /**
     * Called by the text watchers and after each mode switch; the required fields are the domain,
     * the phone and whichever secret the current mode uses, each checked with isNotBlank, so
     * whitespace-only text keeps the button disabled.
     */
    private void updateSubmitState() {
        if (this.loginMode == 0 ) {
            if (StringUtils.isNotBlank(this.domainInput.getText().toString())
                    && StringUtils.isNotBlank(this.etMobile.getText().toString())
                    && StringUtils.isNotBlank(this.captchaInput.getText().toString())) {
                setSubmitEnabled(true);
            }else {
                setSubmitEnabled(false);
            }
        } else if (StringUtils.isNotBlank(this.domainInput.getText().toString())
                && StringUtils.isNotBlank(this.etMobile.getText().toString())
                && StringUtils.isNotBlank(this.etPwd.getText().toString())) {
            setSubmitEnabled(true);
        }else {
            setSubmitEnabled(false);
        }

    }

    /**
     * Clearing compositeDisposable disposes every subscription held there, including the running
     * countdown; the button then becomes clickable again with its original label.
     */
    private void resetSendCodeButton(final View view) {
        compositeDisposable.clear();
        view.setClickable(true);
        TextView sendBtn = (TextView) view;
        sendBtn.setText(R.string.login_code_btn);
    }

    /**
     * Validates the domain, then the phone format, then the code, and stops at the first failure;
     * a malformed phone shows the inline error and hides the send-code button for two seconds.
     */
    private void doCodeLogin(final Button button) {
        final String company = this.domainInput.getText().toString();
        if (StringUtils.isBlank(company)) {
            displayErrorMsg(getString(R.string.login_error_no_domain));
            return;
        }
        final String account = this.etMobile.getText().toString();
        if (!StringUtils.isMobile(account)) {
            phoneErrorView.setVisibility(View.VISIBLE);
            sendCodeButton.setVisibility(View.GONE);
            Disposable disposable = Single.just(1)
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> restorePhoneError(integer));
            compositeDisposable.add(disposable);
            return;
        }
        final String password = this.captchaInput.getText().toString();
        if (StringUtils.isBlank(password)) {
            displayErrorMsg(getString(R.string.login_error_code));
            return;
        }
        // Only the trimmed domain is used for the cache lookup and the server request, so " abc "
        // and "abc" share one cache entry.
        final String domain = company.trim();
        // The button stays non-clickable and relabelled while the request runs; resetSubmitState
        // undoes this on every failure path.
        button.setClickable(false);
        button.setText(this.domainAction.getActionDoing());

        final ChatServerInfo chatServerInfo = this.chatServerCache.get(domain);
        this.loadingDialog.show();
        // On a cache miss the server is fetched first, and the login continues in
        // loginCodeAfterServer once cacheChatServer has stored it.
        if (chatServerInfo == null) {
            BizIgnoreResultListener callback = () -> loginCodeAfterServer(domain, button, account, password);
            BizFailListener failCallback = (i, s) -> onCodeServerFailed(domain, button, i, s);
            getChatServerByDomain(domain, callback, failCallback);
        } else {
            // A success here goes through actionSuccess with an empty password, the same result
            // loginCodeAfterServer produces.
            BizIgnoreResultListener callback = () -> onPasswordLoginSucceeded(domain, account);
            BizIgnoreResultListener failCallback = () -> resetSubmitState(button);
            doCodeAction(chatServerInfo, button, account, password, callback, failCallback);
        }
    }

    /**
     * Applies the same domain and phone checks as the code login, then starts the countdown before
     * the request is sent, so the button stays locked while the server lookup and the send are in
     * flight.
     */
    private void startSendCode(final View view) {
        final String company = this.domainInput.getText().toString();
        if (StringUtils.isBlank(company)) {
            displayErrorMsg(getString(R.string.login_error_no_domain));
            return;
        }
        final String account = this.etMobile.getText().toString();
        if (!StringUtils.isMobile(account)) {
            /*
             * 隐藏发送验证码按钮
             * 显示手机号错误
             * 显示发送验证码按钮
             */
            phoneErrorView.setVisibility(View.VISIBLE);
            sendCodeButton.setVisibility(View.GONE);
            Disposable disposable = Single.just(1)
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> restorePhoneErrorDelayed(integer));
            compositeDisposable.add(disposable);
            // On this path a message is shown as well as the inline phone error.
            displayErrorMsg(getString(R.string.login_error_mobile));
            return;
        }

        final TimerCounter timerCounter = new TimerCounter();
        view.setClickable(false);
        TextView sendBtn = (TextView) view;
        sendBtn.setText(timerCounter.seconds + "s");
        // The untrimmed company is passed on for a lookup below; getChatServerByDomain and
        // cacheChatServer trim it, so the stored key still matches this trimmed lookup.
        final ChatServerInfo chatServerInfo = this.chatServerCache.get(company.trim());
        startCountdown(view);
        if (chatServerInfo == null) {
            BizIgnoreResultListener callback = () -> sendCodeAfterServer(company, view, account);
            BizFailListener failCallback = (i, s) -> onSendCodeServerFailed(company, view, i, s);
            getChatServerByDomain(company, callback, failCallback);
        } else {
            sendCodeWithServer(view, account, chatServerInfo);
        }
    }

    private int dp2px(int dp) {
        return XiaohuiApp.getApp().dp2pixel(dp);
    }

    /**
     * Measures how much of the content view lies below the visible window frame; for example, a
     * content bottom of 2000 px and a visible frame ending at 1200 px gives 800 px covered by the
     * keyboard.
     */
    private static int getKeyboardHeight(final Activity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return contentView.getBottom() - rect.bottom;
    }

    /**
     * Passes the password twice: once as the value given to actionSuccess, and once as the
     * credential sent by doPasswordAction.
     */
    private void loginPasswordWithServer(final Button button, final String mobile, final String password, final String company, final ChatServerInfo chatServerInfo) {
        loginWithPasswordAndServer(button, mobile, password, password, company, chatServerInfo);
    }

    /**
     * Upserts the history row for a domain. It inserts a new row stamped with the current time
     * when none matches; otherwise it overwrites the phone and time on the first match. It emits
     * true on success or forwards any exception through onError, and it runs on an IO thread via
     * actionSuccess.
     */
    private static void saveDomainHistory(String domain, String account, Observer<? super Boolean> observer) {
        try {
            List<DomainHistoryInfo> list = IMChatDataDao.getInstance().getDaoSession().getDomainHistoryInfoDao()
                    .queryBuilder()
                    .where(DomainHistoryInfoDao.Properties.DomainName.eq(domain))
                    .build()
                    .list();
            if (CommonUtils.isListEmpty(list)) {
                DomainHistoryInfo info = new DomainHistoryInfo(domain, account, System.currentTimeMillis());
                IMChatDataDao.getInstance().getDaoSession().getDomainHistoryInfoDao().save(info);

            } else {
                DomainHistoryInfo info = list.get(0);
                info.domainName = domain;
                info.phoneNum = account;
                info.updateTime = System.currentTimeMillis();
                IMChatDataDao.getInstance().getDaoSession().getDomainHistoryInfoDao().update(info);
            }
            observer.onNext(true);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * Runs after cacheChatServer has stored the server, so this lookup by the trimmed domain finds
     * it.
     */
    private void loginPasswordAfterServer(String company, Button button, String mobile, String password) {
        ChatServerInfo chatServerInfo = this.chatServerCache.get(company);
        loginPasswordWithServer(button, mobile, password, company, chatServerInfo);
    }

    /**
     * Shows the server's message and falls back to the generic company error only when that
     * message is empty; the button and loading dialog are then reset.
     */
    private void onPasswordServerFailed(String company, Button button, int errorCode, String errorMessage) {
        Log.e(logTag, "load chat server failed from company name:" + company);
        if (!TextUtils.isEmpty(errorMessage)) {
            displayErrorMsg(errorMessage);
        } else {
            displayErrorMsg(getString(R.string.login_error_company));
        }
        resetSubmitState(button);
    }

    /**
     * Runs two seconds after an invalid phone was rejected; it hides the inline error and brings
     * back the send-code button.
     */
    private void restorePhoneError(Integer integer) throws Exception {
        phoneErrorView.setVisibility(View.GONE);
        sendCodeButton.setVisibility(View.VISIBLE);
    }

    /**
     * actionSuccess only schedules the history save, so the dialog closes here while the finish
     * happens later on the main thread.
     */
    private void onCodeLoginSucceeded(String domain, String account) {
        actionSuccess(domain, account, "");
        loadingDialog.close();
    }

    private void dismissLoadingDialog() {
        loadingDialog.close();
    }

    /**
     * Continues a code login once the server is cached, reading it back by the trimmed domain that
     * doCodeLogin passed in.
     */
    private void loginCodeAfterServer(final String company, final Button button, final String mobile, final String code) {
        BizIgnoreResultListener callback = () -> onCodeLoginSucceeded(company, mobile);
        BizIgnoreResultListener onFailureListener = () -> resetSubmitState(button);
        doCodeAction(this.chatServerCache.get(company), button, mobile, code, callback, onFailureListener);
    }

    /**
     * Only error code -99 shows the server's message; any other code, including -1 for a blank
     * domain, shows the generic domain error. The submit button is then restored just as
     * resetSubmitState does.
     */
    private void onCodeServerFailed(String company, Button button, int errorCode, String errorMessage) {
        loadingDialog.close();
        Log.e(logTag, "load chat server failed from company name:" + company);
        if (errorCode == -99) {
            displayErrorMsg(errorMessage);
        } else {
            displayErrorMsg(getString(R.string.login_error_domain));
        }
        button.setClickable(true);
        button.setText(this.domainAction.getSubmitButtonName());
        setSubmitEnabled(true);
    }

    private void onPasswordLoginSucceeded(String domain, String mobile) {
        actionSuccess(domain, mobile, "");
        loadingDialog.close();
    }

    private void dismissLoadingOnFailure() {
        loadingDialog.close();
    }

    private void hideVerificationError(Integer integer) throws Exception {
        verificationErrorView.setVisibility(View.GONE);
    }

    /**
     * Error code 1 is shown as the inline verification error for two seconds; other codes show the
     * message instead. failCallback runs in both cases, and on the login paths it restores the
     * submit button.
     */
    private void onCodeLoginFailed(BizIgnoreResultListener failCallback, int errorCode, String errorMessage) {
        if (errorCode == 1) {
            verificationErrorView.setVisibility(View.VISIBLE);
            Disposable disposable = Single
                    .just(1)
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::hideVerificationError);
            compositeDisposable.add(disposable);
        } else {
            displayErrorMsg(errorMessage);
        }
        failCallback.callback();

    }

    /**
     * Shows the message unchanged, then lets failCallback restore the submit button.
     */
    private void onPasswordLoginFailed(BizIgnoreResultListener failCallback, int errorCode, String errorMessage) {
        displayErrorMsg(errorMessage);
        failCallback.callback();
    }

    private void restorePhoneErrorDelayed(Integer integer) throws Exception {
        phoneErrorView.setVisibility(View.GONE);
        sendCodeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the server that cacheChatServer stored under the trimmed domain.
     */
    private void sendCodeAfterServer(String company, View view, String account) {
        ChatServerInfo chatServerInfo2 = this.chatServerCache.get(company.trim());
        sendCodeWithServer(view, account, chatServerInfo2);
    }

    /**
     * A failed domain lookup aborts the send: the message (or the generic company error) is shown,
     * and resetSendCodeButton stops the countdown started in startSendCode.
     */
    private void onSendCodeServerFailed(String company, View view, int errorCode, String errorMessage) {
        Log.e(logTag, "load chat server failed from company name:" + company);
        if (!TextUtils.isEmpty(errorMessage)) {
            displayErrorMsg(errorMessage);
        } else {
            displayErrorMsg(getString(R.string.login_error_company));
        }
        resetSendCodeButton(view);
    }


    /**
     * The put must come before the callback, because every continuation (loginCodeAfterServer,
     * sendCodeAfterServer, loginPasswordAfterServer) reads the server back from the cache instead
     * of receiving it.
     */
    private void cacheChatServer(String company, BizIgnoreResultListener callBack, ChatServerInfo chatServerInfo) {
        this.chatServerCache.put(company.trim(), chatServerInfo);
        callBack.callback();
    }

    /**
     * Logs the failure, then forwards the code and message unchanged to the caller's failure
     * handler.
     */
    private static void logChatServerError(final BizFailListener failCallback, int i, String s) {
        Log.e(logTag, "get company chat server failed, code:" + i + " msg:" + s);
        failCallback.callback(i,s);
    }

    private void onLoginSucceeded(String company, String mobile, String pwd) {
        actionSuccess(company, mobile, pwd);
        loadingDialog.close();
    }

    private void resetLoginButton(Button button) {
        resetSubmitState(button);
    }

    /**
     * Runs on every global layout pass, but notifies the listener only when the measured height
     * differs from the last one; a value of zero means nothing covers the content.
     */
    private void notifySoftInputChanged(final KeyboardUtils.OnSoftInputChangedListener listener, final Activity activity) {
        if (listener == null) return;
        final int softInputHeight = getKeyboardHeight(activity);
        if (this.lastKeyboardHeight != softInputHeight) {
            listener.onSoftInputChanged(softInputHeight);
            this.lastKeyboardHeight = softInputHeight;
        }
    }

    /**
     * Decrements before checking, so a counter at 60 shows 59s after the first tick. On the tick
     * where it reaches 0, it removes the periodic task from compositeDisposable, which also
     * disposes it, and restores the button.
     */
    private void tickCountdown(TimerCounter timerCounter, View view) {
        timerCounter.seconds -= 1;
        if (timerCounter.seconds <= 0) {
            /*
             * 清除计时器
             * 可以点击
             * 重置按钮文本
             */
            this.compositeDisposable.remove(timerCounter.disposable);
            view.setClickable(true);
            TextView sendBtn = (TextView) view;
            sendBtn.setText(R.string.login_code_btn);
        } else {
            TextView sendBtn = (TextView) view;
            sendBtn.setText(timerCounter.seconds + "s");
        }
    }

    /**
     * The periodic task runs on a computation thread, so each tick is posted to the main looper
     * before it touches the view.
     */
    private void postCountdownTick(final TimerCounter timerCounter, final View view) {
        new Handler(Looper.getMainLooper()).post(() -> tickCountdown(timerCounter, view));

    }

    /**
     * Holds the remaining seconds, starting at 60, and the periodic task's disposable, so the
     * final tick can cancel its own task.
     */
    private class TimerCounter {
        int seconds = 60;
        Disposable disposable;
    }

    /**
     * Any send error unlocks the button at once instead of waiting out the countdown.
     */
    private void onSendCodeFailed(View view, int errorCode, String errorMessage) {
        resetSendCodeButton(view);
    }

    private static void logCodeSent() {
        Log.d("login", "code sent");
    }

    /**
     * Shows the server message, then lets the caller reset the send button.
     */
    private void onSendCodeError(final BizFailListener callBack, int i, String s) {
        displayErrorMsg(s);
        callBack.callback(i,s);
    }

    /**
     * A positive keyboard height replaces the panel height so the bottom content clears the
     * keyboard; zero or less restores the height captured at setup.
     */
    private void adjustBottomHeight(int originalHeight, int softInputHeight) {
        ViewGroup.LayoutParams layoutParams = this.liBotton.getLayoutParams();
        if (softInputHeight > 0) {
            layoutParams.height = softInputHeight;
        } else {
            layoutParams.height = originalHeight;
        }
        this.liBotton.setLayoutParams(layoutParams);
    }

    private void loginWithPasswordAndServer(final Button button, final String mobile, final String pwd, String password, final String company, final ChatServerInfo chatServerInfo) {
        BizIgnoreResultListener callback = () -> onLoginSucceeded(company, mobile, pwd);
        BizIgnoreResultListener onFailureListener = () -> resetLoginButton(button);
        doPasswordAction(button, chatServerInfo, mobile, password, callback, onFailureListener);
    }

    /**
     * Shared failure reset for both modes: closes the loading dialog, re-enables the submit button
     * and restores its label from domainAction.
     */
    private void resetSubmitState(Button button) {
        loadingDialog.close();
        button.setClickable(true);
        button.setText(this.domainAction.getSubmitButtonName());
        setSubmitEnabled(true);
    }

    /**
     * Moves focus to the code field so the user can type the code as soon as it arrives.
     */
    private void sendCodeWithServer(View btn, final String mobile, final ChatServerInfo chatServerInfo) {
        this.captchaInput.requestFocus();
        BizFailListener failCallback = (i, s) -> onSendCodeFailed(btn, i, s);
        sendCode(chatServerInfo, mobile, failCallback);
    }

    private void setNavigationBarBlack() {
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black_overlay));
    }

    /**
     * Code mode delegates entirely to doCodeLogin. Password mode checks only that the domain,
     * account and password are non-blank, with no phone-format check, because the account field
     * accepts plain text in that mode.
     */
    protected void onSubmitClicked(Button btn) {
        if (this.loginMode == 0) {
            doCodeLogin(btn);
        } else {
            String domain = this.domainInput.getText().toString();
            if (StringUtils.isBlank(domain)) {
                displayErrorMsg(getString(R.string.login_error_no_domain));
                return;
            }
            String mobile = this.etMobile.getText().toString();
            String pwd = this.etPwd.getText().toString();
            if (StringUtils.isBlank(mobile)) {
                displayErrorMsg(getString(R.string.account_login_input_hint));
                return;
            }
            if (StringUtils.isBlank(pwd)) {
                displayErrorMsg(getString(R.string.account_login_pwd_missing));
                return;
            }
            final String trimmedDomain = domain.trim();
            btn.setText(this.domainAction.getActionDoing());
            // Disables the submit button for the duration of the request; resetSubmitState
            // re-enables it on failure.
            setSubmitEnabled(false);
            final ChatServerInfo chatServerInfo = this.chatServerCache.get(trimmedDomain);
            this.loadingDialog.show();
            if (chatServerInfo == null) {
                BizIgnoreResultListener callback = () -> loginPasswordAfterServer(trimmedDomain, btn, mobile, pwd);
                BizFailListener failCallback = (i, s) -> onPasswordServerFailed(trimmedDomain, btn, i, s);
                getChatServerByDomain(trimmedDomain, callback, failCallback);
            } else {
                loginPasswordWithServer(btn, mobile, pwd, trimmedDomain, chatServerInfo);
            }
        }
    }

    /**
     * Wraps the caller's failure listener so that onCodeLoginFailed's code-specific error display
     * runs before it.
     */
    protected void doCodeAction(ChatServerInfo server, Button button, String mobile, String password, BizIgnoreResultListener callback, BizIgnoreResultListener failCallback) {
        this.domainAction.doIcAction(button, server, mobile, password, callback, (i, s) -> this.onCodeLoginFailed(failCallback, i, s));
    }

    protected void doPasswordAction(Button button, ChatServerInfo server, String mobile, String password, BizIgnoreResultListener callback, BizIgnoreResultListener failCallback) {
        domainAction.doPwdAction(button, server, mobile, password, callback, (i, s) -> onPasswordLoginFailed(failCallback, i, s));
    }

    /**
     * Must run after the content view is set and after this class's onCreate, because it looks up
     * views and configures the loading dialog created there. domainAction is assigned before the
     * submit label and the tab titles are read from it.
     */
    void initViews(DomainAction domainAction) {
        this.domainInput = (EditText) findViewById(R.id.company_domain);
        this.etMobile = (EditText) findViewById(R.id.mobile);
        this.captchaInput = (EditText) findViewById(R.id.etCode);
        this.liPwd = (LinearLayout) findViewById(R.id.li_pwd);
        this.liInputDomain = (LinearLayout) findViewById(R.id.li_input_domain);
        this.liInputMobile = (LinearLayout) findViewById(R.id.li_input_mobile);
        this.etPwd = (EditText) findViewById(R.id.etPwd);
        this.liVerificationCode = (LinearLayout) findViewById(R.id.li_verificationCode);
        this.tvAccontLogin = (TextView) findViewById(R.id.tv_account_login);
        this.submitBtn = (Button) findViewById(R.id.login_submit_btn);
        this.liBotton = (LinearLayout) findViewById(R.id.li_bottom);
        this.sendCodeButton = (TextView) findViewById(R.id.send_code_btn);
        this.protocolCheckBox = (CheckBox) findViewById(R.id.cb_isSelected);
        this.protocolContent = (TextView) findViewById(R.id.tv_protocal_content);
        this.phoneErrorView = (TextView) findViewById(R.id.tvPhoneError);
        this.verificationErrorView = (TextView) findViewById(R.id.tvVerificationError);

        this.tvAccontLogin.setOnClickListener(this::onClicks);
        this.submitBtn.setOnClickListener(this::onClicks);
        this.sendCodeButton.setOnClickListener(this::onClicks);
        setNavigationBarBlack();
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        setTransparentStatusBar();
        initKeyboardAdjust();
        this.domainAction = domainAction;
        this.submitBtn.setText(this.domainAction.getSubmitButtonName());
        this.loadingDialog.setMessage(getString(this.domainAction.getActionDoing()));
        this.loadingDialog.setPressBackCancel();
        // The tab label names the mode the user can switch to, so in the starting code mode it
        // offers the password variant.
        this.codeTabTitle = "验证码" + getString(this.domainAction.getAction());
        this.passwordTabTitle = "密码" + getString(this.domainAction.getAction());
        this.tvAccontLogin.setText(passwordTabTitle);
        // Shared watcher for the domain, code and password fields; it only re-evaluates the submit
        // button.
        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(final Editable editable) {
                BaseAddAssociateDomainActivity.this.updateSubmitState();
            }

            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
            }

            public void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
            }
        };
        this.etMobile.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(final Editable editable) {
                if (loginMode == 0) {
                    // In code mode the send-code button appears only once the phone has more than
                    // 10 characters, so 11 digits show it and 10 hide it; in password mode its
                    // visibility is left as it is.
                    if (TextUtils.isEmpty(editable) || editable.length() <= 10 ){
                        sendCodeButton.setVisibility(View.GONE);
                    } else {
                        sendCodeButton.setVisibility(View.VISIBLE);
                    }
                }
                updateSubmitState();
            }

            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
            }

            public void onTextChanged(final CharSequence charSequence, final int i, final int i2, final int i3) {
            }
        });
        this.domainInput.addTextChangedListener(textWatcher);
        this.captchaInput.addTextChangedListener(textWatcher);
        this.etPwd.addTextChangedListener(textWatcher);


    }

    /**
     * Saves the history off the main thread, then calls domainAction.finish on the main thread,
     * after a successful save or a failed one. The subscription is added to compositeDisposable,
     * so clearing that before it completes would also drop the finish call.
     */
    public void actionSuccess(String domain, String account, String pwd) {
        compositeDisposable.add(Observable.<Boolean>unsafeCreate(observer -> saveDomainHistory(domain,account, observer)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(saved -> onHistorySaved(saved), throwable -> onHistorySaveFailed(throwable)));
    }

    private void onHistorySaved(final Boolean aBoolean) throws Exception {
        this.domainAction.finish(this);
    }

    private void onHistorySaveFailed(final Throwable throwable) throws Exception {
        this.domainAction.finish(this);
    }

    /**
     * Reports RESULT_CANCELED with LOGIN_RESULT set to false before closing; back presses take
     * this same path.
     */
    public void cancel() {
        final Intent i = new Intent();
        i.putExtra("LOGIN_RESULT", false);
        this.setResult(Activity.RESULT_CANCELED, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /*
     * 设置验证码登录的按钮点击等操作
     */
    public void onClicks(final View view) {
        switch (view.getId()) {
            case R.id.login_submit_btn:
                // Submission is blocked only when the protocol checkbox exists, is visible and is
                // unchecked; layouts without it submit directly.
                if (this.protocolCheckBox != null && this.protocolCheckBox.getVisibility() == View.VISIBLE && !this.protocolCheckBox.isChecked()) {
                    ToastUtil.getInstance().showToast("请阅读并同意《用户协议》及《隐私声明》后再登录");
                    return;
                }
                this.onSubmitClicked((Button) view);
                break;
            case R.id.send_code_btn:
                this.startSendCode(view);
                break;
            case R.id.tv_account_login:
                // Switching to password mode lets the account field take any text and removes its
                // length limit. Switching back restores phone input with an 11-character limit and
                // sets send-code visibility from the current length.
                if (this.loginMode == 0) {
                    this.etMobile.setHint(R.string.login_hint_mobile);
                    this.etMobile.setInputType(InputType.TYPE_CLASS_TEXT);
                    this.etMobile.setFilters(new InputFilter[0]);
                    this.liVerificationCode.setVisibility(View.GONE);
                    this.liPwd.setVisibility(View.VISIBLE);
                    this.sendCodeButton.setVisibility(View.GONE);
                    this.tvAccontLogin.setText(this.codeTabTitle);
                    this.loginMode = 1;
                } else {
                    this.etMobile.setHint(R.string.login_hint_mobile);
                    this.etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
                    this.etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    this.liVerificationCode.setVisibility(View.VISIBLE);
                    if (this.etMobile.getText().length() > 10 ) {
                        this.sendCodeButton.setVisibility(View.VISIBLE);
                    } else {
                        this.sendCodeButton.setVisibility(View.GONE);
                    }
                    this.liPwd.setVisibility(View.GONE);
                    this.tvAccontLogin.setText(this.passwordTabTitle);
                    this.loginMode = 0;
                }
                // The required fields differ per mode, so the submit state is recomputed after
                // each switch.
                updateSubmitState();
                break;
        }
    }

    /**
     * Creates the loading dialog that initViews and every request path rely on.
     */
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadingDialog = new LoadingDialog(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Detaches the keyboard listener from the content view's tree observer when the activity
        // is destroyed.
        this.unregisterSoftInputChangedListener(this);

    }

    protected void onPause() {
        super.onPause();
        // Pauses and resumes the analytics session together with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Clears FLAG_LAYOUT_NO_LIMITS if it is set, so the window stays within the screen bounds when
     * measured. It then seeds lastKeyboardHeight with the current measurement so the first layout
     * pass reports no change, and finally attaches the listener to the content view.
     */
    public void registerSoftInputChangedListener(final Activity activity, final KeyboardUtils.OnSoftInputChangedListener listener) {
        Window window = activity.getWindow();
        int flags = window.getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final View contentView = activity.findViewById(android.R.id.content);
        this.lastKeyboardHeight = getKeyboardHeight(activity);
        this.softInputListener = () -> notifySoftInputChanged(listener, activity);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this.softInputListener);
    }

    /**
     * A blank domain fails at once with code -1 and "domain not found", with no network call;
     * otherwise the trimmed domain is resolved, and on success it is cached before callBack runs.
     */
    void getChatServerByDomain(String company, BizIgnoreResultListener callBack, BizFailListener failCallback) {
        if (StringUtils.isBlank(company)) {
            failCallback.callback(-1,"domain not found");
        } else {
            ChatServerService.getInstance().getByDomain(company.trim(), chatServerInfo -> cacheChatServer(company, callBack, chatServerInfo), (i, s) -> logChatServerError(failCallback, i, s));
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void unregisterSoftInputChangedListener(final Activity activity) {
        activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(this.softInputListener);
        this.softInputListener = null;
    }

    /**
     * Schedules a task with no initial delay and a one-second period, so the first tick fires at
     * once, and from 60 the counter reaches 0 on the tick at about 59 seconds. The disposable is
     * stored on the counter and also added to compositeDisposable, so either tickCountdown or
     * resetSendCodeButton can stop it.
     */
    protected void startCountdown(final View view) {
        TimerCounter timerCounter = new TimerCounter();
        view.setClickable(false);
        TextView sendBtn = (TextView) view;
        sendBtn.setText(timerCounter.seconds + "s");
        Disposable disposable = ThreadExecutorUtil.getInstance().getComputationScheduler().schedulePeriodicallyDirect(() -> postCountdownTick(timerCounter, view), 0, 1, TimeUnit.SECONDS);
        timerCounter.disposable = disposable;
        this.compositeDisposable.add(disposable);

    }

    /**
     * Sends through the chat server's API address; success is only logged, while errors are shown
     * and then passed to callBack.
     */
    protected void sendCode(ChatServerInfo chatServerInfo, String mobile, BizFailListener callBack) {
        userApiService.sendCode(chatServerInfo.getChatServerApi(), mobile, () -> logCodeSent(), (i, s) -> onSendCodeError(callBack, i, s));
    }

    public void initAccountSharedPreferences() {
    }
}
