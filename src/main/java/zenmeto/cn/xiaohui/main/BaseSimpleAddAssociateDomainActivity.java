/*
 * Adds an associated domain account by logging in with either an SMS verification code or a
 * password. Text watchers on the inputs keep the submit button enabled only while the active
 * mode's required fields are filled. The domain is first resolved to a ChatServerInfo and cached
 * in chatServerMap under its trimmed text. The login itself is delegated to the DomainAction
 * passed to initViews. On success the domain and phone are written to the domain history table and
 * the DomainAction finishes the screen; code 126 instead offers to switch to the matching
 * associated account.
 */
package zenmeto.cn.xiaohui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;
import zenmeto.cn.xiaohui.im.smack.dao.DomainHistoryInfoDao;
import zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper.YesPMPAssistantInfoHelper;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.edittext.ClearEditText;
import zenmeto.cn.xiaohui.widget.edittext.EditTextSupportDifferentHintAndText;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhdatabaselib.entity.im.DomainHistoryInfo;

/**
 * Subclasses supply the layout and must call initViews after super.onCreate, because initViews
 * configures loadingDialog, which onCreate creates.
 */
@SuppressLint("NonConstantResourceId")
public abstract class BaseSimpleAddAssociateDomainActivity extends BaseActivity {
    /**
     * Log tag used by the chat-server lookup failure paths.
     */
    private static String logTag = "BaseSimpleAddAssociateDomainActivity";
    /**
     * Obtained once in the constructor and used only to request SMS codes.
     */
    private final UserApiService userApiService;
    public static final String RESULT = "LOGIN_RESULT";
    public static final String NEED_FINISH = "NEED_FINISH";
    /**
     * Created in onCreate and shared by both login flows; every success or failure path closes it.
     */
    private LoadingDialog loadingDialog;
    // 0: verification code login, 1: password login
    private int loginMode;
    /**
     * Labels for the mode-toggle text, built in initViews as a fixed prefix plus the
     * DomainAction's action string; the toggle shows the label of the mode the user can switch to.
     */
    private String codeLoginLabel;
    private String pwdLoginLabel;
    /**
     * View references bound in initViews; public so subclasses can reach them.
     */
    public ClearEditText domainInput;
    public ClearEditText etMobile;
    public ClearEditText captchaInput;
    public LinearLayout liVerificationCode;
    public LinearLayout liPwd;
    public EditTextSupportDifferentHintAndText etPwd;
    public TextView tvAccontLogin;
    public Button submitBtn;
    public TextView tvSendCode;
    public TextView tvPhoneError;
    public TextView tvVerificationError;
    /**
     * Per-countdown state: seconds remaining, starting at 60, plus the periodic task's Disposable
     * so that only this countdown can be removed when it reaches zero.
     */
    private class TimerCounter {
        int secondsLeft = 60;
        Disposable disposable;
    }
    /**
     * Supplies button texts and performs the actual code or password action; set in initViews and
     * read by every login path afterwards.
     */
    protected DomainAction domainAction;
    /**
     * Cache from trimmed domain to chat server, filled by cacheChatServer after a successful
     * lookup so repeat submits skip the network query.
     */
    protected final Map<String, ChatServerInfo> chatServerMap = new HashMap<>();

    /**
     * Field initialisation only; views are not available until initViews runs.
     */
    public BaseSimpleAddAssociateDomainActivity() {
        userApiService = UserApiService.getInstance();
    }

    /**
     * The loading dialog needs an Activity context, so it is created here rather than in the
     * constructor.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Single click dispatcher, wired in initViews to the mode toggle, the submit button and the
     * send-code button.
     */
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.tv_account_login:
                 // loginMode starts at 0 (code mode), so the first toggle tap switches to password
                 // mode and clears any old password.
                 if(loginMode==0) {
                     liVerificationCode.setVisibility(View.GONE);
                     liPwd.setVisibility(View.VISIBLE);
                     etPwd.setText("");
                     tvSendCode.setVisibility(View.GONE);
                     tvAccontLogin.setText(codeLoginLabel);
                     loginMode = 1;
                 }else {
                     liVerificationCode.setVisibility(View.VISIBLE);
                     captchaInput.setText("");
                     // Back in code mode, the send-code button reappears only if more than 10
                     // characters are already typed, e.g. an 11-digit number; this matches the
                     // rule in the mobile text watcher.
                     if(etMobile.getText()!=null && etMobile.getText().length()>10){
                         tvSendCode.setVisibility(View.VISIBLE);
                     }else {
                         tvSendCode.setVisibility(View.GONE);
                     }
                     liPwd.setVisibility(View.GONE);
                     tvAccontLogin.setText(pwdLoginLabel);
                     loginMode=0;
                 }
                 // Required fields differ per mode, so submit enablement is recomputed after every
                 // switch.
                 updateSubmitState();
                break;
            case R.id.login_submit_btn:
                submitLogin((Button) view);
                break;
            case R.id.send_code_btn:
                requestVerificationCode(view);
                break;
        }
    }

    /**
     * Saves the domain history off the main thread, then finishes through the DomainAction on the
     * main thread; password is not passed to the save and is not used here.
     */
    public void actionSuccess(String domain, String account, String password) {
        // saveDomainHistory signals through onNext or onError only, so each subscription leads to
        // exactly one of the two handlers below.
        Observable<Boolean> observable = Observable.unsafeCreate(observer -> {
            saveDomainHistory(domain, account, observer);
        });
        // The subscription goes into compositeDisposable, so a later clear() there cancels a
        // pending save.
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onActionFinished,this::onActionError));
    }

    /**
     * Success callback for sendCode; only logs, because the countdown is already running.
     */
    private static void onCodeSent() {
        Log.d("login","code sent");
    }

    /**
     * Both outcomes call domainAction.finish, so the screen closes even when the history save
     * fails.
     */
    private void onActionFinished(Boolean done) throws Exception{
        domainAction.finish(this);
    }
    private void onActionError(Throwable throwable) throws Exception{
        domainAction.finish(this);
    }

    /**
     * Upserts one domain history row: queries by exact domain name, inserts a new row if none
     * exists, otherwise overwrites the first match.
     */
    private static void saveDomainHistory(String domain, String account, Observer<? super Boolean> observer) {
        try {
            // Runs on the io scheduler via actionSuccess; any DAO exception is caught below and
            // sent to onError.
            List<DomainHistoryInfo> domainHistoryInfos = IMChatDataDao.getInstance().getDaoSession().getDomainHistoryInfoDao().queryBuilder().where(DomainHistoryInfoDao.Properties.DomainName.eq(domain)).build().list();
            // Example: the first save for domain "abc" inserts (abc, phone, now); a later login
            // for "abc" with another phone updates that same row's phone and time.
            if (CommonUtils.isListEmpty(domainHistoryInfos)) {
                DomainHistoryInfo domainHistoryInfo = new DomainHistoryInfo(domain, account, System.currentTimeMillis());
                IMChatDataDao.getInstance().getDaoSession().getDomainHistoryInfoDao().save(domainHistoryInfo);
            } else {
                DomainHistoryInfo domainHistoryInfo0 = domainHistoryInfos.get(0);
                domainHistoryInfo0.setDomainName(domain);
                domainHistoryInfo0.setPhoneNum(account);
                domainHistoryInfo0.setUpdateTime(System.currentTimeMillis());
                IMChatDataDao.getInstance().getDaoSession().getDomainHistoryInfoDao().update(domainHistoryInfo0);
            }
            // Emits true after either branch; the value itself is ignored by onActionFinished.
            observer.onNext(true);
        } catch (Exception e) {
            observer.onError(e);
        }
    }

    /**
     * Reports a failed result to the caller with RESULT=false before closing.
     */
    public void cancel() {
        Intent intent = new Intent();
        intent.putExtra(RESULT, false);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Back is routed through cancel so the caller always gets a RESULT extra.
     */
    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * Validates the domain and mobile, starts the 60 s countdown, then sends the code, resolving
     * the chat server first if it is not cached.
     */
    private void requestVerificationCode(View btn) {
        String domain = this.domainInput.getText().toString();
        if (StringUtils.isBlank(domain)) {
            displayErrorMsg(getString(R.string.login_error_no_domain));
            return;
        }
        String mobile = this.etMobile.getText().toString();
        // An invalid number shows the phone error and hides the send button for 2 s;
        // restoreSendCodeButtonPwd then swaps them back.
        if (!StringUtils.isMobile(mobile)) {
            tvPhoneError.setVisibility(View.VISIBLE);
            tvSendCode.setVisibility(View.GONE);
            compositeDisposable.add(Single.just(1).delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::restoreSendCodeButtonPwd));
            displayErrorMsg(getString(R.string.login_error_mobile));
            return;
        }
        // The label set here is immediately replaced by startSendCodeCountdown, which creates its
        // own counter.
        TimerCounter counter = new TimerCounter();
        btn.setClickable(false);
        ((TextView) btn).setText(String.valueOf(counter.secondsLeft)+"s");
        String trimmedDomain = domain.trim();
        // Lookup uses the trimmed domain, matching the key written by cacheChatServer.
        ChatServerInfo chatServer = chatServerMap.get(trimmedDomain);
        // The countdown starts before the server lookup, so a lookup or send failure must stop it
        // via resetCodeButton.
        startSendCodeCountdown(btn);
        // The untrimmed domain is passed on, but fetchChatServerByDomain and
        // retryPwdLoginWithDomain both trim it, so the cache key stays consistent.
        if (chatServer == null) {
            fetchChatServerByDomain(domain, () -> this.retryPwdLoginWithDomain(domain, btn, mobile),
                    (code,msg)->onPwdDomainLoadFailed(domain,btn,code,msg));
        } else {
            sendVerificationCode(btn, mobile, chatServer);
        }
    }

    /**
     * Runs 2 s after a bad number: hides the phone error and shows the send button again.
     */
    private void restoreSendCodeButtonPwd(Integer integer) {
        tvPhoneError.setVisibility(View.GONE);
        tvSendCode.setVisibility(View.VISIBLE);
    }
    /**
     * Success callback of the domain lookup; cacheChatServer has already stored the server, so
     * this map read finds it.
     */
    private void retryPwdLoginWithDomain(String domain,View btn, String mobile) {
        ChatServerInfo chatServer = chatServerMap.get(domain.trim());
        sendVerificationCode(btn, mobile, chatServer);
    }

    /**
     * Prefers the server's message and falls back to a generic company error, then stops the
     * countdown and re-enables the button.
     */
    private void onPwdDomainLoadFailed(String domain, View btn, int code, String msg) {
        Log.e(logTag, "load chat server failed from company name:" + domain);
        if (!TextUtils.isEmpty(msg)) {
            displayErrorMsg(msg);
        } else {
            displayErrorMsg(getString(R.string.login_error_company));
        }
        resetCodeButton(btn);
    }

    /**
     * clear() disposes every subscription in compositeDisposable, not just the countdown: pending
     * error-hide delays and an in-flight history save are cancelled too.
     */
    private void resetCodeButton(View btn) {
        compositeDisposable.clear();
        btn.setClickable(true);
        ((TextView) btn).setTextColor(Cxt.getColor(R.color.colorPrimary));
        ((TextView) btn).setText(R.string.login_code_btn);
    }

    /**
     * Moves focus to the code field so the user can type as soon as the request is sent; a send
     * failure resets the countdown button.
     */
    private void sendVerificationCode(View btn, String mobile, ChatServerInfo chatServer) {
        captchaInput.requestFocus();
        sendCodeToServer(chatServer, mobile, (code, msg) -> resetCodeButton(btn));
    }

    /**
     * The mobile number from continueCodeLogin is saved as the last login account.
     */
    private void onCodeLoginSucceeded(ChatServerInfo chatServer, String domain, String mobile) {
        if ("YesPMP".equals(chatServer.getCompanyName())) {
            YesPMPAssistantInfoHelper.getInstance().startYesPMPAssistantRefreshSchedule(false);
        }
        actionSuccess(domain, mobile, "");
        loadingDialog.close();
    }

    /**
     * Handles a failed code login. Code 1 flashes the verification error for 2 s, code 126 opens
     * the switch-domain dialog, and any other code shows msg. failListener runs in every case,
     * after the dialog is only shown, not answered.
     */
    private void displayCodeLoginError(ChatServerInfo chatServer,BizIgnoreResultListener failListener, int code, String msg) {
        if (code == 1) {
            tvVerificationError.setVisibility(View.VISIBLE);
            compositeDisposable.add(Single.just(1).delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::hideVerificationError));
        } else if (code == 126) {
            // Asks whether to switch to the account on the server that reported code 126; the
            // dialog text names that server's domain.
            CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog();
            commonConfirmDialog.setTitle(Cxt.getStr(R.string.app_tip));
            commonConfirmDialog.setContent(Cxt.getStr(R.string.string_switch_domain_hint, chatServer.getDomain()));
            commonConfirmDialog.setNegativeStr(Cxt.getStr(R.string.string_wait_a_moment));
            commonConfirmDialog.setPositiveStr(Cxt.getStr(R.string.string_swtich_now));
            commonConfirmDialog.setClickCallBack(confirmed -> {
                if (confirmed) {
                    // If that server is already the current one, no switch is needed: the screen
                    // returns RESULT_OK with NEED_FINISH set.
                    long currentChatServerId = ChatServerService.getInstance().getCurrentChatServerId();
                    long chatServerId = chatServer.getChatServerId();
                    if(Objects.equals(chatServerId,currentChatServerId)){
                        commonConfirmDialog.dismissAllowingStateLoss();
                        Intent intent = new Intent();
                        intent.putExtra(RESULT, true);
                        intent.putExtra(NEED_FINISH, true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else {
                        // Otherwise the current user's associated accounts are listed, and each
                        // one whose chatServerId matches this server is switched to; a successful
                        // switch returns RESULT_OK with NEED_FINISH.
                        AssociateAccountService.getInstance().list(UserService.getInstance().getCurrentUser(),true,true,(users,total)->{
                            // The unchecked cast assumes the list callback delivers
                            // AssociatedUserPo items; if none match, nothing happens and the
                            // dialog stays open.
                            for (AssociatedUserPo associatedUserPo : (List<AssociatedUserPo>) users) {
                                if(Objects.equals(associatedUserPo.getChatServerId(),chatServer.getChatServerId())){
                                    AssociateAccountService.getInstance().switchAssociatedAccount(loadingDialog, associatedUserPo, "zenmeto.xiaohui.main.conversation", (result, reason) -> {
                                        if (!result) {
                                            showToast(reason);
                                        } else {
                                            commonConfirmDialog.dismissAllowingStateLoss();
                                            Intent intent = new Intent();
                                            intent.putExtra(RESULT, true);
                                            intent.putExtra(NEED_FINISH, true);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                }
                            }
                        },(failCode,failMsg)->{
                            showToast(failMsg);
                        });
                    }

                } else {
                    // Declining closes the dialog and the screen without calling setResult here.
                    commonConfirmDialog.dismissAllowingStateLoss();
                    finish();
                }
                return null;
            });
            commonConfirmDialog.show(getSupportFragmentManager(), "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG");
        } else {
            displayErrorMsg(msg);
        }
        // Runs before any dialog choice; for code login this closes the loading dialog.
        failListener.callback();
    }

    /**
     * Failure callback for code login; closes only the loading dialog and leaves the submit button
     * as it is.
     */
    private void dismissCodeLoading() {
        loadingDialog.close();
    }

    /**
     * Sets enabled and clickable together so the button's look and its response to taps always
     * agree.
     */
    private void setSubmitEnabled(boolean enabled){
        if(enabled){
            submitBtn.setEnabled(true);
            submitBtn.setClickable(true);
        }else {
            submitBtn.setEnabled(false);
            submitBtn.setClickable(false);
        }
    }

    /**
     * Resolves a domain to its chat server. A blank domain fails at once with code -1 and never
     * reaches the network. A success caches the result under the trimmed domain before calling the
     * success listener, so that listener can read chatServerMap.
     */
    void fetchChatServerByDomain(String domain, BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
        if (StringUtils.isBlank(domain)) {
            bizFailListener.callback(-1,"domain not found");
            return;
        }
        ChatServerService.getInstance().getByDomain(domain.trim(),
                (result)->cacheChatServer(domain,bizIgnoreResultListener,result),
                (code,msg)->onChatServerQueryFailed(bizFailListener,code,msg));
    }

    /**
     * Starts a one-second countdown on the send-code button: greys the button, shows the 60 s
     * label, and schedules ticks on the computation scheduler with no initial delay.
     */
    protected void startSendCodeCountdown(View btn) {
        TimerCounter timer = new TimerCounter();
        btn.setClickable(false);
        ((TextView) btn).setTextColor(Cxt.getColor(R.color.color_949ba4));
        ((TextView) btn).setText(getString(R.string.string_user_get_message_code, timer.secondsLeft));
        // The first tick fires immediately and drops the count to 59, so the button reaches 0 and
        // re-enables after about 59 s.
        Disposable disposable = ThreadExecutorUtil.getInstance().getComputationScheduler()
                .schedulePeriodicallyDirect(()->postCountdownTick(timer,btn), 0, 1000, TimeUnit.MILLISECONDS);
        // The Disposable is kept on the counter so tickSendCodeCountdown can remove exactly this
        // task from compositeDisposable.
        timer.disposable = disposable;
        compositeDisposable.add(disposable);
    }

    /**
     * Ticks run on a computation thread, so each one is posted to the main looper before touching
     * the view.
     */
    private void postCountdownTick(TimerCounter timer,View btn) {
        new Handler(Looper.getMainLooper()).post(()->tickSendCodeCountdown(timer,btn));
    }

    /**
     * Runs on the main thread. Decrements the count and either updates the label or, at zero,
     * stops the timer and restores the button. Example: from 2, one tick shows 1 and the next one
     * resets the button.
     */
    private void tickSendCodeCountdown(TimerCounter timer,View btn) {
        timer.secondsLeft--;
        if (timer.secondsLeft <= 0) {
            // remove() disposes only this timer. Other subscriptions in compositeDisposable,
            // such as a pending 2 s error-hide delay or a running actionSuccess save, continue.
            compositeDisposable.remove(timer.disposable);

            btn.setClickable(true);
            ((TextView) btn).setTextColor(Cxt.getColor(R.color.colorPrimary));
            ((TextView) btn).setText(R.string.login_code_btn);
        } else {
            ((TextView) btn).setText(getString(R.string.string_user_get_message_code, timer.secondsLeft));
        }
    }

    /**
     * Logs the lookup failure and passes the code and message through unchanged.
     */
    private static void onChatServerQueryFailed(BizFailListener failListener, int code, String msg) {
        Log.e(logTag, "get company chat server failed, code:" + code + " msg:" + msg);
        failListener.callback(code,msg);
    }

    /**
     * Stores under the trimmed key, the same key every reader uses, then signals success.
     */
    private void cacheChatServer(String domain,BizIgnoreResultListener listener,ChatServerInfo chatServer) {
        chatServerMap.put(domain.trim(), chatServer);
        listener.callback();
    }

    /**
     * Runs 2 s after a code-1 login failure.
     */
    private void hideVerificationError(Integer integer) throws Exception {
        tvVerificationError.setVisibility(View.GONE);
    }

    /**
     * Code-mode counterpart of restoreSendCodeButtonPwd, used after a bad number on submit.
     */
    private void restoreSendCodeButton(Integer integer) throws Exception {
        tvPhoneError.setVisibility(View.GONE);
        tvSendCode.setVisibility(View.VISIBLE);
    }

    /**
     * Binds views, wires clicks and text watchers, and builds the mode labels from the given
     * action. It must be called after setContentView and after onCreate has created loadingDialog.
     */
    void initViews(DomainAction action) {
        domainInput = findViewById(R.id.company_domain);
        etMobile = findViewById(R.id.mobile);
        captchaInput = findViewById(R.id.etCode);

        liPwd = findViewById(R.id.li_pwd);
        etPwd = findViewById(R.id.etPwd);
        liVerificationCode = findViewById(R.id.li_verificationCode);
        tvAccontLogin = findViewById(R.id.tv_account_login);
        submitBtn = findViewById(R.id.login_submit_btn);
        tvSendCode = findViewById(R.id.send_code_btn);
        tvPhoneError = findViewById(R.id.tvPhoneError);
        tvVerificationError = findViewById(R.id.tvVerificationError);
        // Click wiring is skipped for views absent from the layout; all three route to onClicks.
        if(tvAccontLogin!=null) {
            tvAccontLogin.setOnClickListener(this::onClicks);
        }
        if(submitBtn!=null) {
            submitBtn.setOnClickListener(this::onClicks);
        }
        if(tvSendCode!=null) {
            tvSendCode.setOnClickListener(this::onClicks);
        }
        domainInput.setUserDefineHint(getString(R.string.string_please_input_domain_name),18);
        etMobile.setUserDefineHint(getString(R.string.user_input_phone_or_xiaohuino),18);
        captchaInput.setUserDefineHint(getString(R.string.login_hint_code),18);
        etPwd.setUserDefineHint(getString(R.string.password_hint),18);

        // Stored before any click can reach submitLogin, which reads it.
        domainAction = action;
        submitBtn.setText(domainAction.getSubmitButtonName());
        loadingDialog.setMessage(getString(domainAction.getActionDoing()));
        loadingDialog.setPressBackCancel();
        // Since loginMode starts at 0, the toggle initially shows the password label.
        codeLoginLabel = "手机验证码" + getString(domainAction.getAction());
        pwdLoginLabel = "密码" + getString(domainAction.getAction());
        tvAccontLogin.setText(pwdLoginLabel);

        // Shared by the domain, code and password fields; each edit re-evaluates the submit
        // button.
        TextWatcher watcher =  new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        };
        // The mobile field has its own watcher because it also drives the send-code button's
        // visibility.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only in code mode: the send button shows once more than 10 characters are
                // entered, so a 10-digit entry keeps it hidden and an 11-digit one shows it.
                if (loginMode==0){
                    if (!TextUtils.isEmpty(s) && s.length()>10){
                        tvSendCode.setVisibility(View.VISIBLE);
                    }else {
                        tvSendCode.setVisibility(View.GONE);
                    }
                }
                updateSubmitState();
            }
        });
        // The shared watcher only updates the submit state, so it is reused rather than created
        // per field.
        domainInput.addTextChangedListener(watcher);
        captchaInput.addTextChangedListener(watcher);
        etPwd.addTextChangedListener(watcher);
    }

    /**
     * Code mode needs domain, mobile and code; password mode needs domain, mobile and password;
     * whitespace-only text counts as empty.
     */
    private void updateSubmitState() {
        if (loginMode==0){
            setSubmitEnabled(StringUtils.isNotBlank(domainInput.getText().toString()) && StringUtils.isNotBlank(etMobile.getText().toString()) && StringUtils.isNotBlank(captchaInput.getText().toString()));
        }else {
            setSubmitEnabled(StringUtils.isNotBlank(domainInput.getText().toString()) && StringUtils.isNotBlank(etMobile.getText().toString()) && StringUtils.isNotBlank(etPwd.getText().toString()));
        }
    }

    /**
     * Shows the server's message, then lets the caller reset the countdown button.
     */
    private void reportSendCodeError(BizFailListener failListener, int code, String msg) {
        displayErrorMsg(msg);
        failListener.callback(code, msg);
    }

    /**
     * Sends to the resolved server's API endpoint; success only logs, and failure goes through
     * reportSendCodeError.
     */
    protected void sendCodeToServer(ChatServerInfo chatServer, String mobile, BizFailListener failListener) {
        userApiService.sendCode(chatServer.getChatServerApi(), mobile,
                BaseSimpleAddAssociateDomainActivity::onCodeSent, (code, msg) -> reportSendCodeError(failListener, code, msg));
    }

    /**
     * Dispatches on loginMode. Password mode validates its inputs here, disables submit and shows
     * loading, then logs in with the cached or freshly fetched server.
     */
    protected void submitLogin(Button btn) {
        if(loginMode==0) {
            submitCodeLogin(btn);
        }else {
            String domain = this.domainInput.getText().toString();
            if (StringUtils.isBlank(domain)) {
                displayErrorMsg(getString(R.string.login_error_no_domain));
                return;
            }
            String mobile = this.etMobile.getText().toString();
            String pwd = this.etPwd.getText().toString();

            // Password mode checks only that the number is non-blank and starts with "1", a looser
            // test than the isMobile check used in code mode.
            if (StringUtils.isBlank(mobile)||!mobile.startsWith("1")) {
                showToast(getString(R.string.string_please_input_correct_phone));
                return;
            }

            if (StringUtils.isBlank(pwd)) {
                showToast(getString(R.string.account_login_pwd_missing));
                return;
            }
            String trimmedDomain = domain.trim();
            btn.setText(domainAction.getActionDoing());
            // Disabled before any async work so a second tap cannot start a parallel login;
            // resetSubmitButton re-enables it on failure.
            this.setSubmitEnabled(false);

            ChatServerInfo chatServer = this.chatServerMap.get(trimmedDomain);
            loadingDialog.show();

            // Uncached server: fetch, cache, then log in; a fetch failure resets the button and
            // dialog.
            if (chatServer == null) {
                fetchChatServerByDomain(trimmedDomain,() -> loginAfterChatServerLoaded(trimmedDomain,btn,mobile,pwd),(code,msg)->onChatServerLoadFailed(trimmedDomain,btn,code,msg));
            } else {
                startLogin(btn,trimmedDomain,mobile,pwd,chatServer);
            }
        }
    }

    /**
     * Validates domain, mobile and code, then logs in with the verification code, fetching the
     * chat server first if it is not cached.
     */
    private void submitCodeLogin(Button btn) {

        String domain = this.domainInput.getText().toString();
        if (StringUtils.isBlank(domain)) {
            displayErrorMsg(getString(R.string.login_error_no_domain));
            return;
        }
        String mobile = this.etMobile.getText().toString();
        if (!StringUtils.isMobile(mobile)) {
            tvPhoneError.setVisibility(View.VISIBLE);
            tvSendCode.setVisibility(View.GONE);
            // A bad number swaps the send button for the phone error for 2 s and shows no toast.
            compositeDisposable.add(Single.just(1).delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::restoreSendCodeButton));
            return;
        }
        String code = this.captchaInput.getText().toString();
        if (StringUtils.isBlank(code)) {
            displayErrorMsg(getString(R.string.login_error_code));
            return;
        }
        String trimmedDomain = domain.trim();
        // Blocks repeat taps by making the button unclickable, not disabled; onDomainLoadFailed
        // restores it.
        btn.setClickable(false);
        btn.setText(domainAction.getActionDoing());

        ChatServerInfo chatServer = this.chatServerMap.get(trimmedDomain);
        loadingDialog.show();

        // Uncached path: continueCodeLogin runs after cacheChatServer, and a lookup failure goes
        // to onDomainLoadFailed.
        if (chatServer == null) {
            fetchChatServerByDomain(trimmedDomain, () -> continueCodeLogin(trimmedDomain, btn, mobile, code),
                    (code0,msg)->onDomainLoadFailed(trimmedDomain,btn,code0,msg));
        } else {
            // Cached path: on failure only the loading dialog is closed.
            performCodeLogin(chatServer,btn, mobile, code,() -> onExistingCodeLoginSucceeded(chatServer, trimmedDomain, mobile),
                    () -> dismissCodeLoading());
        }
    }

    /**
     * Same steps as onCodeLoginSucceeded, used when the server was already cached: a company-name
     * check may start the assistant refresh schedule, then the history is saved and loading
     * closes.
     */
    private void onExistingCodeLoginSucceeded(ChatServerInfo chatServer, String domain, String mobile) {
        if ("YesPMP".equals(chatServer.getCompanyName())) {
            YesPMPAssistantInfoHelper.getInstance().startYesPMPAssistantRefreshSchedule(false);
        }
        actionSuccess(domain, mobile, "");
        loadingDialog.close();
    }

    /**
     * Success callback of the domain lookup in code mode; both map reads find the server stored by
     * cacheChatServer.
     */
    private void continueCodeLogin(String domain, Button btn,
                                   String mobile, String code) {
        // the chat server has just been cached by the domain lookup
        performCodeLogin(chatServerMap.get(domain),btn, mobile,code,
                () -> onCodeLoginSucceeded(chatServerMap.get(domain), domain, mobile),
                () -> dismissCodeLoading());
    }

    /**
     * Closes loading and shows msg only for code -99, otherwise a generic domain error. Then it
     * restores the submit button's text, clickability and enabled state.
     */
    private void onDomainLoadFailed(String domain, Button btn, int code, String msg) {
        loadingDialog.close();
        Log.e(logTag, "load chat server failed from company name:" + domain);
        if (code==-99) {
            displayErrorMsg(msg);
        } else {
            displayErrorMsg(getString(R.string.login_error_domain));
        }
        btn.setClickable(true);
        btn.setText(this.domainAction.getSubmitButtonName());
        this.setSubmitEnabled(true);
    }

    /**
     * Runs the DomainAction's code login; every failure goes through displayCodeLoginError, which
     * always ends by calling the second listener.
     */
    protected void performCodeLogin(ChatServerInfo chatServer,Button btn,
                                    String username, String code, BizIgnoreResultListener successListener, BizIgnoreResultListener bizIgnoreResultListener) {
        domainAction.doIcAction(btn,chatServer, username, code, successListener,
                (code0, msg) -> displayCodeLoginError(chatServer,bizIgnoreResultListener, code0, msg));
    }

    /**
     * Runs the DomainAction's password login; every failure goes through onPwdLoginFailed, which
     * always ends by calling failListener.
     */
    protected void performPwdLogin(Button btn,ChatServerInfo chatServer,
            String accout, String password, BizIgnoreResultListener successListener, BizIgnoreResultListener failListener) {
        domainAction.doPwdAction(btn,chatServer, accout, password, successListener,(code, msg) -> {
            onPwdLoginFailed(chatServer,failListener,code,msg);
        });
    }

    /**
     * Runs after a successful password login: a company-name check may start the assistant refresh
     * schedule, then the history is saved via actionSuccess and loading closes.
     */
    private void onPwdLoginSucceeded(ChatServerInfo chatServer, String domain, String mobile, String lastLoginAccount) {
        if ("YesPMP".equals(chatServer.getCompanyName())) {
            YesPMPAssistantInfoHelper.getInstance().startYesPMPAssistantRefreshSchedule(false);
        }
        // mobile is saved as the last login account. The third
        // argument reaches actionSuccess only as password, which saveDomainHistory never receives.
        actionSuccess(domain, mobile, lastLoginAccount);
        loadingDialog.close();
    }

    /**
     * Password-mode lookup failure: shows the server message or a generic company error, then
     * resets loading and the submit button.
     */
    private void onChatServerLoadFailed(String domain, Button button, int code, String msg) {
        Log.e(logTag, "load chat server failed from company name:" + domain);
        if (!TextUtils.isEmpty(msg)) {
            displayErrorMsg(msg);
        } else {
            displayErrorMsg(getString(R.string.login_error_company));
        }
        resetSubmitButton(button);
    }

    /**
     * The server was cached under domain by cacheChatServer just before this callback.
     */
    private void loginAfterChatServerLoaded(String domain, Button button, String mobile, String pwd) {
        startLogin(button, domain, mobile, pwd,chatServerMap.get(domain));
    }

    /**
     * Passes pwd both as lastLoginAccount and as the password.
     */
    private void startLogin(Button button, String domain, String mobile, String pwd,ChatServerInfo chatServer){
        startPasswordLogin(button, domain, mobile, pwd, pwd,chatServer);
    }

    /**
     * Wires the success and failure callbacks of the password login around performPwdLogin.
     */
    private void startPasswordLogin(Button button, String domain, String mobile, String lastLoginAccount, String pwd, ChatServerInfo chatServer) {
        performPwdLogin(button,chatServer,mobile,pwd,
                ()->onPwdLoginSucceeded(chatServer, domain, mobile, lastLoginAccount),
                () -> resetSubmitAfterFailure(button));
    }

    /**
     * Failure callback for password login; it runs after onPwdLoginFailed has shown the error or
     * dialog.
     */
    private void resetSubmitAfterFailure(Button button) {
        resetSubmitButton(button);
    }

    /**
     * Undoes submitLogin's busy state: closes loading, restores the label, re-enables the button.
     */
    private void resetSubmitButton(Button button) {
        this.loadingDialog.close();
        button.setClickable(true);
        button.setText(this.domainAction.getSubmitButtonName());
        setSubmitEnabled(true);
    }

    /**
     * Password-mode failure handler. It mirrors displayCodeLoginError but has no code-1 branch, so
     * every code other than 126 shows msg.
     */
    private void onPwdLoginFailed(ChatServerInfo chatServer,BizIgnoreResultListener bizIgnoreResultListener, int code, String msg) {
        // Code 126 opens the same switch-domain dialog as code login, bound to this server's
        // domain and id.
        if (code == 126) {
            CommonConfirmDialog commonConfirmDialog = new CommonConfirmDialog();
            commonConfirmDialog.setTitle(Cxt.getStr(R.string.app_tip));
            commonConfirmDialog.setContent(Cxt.getStr(R.string.string_switch_domain_hint, chatServer.getDomain()));
            commonConfirmDialog.setNegativeStr(Cxt.getStr(R.string.string_wait_a_moment));
            commonConfirmDialog.setPositiveStr(Cxt.getStr(R.string.string_swtich_now));
            commonConfirmDialog.setClickCallBack(confirmed -> {
                // Confirming either finishes with RESULT_OK at once if this is the current server,
                // or switches to each matching associated account and finishes only after a
                // successful switch.
                if (confirmed) {
                    long currentChatServerId = ChatServerService.getInstance().getCurrentChatServerId();
                    long chatServerId = chatServer.getChatServerId();
                    if(Objects.equals(chatServerId,currentChatServerId)){
                        commonConfirmDialog.dismissAllowingStateLoss();
                        Intent intent = new Intent();
                        intent.putExtra(RESULT, true);
                        intent.putExtra(NEED_FINISH, true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else {
                        AssociateAccountService.getInstance().list(UserService.getInstance().getCurrentUser(),true,true,(users,total)->{
                            for (AssociatedUserPo associatedUserPo : (List<AssociatedUserPo>) users) {
                                if(Objects.equals(associatedUserPo.getChatServerId(),chatServer.getChatServerId())){
                                    AssociateAccountService.getInstance().switchAssociatedAccount(loadingDialog, associatedUserPo, "zenmeto.xiaohui.main.conversation", (result, reason) -> {
                                        if (!result) {
                                            showToast(reason);
                                        } else {
                                            commonConfirmDialog.dismissAllowingStateLoss();
                                            Intent intent = new Intent();
                                            intent.putExtra(RESULT, true);
                                            intent.putExtra(NEED_FINISH, true);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                }
                            }
                        },(failCode,failMsg)->{
                            showToast(failMsg);
                        });
                    }

                } else {
                    // Declining closes the dialog and the screen without calling setResult here.
                    commonConfirmDialog.dismissAllowingStateLoss();
                    finish();
                }
                return null;
            });
            commonConfirmDialog.show(getSupportFragmentManager(), "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG");
        } else {
            displayErrorMsg(msg);
        }
        // Called right after the dialog is shown or the message displayed, so the submit button
        // resets while the dialog may still be open.
        bizIgnoreResultListener.callback();
    }
}
