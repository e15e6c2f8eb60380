/*
 * Shows a loading screen while a scanned QR login is sent to the server, then swaps it for a
 * success or failure view. onCreate reads the login key, scan type and business fields from the
 * launching intent. It picks a title and a DealLoginResult handler by business type, then either
 * lets that handler post or posts itself through doPost. doPost starts a 15-second timeout and
 * calls SendScanDataService.login2, whose callbacks move to the UI thread, cancel the timer and
 * animate the view swap. Two seconds later they hand off to the handler's doLoginSuccess or
 * doLoginFail; back navigation ends the screen with RESULT_CANCELED.
 */
package zenmeto.cn.xiaohui.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.google.gson.JsonObject;
import com.lanvalor.xhcommonlib.Lmsg;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.scan.deallogin.AuthPdDealLoginResult;
import zenmeto.cn.xiaohui.scan.deallogin.CommonDealLoginResult;
import zenmeto.cn.xiaohui.scan.deallogin.DealLoginResult;
import zenmeto.cn.xiaohui.scan.deallogin.DeskTopDealLoginResult;
import zenmeto.cn.xiaohui.scan.deallogin.EmbedmentDealLoginResult;
import zenmeto.cn.xiaohui.scan.deallogin.VideoMeetingDealLoginResult;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class ScanLoginLoadingActivity extends BaseNeedLoginBizActivity implements View.OnClickListener {
    /**
     * Business type that onCreate forces for scan type "28"; it shares the desktop branch of the
     * switch with TYPE_DESKTOP.
     */
    private static final String TYPE_DESKTOP_LOGIN = "17";

    /**
     * Intent extra holding the login key; onCreate falls back to the extra "k" when this one is
     * absent.
     */
    public static final String PARAM_KEY = "key";

    public static final String TYPE_DESKTOP = "1";
    public static final String TYPE_DESKTOP_GROUP = "2";
    public static final String TYPE_THIRD_PARTY = "3";
    /**
     * Has the same value as TYPE_THIRD_PARTY, so only one of the two can be used as a case label
     * in the same switch.
     */
    @Deprecated
    public static final String TYPE_POWERONE = "3";
    public static final String TYPE_DESKFILE = "4";
    public static final String TYPE_ONLOOKPLAY = "5";
    public static final String TYPE_UPLOADFILEURL = "6";
    public static final String TYPE_SSH_DESKTOP = "7";
    public static final String TYPE_VNC_DESKTOP = "9";
    public static final String TYPE_THIRD_DESKTOP = "12";
    public static final String TYPE_VIDEO_MEETING = "14";
    public static final String TYPE_EMBEDMENT_DESKTOP = "18";
    private static final String CLASS_NAME = ScanLoginLoadingActivity.class.getName();
    public static final String TYPE_AUTH_PD = "20";
    public static final String TYPE_CAST_SCREEN_LOGIN = "21";
    public static final String TYPE_CODEDIGGER_SCREEN_LOGIN = "23";
    public static final int RESULT_ERROR = 10;
    /**
     * Raw scan type from the extra "T"; it is passed unchanged to login2 and is also what detects
     * the "28" remapping in onCreate.
     */
    private String scanType;

    private Desktop desktop;
    private String loginKey;
    /**
     * Business fields sent with the login request; they come from the business extras unless the
     * scan type is "28", which remaps them in onCreate.
     */
    String businessType;
    String businessId;
    String businessRefId;
    String businessRefName;
    String businessSubType;
    public static final String PARAM_LOGIN_USER = "login_user";
    public static final String PARAM_BUSINESS_TYPE = "business_type";
    public static final String PARAM_BUSINESS_SUB_TYPE = "business_sub_type";
    public static final String PARAM_BUSINESS_ID = "business_id";
    public static final String PARAM_BUSINESS_REF_NAME = "business_ref_name";
    public static final String PARAM_BUSINESS_REF_ID = "business_ref_id";
    public static final String PARAM_THIRD_PARTY_ID = "thirdparty_id";

    /**
     * Groups for the loading, success and failure states; the result methods hide the loading
     * group and show exactly one of the other two.
     */
    Group loadingGroup;
    Group successGroup;
    Group failedGroup;

    /**
     * Created only by startTimeoutTimer, so it exists only once doPost has run; showSuccessState,
     * showFailedState and onDestroy cancel it.
     */
    private CountDownTimer timeoutTimer;
    /**
     * Handler that finishes the flow; it starts as CommonDealLoginResult and some business types
     * replace it in onCreate. Its doPost return value decides whether this activity sends the
     * login itself.
     */
    DealLoginResult dealLoginResult;

    private void startTimeoutTimer() {
        // Counts 15 000 ms in 1 000 ms steps; ticks do nothing, and only the final expiry has an
        // effect.
        timeoutTimer = new CountDownTimer(1000 * 15, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // On expiry the flow is failed through the handler with a timeout message, without
                // the view swap or the two-second pause used for server failures.
                if (dealLoginResult != null) {
                    dealLoginResult.doLoginFail("扫码等待超时，如连接失败请刷新后重新扫码");
                }
            }
        };
        timeoutTimer.start();
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener, so any other id is ignored.
        if (v.getId() == R.id.llBack) {
            setResult(RESULT_CANCELED);//登录失败
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_loading);
        findViewById(R.id.llBack).setOnClickListener(this);
        loadingGroup = findViewById(R.id.groupLoading);
        successGroup = findViewById(R.id.groupSuccess);
        failedGroup = findViewById(R.id.groupFailed);

        Intent intent = this.getIntent();
        // The key may arrive as "key" or, failing that, "k"; if neither is set, loginKey stays
        // null and is passed to login2 as null.
        loginKey = intent.getStringExtra(PARAM_KEY);
        if (loginKey == null) {
            loginKey = intent.getStringExtra("k");
        }
        scanType = intent.getStringExtra("T");
        // Optional desktop; only sendSecondConfirmMessage reads it, and that method does nothing
        // when it is null.
        desktop = (Desktop) intent.getSerializableExtra("desktop");
        String loginUser;
        // Scan type "28" is handled as a desktop login: the business type becomes "17"
        // (TYPE_DESKTOP_LOGIN), the user comes from "s", the ref id from "p", and no ref name is
        // sent. With T=28, for example, the switch below enters the TYPE_DESKTOP_LOGIN branch.
        if ("28".equals(scanType)) {
            loginUser = intent.getStringExtra("s");
            this.businessType = "17";
            this.businessId = intent.getStringExtra(PARAM_BUSINESS_ID);
            this.businessRefId = intent.getStringExtra("p");
            this.businessRefName = null;
        } else {
            loginUser = intent.getStringExtra(PARAM_LOGIN_USER);
            // A missing business type becomes "" so the string switch cannot throw on null; ""
            // matches no case, leaving an empty title and the common handler.
            this.businessType = intent.getStringExtra(PARAM_BUSINESS_TYPE) == null ? "" : intent.getStringExtra(PARAM_BUSINESS_TYPE);
            this.businessId = intent.getStringExtra(PARAM_BUSINESS_ID);
            this.businessRefId = intent.getStringExtra(PARAM_BUSINESS_REF_ID);
            this.businessRefName = intent.getStringExtra(PARAM_BUSINESS_REF_NAME);
        }
        String thirdPartyId = intent.getStringExtra(PARAM_THIRD_PARTY_ID);
        String title = "";
        // Default handler, kept for every business type whose case does not replace it.
        dealLoginResult = new CommonDealLoginResult(this);
        switch (this.businessType) {
            case TYPE_DESKTOP_LOGIN:
            case TYPE_DESKTOP:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginDesktop");
                title = getResources().getString(R.string.title_name_desktop_or);
                String loginFormat;
                String loadingFormat;
                if (StringUtils.isNotBlank(loginUser)) {
                    loginFormat = getResources().getString(R.string.desktop_label);
                }
                loadingFormat = getResources().getString(R.string.desktop_logining);
                // The desktop handler is used only when a business id is present; without one, the
                // common handler stays.
                if (StringUtils.isNotBlank(businessId)) {
                    dealLoginResult = new DeskTopDealLoginResult(businessId, this, this.getIntent(), loginKey);
                }
                break;
            case TYPE_DESKTOP_GROUP:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginGroup");
                title = getResources().getString(R.string.title_name_desktop_or_group);
                loginFormat = getResources().getString(R.string.desktop_group_label);
                loadingFormat = getResources().getString(R.string.desktop_logining);
                break;
            case TYPE_EMBEDMENT_DESKTOP:
                title = getResources().getString(R.string.title_name_embedment_desktop);
                loginFormat = getResources().getString(R.string.desktop_label);
                loadingFormat = getResources().getString(R.string.desktop_logining);
                dealLoginResult = new EmbedmentDealLoginResult(this);
                break;
            case TYPE_THIRD_PARTY:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginSite");
                // Third-party ids "1" and "2" get their own titles; any other or missing id gets
                // the generic third-party title, which is also inserted into the loading text.
                if ("1".equals(thirdPartyId)) {
                    title = getResources().getString(R.string.title_name_powerone);
                } else if ("2".equals(thirdPartyId)) {
                    title = getResources().getString(R.string.title_name_shoudian_cloud);
                } else {
                    title = getResources().getString(R.string.title_name_third_party);
                }
                loadingFormat = getResources().getString(R.string.site_account_logining, title);
                break;
            case TYPE_DESKFILE:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQROpenDeskFile");
                title = getString(R.string.deskfile_loadscantitle);
                loginFormat = getString(R.string.deskfile_loadscantitle);
                loadingFormat = getString(R.string.deskfile_visitingfile);
                break;
            case TYPE_ONLOOKPLAY:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRShareDesk");
                title = getString(R.string.title_name_onlooker);
                loginFormat = getString(R.string.tab_name_http_onlookerslist);
                loadingFormat = getString(R.string.onlooker_logining);
                break;
            case TYPE_SSH_DESKTOP:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginSSH");
                title = getString(R.string.tab_name_ssh_desktop);
                loginFormat = getString(R.string.tab_name_ssh_desktop);
                loadingFormat = getString(R.string.site_account_logining, getString(R.string.tab_name_ssh_desktop));
                break;
            case TYPE_VNC_DESKTOP:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginVNC");
                title = getString(R.string.tab_name_vnc_desktop);
                loginFormat = getString(R.string.tab_name_vnc_desktop);
                loadingFormat = getString(R.string.site_account_logining,getString(R.string.tab_name_vnc_desktop));
                break;
            case TYPE_AUTH_PD:
                businessSubType = getIntent().getStringExtra(PARAM_BUSINESS_SUB_TYPE);
                // Reads PARAM_KEY directly instead of loginKey, so the "k" fallback does not apply
                // here. A missing key, business id or sub type throws NullPointerException and
                // aborts onCreate.
                dealLoginResult = new AuthPdDealLoginResult(Objects.requireNonNull(getIntent().getStringExtra(PARAM_KEY)), TYPE_AUTH_PD, Objects.requireNonNull(getIntent().getStringExtra(PARAM_BUSINESS_ID)), Objects.requireNonNull(getIntent().getStringExtra(PARAM_BUSINESS_SUB_TYPE)), this);
                title = "授权小智";
                break;
            case TYPE_CAST_SCREEN_LOGIN:
                businessSubType = getIntent().getStringExtra(PARAM_BUSINESS_SUB_TYPE);
                title = "投屏管理";
                break;
            case TYPE_VIDEO_MEETING:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginMeeting");
                dealLoginResult = new VideoMeetingDealLoginResult(this);
                // Microphone and camera choices replace businessRefName with a JSON object. For
                // example, voice "1" and video "0" give {"microphone":"1","camera":"0"}, and any
                // ref name from the intent is discarded.
                String voice = intent.getStringExtra("key_voice");
                String video = intent.getStringExtra("key_video");
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("microphone", voice);
                jsonObject.addProperty("camera", video);
                businessRefName = jsonObject.toString();
                Lmsg.i("businessRefName : " + businessRefName);
                title = this.getString(R.string.tab_name_video_metting);
                loadingFormat = this.getString(R.string.joining_videomeeting);
                break;
            case TYPE_CODEDIGGER_SCREEN_LOGIN:
                title = this.getString(R.string.codedigger_cloud_title);
                break;
            default:
                break;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvLoginInfoLoading)).setText(title);
        ((TextView) findViewById(R.id.tvLoginInfoLoadingLast)).setText(loginUser);
        // The handler gets the first chance to post; only when it returns false does the activity
        // start the timer, call login2 and send the second-confirm message.
        boolean shouldPost = dealLoginResult.doPost();
        if (!shouldPost) {
            doPost();
            sendSecondConfirmMessage();
        }
    }

    private void sendSecondConfirmMessage() {
        // Sends only when a desktop was passed and the extras contain the "secondConfirm" key; the
        // value under that key is never read.
        if (desktop == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("secondConfirm"))
            return;
        // Builds the IM user name of the desktop's originating user, then sends that user the
        // cloud account details together with the login key.
        String fromUserName = desktop.getFromImUser() + "@im.example";
        CoupleMessageService coupleMessageService = new CoupleMessageService(fromUserName);
        coupleMessageService.sendCloudAccountMsg(desktop.getOrig_id() + "", desktop.getId(),
                loginKey, desktop.getName(), desktop.getType(), desktop.getValidUntil(),
                desktop.getRemark(), ScanLoginLoadingActivity::onCloudAccountMsgSent);
    }

    // The send result is ignored.
    private static void onCloudAccountMsgSent(int msgResult, AbstractIMMessage ordinaryIMMessage) {
    }


    /**
     * The timer starts before the request, so a callback that never arrives still ends the flow
     * after 15 seconds.
     */
    public void doPost() {
        startTimeoutTimer();
        // Both callbacks go through runOnUiThread before they touch any views.
        SendScanDataService.getInstance().login2(scanType, loginKey,
                this.businessType, this.businessId, this.businessRefId, this.businessRefName, this::postSuccessState, this::onLoginFailed);
    }

    private void postSuccessState() {
        runOnUiThread(this::showSuccessState);
    }

    private void showSuccessState() {
        // Stops the timeout so it cannot report a failure after the login has already succeeded.
        timeoutTimer.cancel();
        // Start recording changes to the view hierarchy
        TransitionManager.beginDelayedTransition((ViewGroup) loadingGroup.getParent());

        loadingGroup.setVisibility(View.GONE);
        successGroup.setVisibility(View.VISIBLE);
        // The views are swapped even while the activity is finishing, but the delayed handoff to
        // the handler is skipped.
        if (isFinishing()) {
            return;//activity finished
        }
        // Waits two seconds on the main thread so the success view stays visible before the
        // handler continues; the subscription is added to compositeDisposable.
        compositeDisposable.add(Single.just(1)
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyLoginSuccess));
    }

    private void notifyLoginSuccess(Integer aInt) throws Exception {
        dealLoginResult.doLoginSuccess();
    }

    private void onLoginFailed(int errorCode, String errorMessage) {
        runOnUiThread(() -> showFailedState(errorMessage));
    }

    private void showFailedState(String errorMessage) {
        // Stops the timeout so it cannot fail the flow a second time.
        timeoutTimer.cancel();
        // Start recording changes to the view hierarchy
        TransitionManager.beginDelayedTransition((ViewGroup) loadingGroup.getParent());

        loadingGroup.setVisibility(View.GONE);
        failedGroup.setVisibility(View.VISIBLE);
        if (isFinishing()) {
            return;//activity finished
        }
        // Uses the same two-second pause as the success path, then passes the server's message to
        // the handler.
        compositeDisposable.add(Single.just(1)
                .delay(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aString -> notifyLoginFail(errorMessage, aString)));
    }

    private void notifyLoginFail(String errorMessage, Integer aString) throws Exception {
        dealLoginResult.doLoginFail(errorMessage);
    }

    /**
     * Public so that an object holding this activity can end the flow with RESULT_OK and an empty
     * result intent.
     */
    public void loginAndFinish() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so it is already in place when the activity
        // finishes.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending timeout so it cannot fire after the activity is destroyed.
        timeoutTimer.cancel();
        super.onDestroy();
    }
}
