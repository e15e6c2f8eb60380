/*
 * Runs the shared login flow for an action described by a DomainAction, in either mobile-code mode
 * or password mode, toggled by the account-login link. In code mode, submit validates the number
 * and sends a code, then opens NewLoginVerifyCodeActivity, or starts a resend countdown when that
 * screen is already on top. In password mode, submit fetches an RSA key from domainAction,
 * encrypts the password and requests the account's domain list. Both paths meet in
 * handleDomainList, which picks a domain, loads its chat server info, performs the associated IM
 * login, saves the domain history and finishes through domainAction. Subclasses must call
 * initViews after onCreate, since it binds the views, stores domainAction and uses the loading
 * dialog; timers and database work share the inherited compositeDisposable, which onDestroy
 * clears.
 */
package zenmeto.cn.xiaohui.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageTextToast;
import com.blankj.utilcode.util.KeyboardUtils;
import zenmeto.cn.xiaohui.utils.XhToastUtils;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.LoginDomainInfo;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.dao.DomainHistoryInfoDao;
import zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper.YesPMPAssistantInfoHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.register.RegisterActivity;
import zenmeto.cn.xiaohui.main.selectenterprises.SelectEnterprisesActivity;
import zenmeto.cn.xiaohui.report.biz.LoginPageReporter;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.NeedLoginBizEntity;
import zenmeto.cn.xiaohui.system.SmartCloudBossRouteService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.OcRsaCipherUtil;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.utils.ClickTimeUtil;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.SwipeBackListener;
import zenmeto.cn.xiaohui.widget.edittext.ClearEditText;
import zenmeto.cn.xiaohui.widget.edittext.EditTextSupportDifferentHintAndText;
import zenmeto.cn.xiaohui.widget.edittext.VerificationCodeView;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.com.xhdatabaselib.entity.im.DomainHistoryInfo;

public abstract class BaseDomainActivity extends BaseActivity implements SwipeBackListener {
    private static String TAG = "BaseDomainActivity";

    private final UserApiService userApiService = UserApiService.getInstance();

    /**
     * Fallback number: checkMobileAndSendCode sends to it when the typed text is not a valid
     * mobile but this value is.
     */
    protected String savedMobile;
    /**
     * Set when a login request starts, then written to the domain history by actionSuccess after
     * the IM login succeeds.
     */
    private String account;
    private String password;
    public static String DOMAIN_ACTION = "domainAction";

    private static final int LOGIN_MODE_MOBILE_CODE = 0;
    private static final int LOGIN_MODE_PASSWORD = 1;

    private int loginMode = LOGIN_MODE_MOBILE_CODE;
    /**
     * Both labels are built in initViews from the action name; the toggle link always shows the
     * label of the mode the user would switch to.
     */
    private String pwdLoginLabel;
    private String mobileCodeLabel;

    View backLayout;
    VerificationCodeView verifyCodeView;
    private LoadingDialog loadingDialog;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Last keyboard height seen, so notifySoftInputChanged reports only changes rather than every
     * layout pass.
     */
    private int softInputHeight;

    protected DomainAction domainAction;
    public LinearLayout liInputMobile, liPwd;
    public EditTextSupportDifferentHintAndText etPwd;
    public TextView tvAccontLogin;
    public Button submitBtn;
    public ClearEditText etMobile;
    public @Nullable LinearLayout liBotton;
    CheckBox protocolCheckBox;
    TextView protocolContentText, phoneErrorText,tvResendCode;
    View verifyCodeLayout;
    View loginScrollView;

    protected NeedLoginBizEntity needLoginBiz;

    public BaseDomainActivity() {
        needLoginBiz = new NeedLoginBizEntity(this,-1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because initViews sets its message and back-cancel behaviour, so initViews
        // must run after this.
        loadingDialog = new LoadingDialog(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending error-tip timers, any resend countdown and the history write, so none of
        // them touch views after destroy.
        compositeDisposable.clear();
        unregisterSoftInputChangedListener(this);
        needLoginBiz.onActivityDestroy();
    }

    /**
     * Binds the login layout's views and wires clicks and text watchers; domainAction is stored
     * before updateSubmitText and the labels below read it.
     */
    protected void initViews(DomainAction domainAction) {
        tvResendCode=findViewById(R.id.tvReSendCode);
        backLayout = findViewById(R.id.llBack);
        loginScrollView = findViewById(R.id.svLogin);
        verifyCodeLayout = findViewById(R.id.clVerifyCode);
        verifyCodeView = findViewById(R.id.etVerifyCode);
        etMobile = findViewById(R.id.etMobile);
        liPwd = findViewById(R.id.li_pwd);
        liInputMobile = findViewById(R.id.li_input_mobile);
        etPwd = findViewById(R.id.etPwd);
        tvAccontLogin = findViewById(R.id.tv_account_login);
        submitBtn = findViewById(R.id.login_submit_btn);
        // May be absent from the layout; registerKeyboardListener then does nothing.
        liBotton = findViewById(R.id.li_bottom);
        protocolCheckBox = findViewById(R.id.cb_isSelected);
        protocolContentText = findViewById(R.id.tv_protocal_content);
        phoneErrorText = findViewById(R.id.tvPhoneError);

        tvAccontLogin.setOnClickListener(this::onClicks);
        submitBtn.setOnClickListener(this::onClicks);
        findViewById(R.id.tv_register).setOnClickListener(this::onClicks);
        tvResendCode.setOnClickListener(this::onClicks);
        applyNavigationBarColor();
        etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        registerKeyboardListener();
        this.domainAction = domainAction;
        updateSubmitText();
        loadingDialog.setMessage(getString(domainAction.getActionDoing()));
        loadingDialog.setPressBackCancel();
        mobileCodeLabel = "手机验证码" + getString(domainAction.getAction());
        pwdLoginLabel = "密码" + getString(domainAction.getAction());
        // Starts in code mode, so the link offers password login.
        tvAccontLogin.setText(pwdLoginLabel);

        etMobile.setUserDefineHint(Cxt.getStr(R.string.login_hint_mobile), 18);
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Code mode needs more than 10 characters: 10 digits keep submit disabled, 11
                // enable it.
                if (loginMode == LOGIN_MODE_MOBILE_CODE) {
                    setSubmitEnabled(!TextUtils.isEmpty(s) && s.length() > 10);
                } else {
                    setSubmitEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPwd.getText().toString()));
                }
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Enables submit only in password mode with both fields non-empty; in code mode
                // this watcher always passes false.
                setSubmitEnabled(!TextUtils.isEmpty(etMobile.getText().toString()) && !TextUtils.isEmpty(s) && loginMode == LOGIN_MODE_PASSWORD);
            }
        });
    }

    private void applyNavigationBarColor() {
        Window window = getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.black_overlay));
    }

    private void registerKeyboardListener() {
        if (liBotton != null) {
            // Height is captured once, before any keyboard appears, so it can be restored when the
            // keyboard closes.
            int originalHeight = liBotton.getLayoutParams().height;
            registerSoftInputChangedListener(this, offset -> adjustBottomHeight(originalHeight, offset));
        }
    }

    /**
     * A positive offset is the keyboard height: with an 800px keyboard the bottom area becomes
     * 800px tall, and an offset of 0 restores the saved height.
     */
    private void adjustBottomHeight(int originalHeight, int offset) {
        ViewGroup.LayoutParams layoutParams = liBotton.getLayoutParams();
        if (offset > 0) {
            layoutParams.height = offset;
        } else {
            layoutParams.height = originalHeight;
        }
        liBotton.setLayoutParams(layoutParams);
    }

    /**
     * Code mode always reads as the get-code step; the action's own submit name is shown only for
     * password login.
     */
    private void updateSubmitText() {
        if (loginMode == LOGIN_MODE_MOBILE_CODE) {
            submitBtn.setText("获取验证码");
        } else {
            submitBtn.setText(domainAction.getSubmitButtonName());
        }
    }

    /**
     * Back presses land here too, so leaving the screen always returns RESULT_CANCELED with
     * LOGIN_RESULT false.
     */
    public void cancel() {
        Intent intent = new Intent();
        intent.putExtra("LOGIN_RESULT", false);
        this.setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onSwipeBack() {
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, 200ms after it, so needLoginBiz.onActivityCreate may be called
        // more than once per instance.
        mUiHandler.postDelayed(this::onActivityCreated, 200);
    }

    private void onActivityCreated(){
        needLoginBiz.onActivityCreate();
    }

    /**
     * Switching to password mode allows free text and removes the length filter, since the account
     * need not be a phone number; switching back restores phone input capped at 11 characters and
     * hides the password row.
     */
    private void toggleLoginMode() {
        if (loginMode == LOGIN_MODE_MOBILE_CODE) {
            loginMode = LOGIN_MODE_PASSWORD;
            etMobile.setUserDefineHint(Cxt.getStr(R.string.login_hint_mobile), 18);
            etMobile.setInputType(InputType.TYPE_CLASS_TEXT);
            etMobile.setFilters(new InputFilter[]{});
            liPwd.setVisibility(View.VISIBLE);
            etPwd.setUserDefineHint(Cxt.getStr(R.string.account_login_pwd_missing), 18);
            tvAccontLogin.setText(mobileCodeLabel);
            // Unlike the text watchers, this check trims both fields, so whitespace-only input
            // leaves submit disabled.
            setSubmitEnabled(!TextUtils.isEmpty(etMobile.getText().toString().trim()) && !TextUtils.isEmpty(etPwd.getText().toString().trim()));
        } else {
            loginMode = LOGIN_MODE_MOBILE_CODE;
            etMobile.setUserDefineHint(Cxt.getStr(R.string.login_hint_mobile), 18);
            etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
            etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            liPwd.setVisibility(View.GONE);
            tvAccontLogin.setText(pwdLoginLabel);
            setSubmitEnabled(etMobile.getText().length() > 10);
        }
        updateSubmitText();
    }

    private void setSubmitEnabled(boolean enabled) {
        submitBtn.setEnabled(enabled);
    }

    /**
     * Dispatches the submit, register, mode-toggle and resend clicks.
     */
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.login_submit_btn:
                // The agreement check applies only when the checkbox exists and is visible.
                if (protocolCheckBox != null && protocolCheckBox.getVisibility() == View.VISIBLE && !protocolCheckBox.isChecked()) {
                    XhToastUtils.showMatchIOS("请阅读并同意《用户协议》及《隐私声明》后再登录", 0);
                    return;
                }
                // The action runs only when isFastClick returns true; the connectivity check comes
                // before any reporting or request.
                if (ClickTimeUtil.isFastClick()) {
                    if (!XiaohuiApp.getApp().isConnected()) {
                        ImageTextToast.showFail(this, "网络有点异常，请稍后重试");
                        return;
                    }
                    LoginPageReporter.Companion.loginButton();
                    onSubmitClick((Button) view);
                }
                break;
            case R.id.tv_register:
                LoginPageReporter.Companion.registerButton();
                RegisterActivity.toActivity(this);
                break;
            case R.id.tv_account_login:
                toggleLoginMode();
                break;
            case R.id.tvReSendCode:
                if (ClickTimeUtil.isFastClick()) {
                    if (!XiaohuiApp.getApp().isConnected()) {
                        ImageTextToast.showFail(this, "网络有点异常，请稍后重试");
                        return;
                    }
                    checkMobileAndSendCode(view);
                }
                break;
        }
    }

    /**
     * Code mode only sends a code here; password mode validates both fields, locks the button and
     * shows loading until resetSubmitButton runs on a callback path.
     */
    protected void onSubmitClick(Button submitBtn) {
        if (loginMode == LOGIN_MODE_MOBILE_CODE) {
            checkMobileAndSendCode(submitBtn);
        } else {
            String accountText = etMobile.getText().toString();
            String password = etPwd.getText().toString();
            if (StringUtils.isBlank(accountText)) {
                XhToastUtils.showMatchIOS(getString(R.string.account_login_input_hint), 0);
                return;
            }
            if (StringUtils.isBlank(password)) {
                XhToastUtils.showMatchIOS(getString(R.string.account_login_pwd_missing), 0);
                return;
            }
            submitBtn.setClickable(false);
            submitBtn.setText(domainAction.getActionDoing());
            loadingDialog.show();
            loginByPassword(submitBtn, accountText, password);
        }
    }

    private void checkMobileAndSendCode(View view) {
        // Disabled first so repeated taps cannot send again while this request is pending.
        view.setEnabled(false);
        String mobileNumber = etMobile.getText().toString();
        // Fails only when neither the typed number nor savedMobile is valid; the inline error
        // hides after 2 seconds through a timer kept in compositeDisposable.
        if (!StringUtils.isMobile(mobileNumber) && !StringUtils.isMobile(this.savedMobile)) {
            this.phoneErrorText.setVisibility(View.VISIBLE);
            compositeDisposable.add(Single.just(1)
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> this.hideMobileErrorTip(s)));
            XhToastUtils.showMatchIOS(this.getString(R.string.login_error_mobile), 0);
            return;
        }
        // The typed number takes priority over savedMobile.
        if (StringUtils.isMobile(mobileNumber)) {
            sendVerifyCode(view, mobileNumber);
        } else {
            sendVerifyCode(view, this.savedMobile);
        }
    }

    private void sendVerifyCode(View view, String mobile) {
        requestVerifyCode(view, mobile, (code, msg) -> this.onSendCodeFail(view, code, msg));
    }

    /**
     * Re-enables the view and restores its label; resetSendCodeButton also clears every tracked
     * disposable.
     */
    private void onSendCodeFail(View view, int code, String msg) {
        view.setEnabled(true);
        resetSendCodeButton(view);
    }

    private void onSendCodeSuccess(View view, String mobile) {
        XhToastUtils.showMatchIOS("验证码已发送", 0);
        // A resend from the code screen starts the 60s countdown on the tapped view; otherwise
        // pending timers are cleared and the code screen opens with the number in MOBILE_EXTRA.
        if (ActivityUtils.getTopActivity() instanceof NewLoginVerifyCodeActivity) {
            view.setEnabled(true);
            startCountdown(view);
        } else {
            compositeDisposable.clear();
            view.setEnabled(true);
            Intent intent = new Intent(this, NewLoginVerifyCodeActivity.class);
            intent.putExtra("MOBILE_EXTRA", mobile);
            startActivity(intent);
        }
    }

    /**
     * The server message is always shown before the caller's failure handling runs.
     */
    private static void notifyFailure(BizFailListener failListener, int code, String msg) {
        XhToastUtils.showMatchIOS(msg, 0);
        failListener.callback(code, msg);
    }

    /**
     * The encryption key comes from domainAction; success continues in encryptAndLogin, failure
     * unlocks the button and shows the message.
     */
    private void loginByPassword(Button submitBtn, String accountText, String password) {
        this.domainAction.getPasswordKey(
                passwordKey -> this.encryptAndLogin(password, accountText, submitBtn, passwordKey),
                (code, msg) -> this.onPasswordKeyFail(submitBtn, code, msg)
        );
    }


    /**
     * Undoes the three steps taken at submit: closes loading, makes the button clickable and
     * restores its label.
     */
    private void resetSubmitButton(Button submitBtn) {
        loadingDialog.close();
        submitBtn.setClickable(true);
        submitBtn.setText(this.domainAction.getSubmitButtonName());
    }

    /**
     * Validates the number first, showing only the 2-second inline tip, then the code; the
     * returned domain list is handled by handleDomainList like the password path.
     */
    protected void loginWithCode(Button submitBtn, String mobile, String code) {
        if (!StringUtils.isMobile(mobile)) {
            this.phoneErrorText.setVisibility(View.VISIBLE);
            compositeDisposable.add(Single.just(1)
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s ->
                            this.hidePhoneErrorAfterDelay(s)));
            return;
        }
        if (StringUtils.isBlank(code)) {
            XhToastUtils.showMatchIOS(this.getString(R.string.login_error_code), 0);
            return;
        }
        submitBtn.setClickable(false);
        submitBtn.setText(this.domainAction.getActionDoing());
        loadingDialog.show();
        this.account = mobile;
        this.userApiService.getDomainLogin(mobile, code, domainsInfos -> {
            this.onDomainListLoaded(submitBtn, mobile, domainsInfos);
        }, (code1, msg) -> {
            this.onDomainLoginFail(submitBtn, code1, msg);
        });
    }

    protected void startCountdown(View view) {
        // Local holder so the periodic task can decrement the count and reach its own disposable,
        // which lambdas cannot reassign.
        class TimerCounter {
            int seconds = 60;
            Disposable disposable;
        }

        TimerCounter counter = new TimerCounter();
        view.setClickable(false);
        ((TextView) view).setText(counter.seconds + "s");

        // Ticks every 1000ms with no initial delay on the computation scheduler, posting each tick
        // to the main looper because the view is updated there.
        Disposable disposable = ThreadExecutorUtil.getInstance().getComputationScheduler().schedulePeriodicallyDirect(new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(() -> updateCountdown(counter, view));
            }

            private void updateCountdown(TimerCounter counter, View view) {
                // The first tick runs at once, so "60s" turns into "59s后重新发送" almost immediately
                // and 0 is reached on the 60th tick, about 59 seconds later.
                counter.seconds--;
                if (counter.seconds <= 0) {
                    // remove() stops only this periodic task; other disposables in the set go on.
                    compositeDisposable.remove(counter.disposable);
                    view.setClickable(true);
                    // The finished label depends on whether the code screen is on top, matching
                    // resetSendCodeButton.
                    if (ActivityUtils.getTopActivity() instanceof NewLoginVerifyCodeActivity) {
                        ((TextView) view).setText(R.string.msg_pop_re_send);
                    } else {
                        ((TextView) view).setText(R.string.login_code_btn);
                    }
                    ((TextView) view).setTextColor(Cxt.getColor(R.color.colorPrimary));
                } else {
                    ((TextView) view).setText(counter.seconds + "s后重新发送");
                    ((TextView) view).setTextColor(CommonUtils.parseColor("#949ba4"));
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
        // Assigned after scheduling; it is read only when the count reaches 0, sixty ticks later.
        counter.disposable = disposable;

        compositeDisposable.add(disposable);
    }
    /**
     * Success goes to onSendCodeSuccess; failure shows the message and then calls failListener.
     */
    protected void requestVerifyCode(View view, String mobile, BizFailListener failListener) {
        this.userApiService.sendCode(mobile, () -> {
            this.onSendCodeSuccess(view, mobile);
        }, (code, msg) -> {
            notifyFailure(failListener, code, msg);
        });
    }
    public void initAccountSharedPreferences() {
    }
    /**
     * Saves history (which later finishes this screen through domainAction), notifies the chat
     * server with the domain's uid, opens MainActivity, and restarts the assistant refresh
     * schedule.
     */
    private void onAssociatedLoginSuccess(LoginDomainInfo domainInfo, User user){
        LogUtils.i(TAG, "callback: ");
        BaseDomainActivity.this.actionSuccess(domainInfo.getDomain(), BaseDomainActivity.this.account, password);
        ChatServerService.getInstance().userTouch(domainInfo.getUid());
        BaseDomainActivity.this.startActivity(new Intent(BaseDomainActivity.this, MainActivity.class));
        LoginPageReporter.Companion.loginSuccessful();
        //每次登录都开一下小助手的定时器
        YesPMPAssistantInfoHelper.getInstance().startYesPMPAssistantRefreshSchedule(false);
        SmartCloudBossRouteService.Companion.newInstance().disposeAll();
    }
    private static void onAssociatedLoginFail(int code, String msg){
        XhToastUtils.showMatchIOS(msg, 0);
        LogUtils.i(TAG, "associatedLogin BizFailListener: " + msg);
    }

    /**
     * Logs in to the selected domain's IM account using the chat server address, ID and
     * credentials carried in domainInfo.
     */
    public void associatedLogin(LoginDomainInfo domainInfo) {
        this.userApiService.associatedLogin(domainInfo.getChatserverApi(), domainInfo.getChatserverId(),
                domainInfo.getImUserName(),
                domainInfo.getImUserName(),
                domainInfo.getImUserPwd(),
                domainInfo.getChatserverId(), domainInfo.getDomain(),
                (user) -> {
                    this.onAssociatedLoginSuccess(domainInfo, user);
                }, (code, msg) -> {
                    onAssociatedLoginFail(code, msg);
                });
    }

    public void getChatServerInfo(LoginDomainInfo domainInfo) {
        // The domain is trimmed before lookup; the returned info is only logged before
        // associatedLogin runs.
        ChatServerService.getInstance().getChatServerInfo(domainInfo.getDomain().trim(), chatServerInfo -> {
            this.onChatServerInfoLoaded(domainInfo, chatServerInfo);
        }, (code, msg1) -> {
            onChatServerInfoFail(code, msg1);
        });
    }
    /**
     * The database write runs on the io scheduler and the result arrives on the main thread;
     * success and error both call domainAction.finish, so a failed history write still closes the
     * screen.
     */
    public void actionSuccess(String domainName, String phoneNum, String pwd) {
        compositeDisposable.add(
                Observable.unsafeCreate(subscriber -> {
                            saveDomainHistory(domainName, phoneNum, subscriber);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> this.finishAfterAction((Boolean) o), this::finishOnError)
        );
    }
    // Inserts the domain into the login history or refreshes the existing entry
    private static void saveDomainHistory(String domainName, String phoneNum, Observer subscriber) {
        try {
            List<DomainHistoryInfo> domainHistoryInfos = IMChatDataDao.getInstance().getDaoSession().getDomainHistoryInfoDao().queryBuilder().where(DomainHistoryInfoDao.Properties.DomainName.eq(domainName)).build().list();
            // Only the first entry with this domain name is refreshed; others with the same name
            // stay unchanged.
            if (CommonUtils.isListEmpty(domainHistoryInfos)) {
                IMChatDataDao.getInstance().getDaoSession().getDomainHistoryInfoDao().save(new DomainHistoryInfo(domainName, phoneNum, System.currentTimeMillis()));
            } else {
                DomainHistoryInfo domainHistoryInfo = domainHistoryInfos.get(0);
                domainHistoryInfo.setDomainName(domainName);
                domainHistoryInfo.setPhoneNum(phoneNum);
                domainHistoryInfo.setUpdateTime(System.currentTimeMillis());
                IMChatDataDao.getInstance().getDaoSession().getDomainHistoryInfoDao().update(domainHistoryInfo);
            }
            // Emits a single TRUE and no completion; any exception from the DAO goes to onError,
            // which finishOnError handles.
            subscriber.onNext(Boolean.TRUE);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    /**
     * The emitted value is ignored; only the completed write matters.
     */
    private void finishAfterAction(Boolean object) throws Exception {
        this.domainAction.finish(this);
    }

    /**
     * The error is ignored, so the flow ends the same as on success.
     */
    private void finishOnError(Throwable error) throws Exception {
        this.domainAction.finish(this);
    }
    private void encryptAndLogin(String password, String accountText, Button submitBtn, String passwordKey) {
        String encryptedPwd = null;
        // An encryption exception leaves encryptedPwd null, which the check below treats as an RSA
        // failure.
        try {
            encryptedPwd = OcRsaCipherUtil.encrypt(password, passwordKey, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(encryptedPwd)) {
            resetSubmitButton(submitBtn);
            XhToastUtils.showMatchIOS(this.getString(R.string.register_enterprises_pwd_rsa_error), 0);
        } else {
            // Account and plain password are kept only once encryption works; the request itself
            // sends the encrypted form.
            this.account = accountText;
            this.password = password;
            this.loginWithEncryptedPassword(submitBtn, accountText, password, encryptedPwd);
        }
    }

    private void loginWithEncryptedPassword(Button submitBtn, String accountText, String password, String encryptedPwd) {
        userApiService.accountDomainLogin(accountText,
                encryptedPwd,
                domainsInfos -> this.onAccountDomainsLoaded(submitBtn, accountText, domainsInfos),
                (code, msg) -> this.onAccountDomainFail(submitBtn, code, msg));
    }

    /**
     * Both login paths end here: the button is unlocked first, an empty list means the number is
     * not registered, and a single domain is used directly.
     */
    private void handleDomainList(Button submitBtn, String mobile, List<LoginDomainInfo> domains) {
        resetSubmitButton(submitBtn);
        if (CommonUtils.isListEmpty(domains)) {
            XhToastUtils.showMatchIOS("手机还没注册", 0);
            return;
        }
        if (domains.size() == 1) {
            getChatServerInfo(domains.get(0));
        } else {
            boolean tacitLogin = false;
            int tacitLoginPos = 0;
            // With several domains, the first one flagged tacit is chosen: for [A false, B true, C
            // true], B is logged in.
            for (int i = 0; i < domains.size(); i++) {
                if (domains.get(i).getTacit()) {
                    tacitLogin = true;
                    tacitLoginPos = i;
                    break;
                }
            }
            if (tacitLogin) {
                getChatServerInfo(domains.get(tacitLoginPos));
            } else {
                // With no tacit domain the user picks in SelectEnterprisesActivity, and this
                // activity is finished when NewLoginVerifyCodeActivity is the top activity.
                SelectEnterprisesActivity.toActivity(this, mobile, domains);
                if (ActivityUtils.getTopActivity() instanceof NewLoginVerifyCodeActivity) {
                    finish();
                }
            }
        }
    }

    /**
     * Clears FLAG_LAYOUT_NO_LIMITS if set, records the current height as a baseline, then checks
     * the height on every global layout of the content view.
     */
    public void registerSoftInputChangedListener(final Activity activity, final KeyboardUtils.OnSoftInputChangedListener listener) {
        final int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        final View contentView = activity.findViewById(android.R.id.content);
        softInputHeight = getKeyboardHeight(activity);
        layoutListener = () -> notifySoftInputChanged(listener, activity);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void unregisterSoftInputChangedListener(final Activity activity) {
        final View contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
    }

    /**
     * Reports only changes: 0 to 780 reports 780, further layouts at 780 are ignored, and closing
     * the keyboard reports 0.
     */
    private void notifySoftInputChanged(final KeyboardUtils.OnSoftInputChangedListener listener, final Activity activity) {
        if (listener == null) return;
        int height = getKeyboardHeight(activity);
        if (softInputHeight != height) {
            listener.onSoftInputChanged(height);
            softInputHeight = height;
        }
    }

    /**
     * Height hidden below the visible frame: a content bottom of 2000 with a visible bottom of
     * 1220 gives 780, and 0 when nothing covers it.
     */
    private static int getKeyboardHeight(final Activity activity) {
        View contentView = activity.findViewById(android.R.id.content);
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return contentView.getBottom() - rect.bottom;
    }

    private void onPasswordKeyFail(Button submitBtn, int code, String msg) {
        resetSubmitButton(submitBtn);
        XhToastUtils.showMatchIOS(msg, 0);
    }

    /**
     * Clears the entered code so a failed attempt must be retyped, and reports the failure.
     */
    private void onDomainLoginFail(Button submitBtn, int code, String msg) {
        LoginPageReporter.Companion.loginFailure();
        resetSubmitButton(submitBtn);
        verifyCodeView.setText("");
        LogUtils.i(TAG, code + ":" + msg);
        XhToastUtils.showMatchIOS(msg, 0);
    }

    private void onAccountDomainFail(Button submitBtn, int code, String msg) {
        resetSubmitButton(submitBtn);
        LogUtils.i(TAG, code + ":" + msg);
        XhToastUtils.showMatchIOS(msg, 0);
    }

    private static void onChatServerInfoFail(int code, String msg) {
        XhToastUtils.showMatchIOS(msg, 0);
        LogUtils.i(TAG, "associatedLogin BizFailListener: " + msg);
    }

    private void onDomainListLoaded(Button submitBtn, String mobile, List<LoginDomainInfo> domainsInfos) {
        handleDomainList(submitBtn, mobile, domainsInfos);
    }

    private void onAccountDomainsLoaded(Button submitBtn, String accountText, List<LoginDomainInfo> domainsInfos) {
        handleDomainList(submitBtn, accountText, domainsInfos);
    }

    private void onChatServerInfoLoaded(LoginDomainInfo domainInfo, ChatServerInfo chatServerInfo) {
        LogUtils.i(TAG, "callback: " + chatServerInfo);
        this.associatedLogin(domainInfo);
    }

    /**
     * Clearing the composite also stops a running countdown and any pending error-tip timers; the
     * label depends on whether the code screen is on top.
     */
    protected void resetSendCodeButton(View view) {
        compositeDisposable.clear();
        view.setClickable(true);
        if (ActivityUtils.getTopActivity() instanceof NewLoginVerifyCodeActivity) {
            ((TextView) view).setText(R.string.msg_pop_re_send);
        } else {
            ((TextView) view).setText(R.string.login_code_btn);
        }
    }

    /**
     * The emitted value is ignored; the delay alone triggers hiding the tip.
     */
    private void hidePhoneErrorAfterDelay(Integer s) throws Exception {
        this.phoneErrorText.setVisibility(View.GONE);
    }

    private void hideMobileErrorTip(Integer s) throws Exception {
        this.phoneErrorText.setVisibility(View.GONE);
    }
}
