/*
 * First step of the password reset: it checks the company name (skipped for public users), phone
 * number and verification code, sends the code, and hands the phone and code to the host activity.
 * Sending needs a chat server: the default one for public users, otherwise one looked up by
 * company name and cached in chatServerInfoCache. Losing focus on the company field starts that
 * lookup early. A send-code click validates input, starts a 60-second button countdown and then
 * resolves the server. A next-step click validates again, stores mobile and code, and calls the
 * host's OnFragmentNextListener.
 */
package zenmeto.cn.xiaohui.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

public class ResetInfoFragment extends Fragment {
    private String TAG = "ResetInfoFragment";
    /**
     * Holds the countdown subscriptions. resetCodeButton clears them and onDestroy disposes them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    //导航标题
    TextView tvTitle;
    //返回按钮
    LinearLayout toolbarBack;

    EditText etCompanyName;
    EditText etPhone;
    EditText etVerificationCode;
    //发送验证码按钮
    TextView sendCodeButton;
    //下一步按钮
    Button nextStepButton;

    private OnFragmentNextListener listener;
    /**
     * Most recent countdown. It stays non-null after it ends or is cleared, so the next-step click
     * resets the button whenever any countdown has been started.
     */
    private Disposable countdownDisposable;
    /**
     * Set only by validateInput and read by the next-step click; it is stored even when the later
     * code check fails.
     */
    private String mobile;
    private String code;

    /**
     * Read from the current user in initView. When true, the company field is hidden and not
     * required, and the default chat server is used.
     */
    private boolean isPublicUser;//是否公版用户
    public ResetInfoFragment() {

    }

    public static ResetInfoFragment newInstance() {
        return new ResetInfoFragment();
    }

    /**
     * Each call makes a new counter at 60. The first tick comes at once and shows 59; the tick
     * about 59 seconds later reaches 0, stops the timer and restores the button text and clicks.
     */
    protected void startCountdown(){
        TimerCounter counter = new TimerCounter();
        // Ticks come every 1000 ms with no initial delay on the IO pool scheduler, so each tick is
        // moved to the main thread before it touches views.
        Disposable disposable = ThreadExecutorUtil.getInstance().getIoPoolScheduler().schedulePeriodicallyDirect(new Runnable() {
            @Override
            public void run() {
                // startCountdown runs from a click on the main thread, so every posted tick runs
                // after countdownDisposable has been assigned below.
                new Handler(Looper.getMainLooper()).post(()->{
                    counter.remainingSeconds--;
                    if (counter.remainingSeconds <= 0){
                        // Disposing stops further ticks. The disposable stays in the composite
                        // until it is cleared.
                        countdownDisposable.dispose();
                        sendCodeButton.setClickable(true);
                        sendCodeButton.setText(R.string.login_code_btn);
                        return;
                    }
                    // getStr returns an empty string once the activity is finishing or destroyed.
                    sendCodeButton.setText(getStr(R.string.login_code_btn_ing,counter.remainingSeconds));
                });

            }
        },0,1000, TimeUnit.MILLISECONDS);
        countdownDisposable = disposable;
        disposables.add(disposable);
    }
    /**
     * Success only logs. A failure shows the server message and then notifies failListener.
     * chatServerInfo must be non-null because its API address is read here.
     */
    protected void sendVerificationCode(ChatServerInfo chatServerInfo , String phoneNumber,BizFailListener failListener){
        UserApiService.getInstance().sendCode(chatServerInfo.getChatServerApi(),phoneNumber,()->{
            Log.d("login", "code sent");
        },(errCode,errMsg)->{
            notifyFailure(failListener,errCode,errMsg);
        });

    }

    /**
     * The toast is posted to the main thread first, then the listener runs on the calling thread.
     */
    private void notifyFailure(BizFailListener failListener, int errCode, String errMsg) {
        showMessage(errMsg);
        failListener.callback(errCode, errMsg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_reset_info,container,false);
        initView(view);
        return view;
    }
    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        toolbarBack = view.findViewById(R.id.toolbar_back);
        etCompanyName = view.findViewById(R.id.et_companyName);
        etPhone = view.findViewById(R.id.et_phone);
        etVerificationCode = view.findViewById(R.id.et_verificationCode);
        sendCodeButton = view.findViewById(R.id.tv_sendVerifiCode);
        nextStepButton = view.findViewById(R.id.btn_nextStep);

        toolbarBack.setOnClickListener(this::onClicks);
        sendCodeButton.setOnClickListener(this::onClicks);
        nextStepButton.setOnClickListener(this::onClicks);

        // Gives the next-step button the skin's title-bar color.
        int color = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        nextStepButton.setBackgroundColor(color);

        // The title and the company field depend on the user type, so this has to run before any
        // validation reads isPublicUser.
        isPublicUser = UserService.getInstance().getCurrentUser().isPublic();
        if (isPublicUser){
            tvTitle.setText(R.string.publicuser_resetpwd);
            etCompanyName.setVisibility(View.GONE);
        }
        bindFocusListener();
    }

    /**
     * 下一步、发送验证码与返回按钮的点击事件
     * @param view
     */
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.btn_nextStep:
                // A detached fragment has a null listener, so a next-step click then does nothing,
                // not even validation.
                if (listener!=null){
                    if (!validateInput()) return;
                    // Stops any running countdown and re-enables the send-code button before this
                    // step is left.
                    if (countdownDisposable!=null){
                        resetCodeButton();
                    }
                    listener.onFragmentNext(mobile, code);
                }
                break;
            case R.id.tv_sendVerifiCode:
                onSendCodeClicked();
                break;
            case R.id.toolbar_back:
                // Closes the host only while it is still alive.
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * The checks run in order: company name (non-public users only), phone format, then a
     * non-blank code. The first failure shows its message and returns false. As a side effect,
     * mobile and code are saved for the next-step click.
     */
    private boolean validateInput() {
        //验证企业名称和手机号码
        String ecnName = etCompanyName.getText().toString();
        if(!isPublicUser && StringUtils.isBlank(ecnName)){
            showMessage(getStr(R.string.login_error_no_company));
            return false;
        }

        mobile = etPhone.getText().toString();
        if (!StringUtils.isMobile(mobile)) {
            showMessage(getStr(R.string.login_error_mobile));
            return false;
        }
        //验证验证码
        code = etVerificationCode.getText().toString();
        if (StringUtils.isBlank(code)) {
            showMessage(getStr(R.string.login_error_code));
            return false;
        }
        return true;
    }
    private void resetCodeButton(){
        // clear disposes every held subscription and empties the set, which stops a running
        // countdown. The set stays usable for the next countdown.
        disposables.clear();
        sendCodeButton.setClickable(true);
        sendCodeButton.setText(R.string.login_code_btn);
    }
    /**
     * 发送验证码按钮的点击事件
     */
    private void onSendCodeClicked() {
        //验证企业名称和手机号码
        String ecnName = etCompanyName.getText().toString();
        // Runs the same company and phone checks as validateInput but stores nothing. The code is
        // trimmed only when used as a lookup key.
        if(!isPublicUser && StringUtils.isBlank(ecnName)){
            showMessage(getStr(R.string.login_error_no_company));
            return;
        }
        String phone =  etPhone.getText().toString();
        if (!StringUtils.isMobile(phone)) {
            showMessage(getStr(R.string.login_error_mobile));
            return;
        }
        // Blocks repeat taps so a second countdown is not stacked. Clicks come back when the
        // countdown ends or the send fails.
        sendCodeButton.setClickable(false);
        etVerificationCode.requestFocus();
        //开始验证码 倒计时
        startCountdown();
        if (isPublicUser){
            // For public users the default server is fetched. A failure of that fetch is only
            // logged, and the countdown keeps running.
            ChatServerService.getInstance().getChatServerInfo(ChatServerService.DEFAULT_VALUE,chatServerInfo->{
                sendVerificationCode(chatServerInfo,phone,(errCode, errMsg)->{
                    onSendCodeFailed(errCode, errMsg);
                });
            },(errCode,errMsg)->{
                Log.e(TAG,"get default chat server failed, code:"+errCode+" msg:"+errMsg);
            });

        }else{
            //根据公司全名发送验证码
            ChatServerInfo chatServerInfo = chatServerInfoCache.get(ecnName.trim());
            // The cache key is the trimmed company name. On a miss the server is looked up first
            // and the code is sent from the success callback.
            if (chatServerInfo==null){
                //异步未获取 公司名的面向客户的服务器信息
                //根据公司名全名获取面向客户的服务器信息
                lookupChatServer(ecnName,()->{
                    // The cache read here succeeds because cacheChatServer stores the entry before
                    // it calls this callback.
                    sendVerificationCode(chatServerInfoCache.get(ecnName.trim()),phone,(errCode,errMsg)->{
                        onSendCodeFailed(errCode, errMsg);
                    });
                },(errCode,errMsg)->{
                    onChatServerLoadFailed(ecnName,errCode,errMsg);
                });
                // Returns so the code is not also sent through the cached-server path below.
                return;
            }
            //已经获取到ChatServerInfo
            sendVerificationCode(chatServerInfo,phone,(errCode, errMsg)->{
                onSendCodeFailed(errCode, errMsg);
            });
        }
    }

    /**
     * Re-enables the button so the user can retry at once. The error itself was already shown by
     * notifyFailure.
     */
    private void onSendCodeFailed(int errCode, String errMsg) {
        resetCodeButton();
    }

    /**
     * Shows the server's message when there is one, otherwise a generic company error. The
     * countdown is not reset here.
     */
    private void onChatServerLoadFailed(String ecnName, int errCode, String errMsg) {
        Log.e(TAG,"load chat server failed from company name:"+ecnName);
        if(!TextUtils.isEmpty(errMsg)) {
            showMessage(errMsg);
        } else {
            showMessage(getStr(R.string.login_error_company));
        }
    }
    /**
     * Maps a trimmed company name to its chat server. It is filled by focus-loss prefetches and
     * send-code lookups, and lives as long as this fragment instance.
     */
    private final Map<String,ChatServerInfo> chatServerInfoCache = new HashMap<>();
    private void bindFocusListener(){
        // On focus loss the server is prefetched. Success is ignored and lookup failures are
        // dropped, but a blank company name still shows the "no company" toast for non-public
        // users.
        etCompanyName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus){
                //里面的公司名输入失去焦点
                //尝试加载chat server
                lookupChatServer(etCompanyName.getText().toString(),()->{
                    Nil.doNothing();
                },FailIgnoringListener.INSTANCE);
            }
        });
    }

    /**
     * Rejects a blank name for non-public users with a toast. Otherwise it requests by trimmed
     * name, caches the result, then calls chatServerListener; failures are logged and forwarded to
     * failListener.
     */
    private void lookupChatServer(String chatServerName, BizIgnoreResultListener chatServerListener, BizFailListener failListener) {
        if (!isPublicUser && StringUtils.isBlank(chatServerName)) {
            showMessage(getStr(R.string.login_error_no_company));
            return;
        }
        //根据公司全名获取面向客户的服务器信息
        ChatServerService.getInstance().getChatServerInfo(chatServerName.trim(),(chatServerInfo) -> {
            //缓存chatServerInfo
            cacheChatServer(chatServerName, chatServerListener, chatServerInfo);
        },(errCode, errMsg) -> {
            onCompanyLookupFailed(failListener, errCode, errMsg);
        });
    }

    private static void consumeArgs(Object passed,Object args){
        Nil.doNothing(passed, args);
    }

    /**
     * Static so FailIgnoringListener can call it without a fragment instance. Both values are
     * boxed and handed to Nil.doNothing.
     */
    public static void ignoreFailure(Object passed, Object args) {
        consumeArgs(passed, args);
    }

    private void onCompanyLookupFailed(BizFailListener failListener, int errCode, String errMsg) {
        Log.e(TAG,"get company chat server failed, code:"+errCode+" msg:"+errMsg);
        failListener.callback(errCode,errMsg);
    }

    private void cacheChatServer(String name,BizIgnoreResultListener callback,ChatServerInfo chatServerInfo){
        // Stores under the trimmed name, matching the key used by onSendCodeClicked.
        chatServerInfoCache.put(name.trim(),chatServerInfo);
        callback.callback();
    }

    /**
     * 获取字符串资源，页面已关闭时返回空串
     *
     * @param resId
     * @param parameter
     */
    public String getStr(int resId, Object... parameter) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
            return getActivity().getString(resId, parameter);
        }
        return "";
    }

    protected void showMessage(String message) {
        // Network callbacks can arrive on other threads, so the toast is always posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(()->{
            showToast(message);
        });
    }

    private static void showToast(String message){
        ToastUtils.showShort(message);
    }

    /**
     * A mutable holder, because the tick lambda cannot reassign a captured local variable.
     */
    private class TimerCounter {
        int remainingSeconds = 60;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentNextListener, otherwise attaching fails with
        // a RuntimeException.
        if(!(context instanceof OnFragmentNextListener)){
            throw new RuntimeException(context.toString()+" must implement OnFragmentNextListener");
        }
        this.listener = (OnFragmentNextListener) context;
    }
    public interface OnFragmentNextListener {
        void  onFragmentNext(String mobil,String code);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a late next-step click after detach does nothing.
        this.listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After dispose the composite disposes anything added later, so no countdown can restart.
        disposables.dispose();
    }
}
