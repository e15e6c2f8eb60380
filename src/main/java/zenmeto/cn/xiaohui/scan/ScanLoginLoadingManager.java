/*
 * Runs the scanned QR login without a screen of its own. initData parses the same intent extras as
 * the loading activity, logs an analytics event for most business types and then sends the login.
 * Business type "20" instead calls the auth endpoint through RxRetrofitEnhancer and shows a toast
 * on error. All other types go through SendScanDataService.login2, plus an optional second-confirm
 * IM message. Login callbacks move to the activity's UI thread, do nothing if it is finishing, and
 * either post refresh events or toast the error.
 */
package zenmeto.cn.xiaohui.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.lanvalor.xhcommonlib.Lmsg;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.event.UpdateInjectAppEvent;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.embed.EmbedAppService;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.UpdateVideoMeetingDetailEvent;
import zenmeto.com.xhbizlib.model.BasePojo;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;

import org.greenrobot.eventbus.EventBus;

public class ScanLoginLoadingManager {
    /**
     * Business type assigned in initData when the scan type is "28".
     */
    public static final String TYPE_DESKTOP_LOGIN = "17";

    public static final String PARAM_KEY = "key";
    public static final String PARAM_TYPE = "T";
    public static final String PARAM_URL = "url";
    public static final String PARAM_PATH = "path";
    public static final String TYPE_DESKTOP = "1";
    public static final String TYPE_DESKTOP_GROUP = "2";
    public static final String TYPE_THIRD_PARTY = "3";
    public static final String TYPE_DESKFILE = "4";
    public static final String TYPE_ONLOOKPLAY = "5";
    public static final String TYPE_UPLOADFILEURL = "6";
    public static final String TYPE_SSH_DESKTOP = "7";
    public static final String TYPE_VNC_DESKTOP = "9";
    public static final String TYPE_THIRD_DESKTOP = "12";
    public static final String TYPE_VIDEO_MEETING = "14";
    public static final String TYPE_EMBEDMENT_DESKTOP = "18";
    private static final String CLASS_NAME = ScanLoginLoadingManager.class.getName();
    public static final String TYPE_AUTH_PD = "20";
    public static final String TYPE_CAST_SCREEN_LOGIN = "21";
    public static final String TYPE_CODEDIGGER_SCREEN_LOGIN = "23";
    public static final int RESULT_ERROR = 10;
    private String scanType;

    private Desktop desktop;
    private String loginKey;
    private String businessType;
    private String businessId;
    private String businessRefId;
    private String businessRefName;
    private String businessSubType;
    public static final String PARAM_LOGIN_USER = "login_user";
    public static final String PARAM_BUSINESS_TYPE = "business_type";
    public static final String PARAM_BUSINESS_SUB_TYPE = "business_sub_type";
    public static final String PARAM_BUSINESS_ID = "business_id";
    public static final String PARAM_BUSINESS_REF_NAME = "business_ref_name";
    public static final String PARAM_BUSINESS_REF_ID = "business_ref_id";
    public static final String PARAM_THIRD_PARTY_ID = "thirdparty_id";

    /**
     * Set only by initData and used by every later method, so initData must run before anything
     * else.
     */
    private Intent intent;
    private Activity activity;


    public void initData(Activity activity, Intent intent) {
        this.intent = intent;
        this.activity = activity;
        // Falls back to the extra "k" when "key" is missing.
        loginKey = intent.getStringExtra(PARAM_KEY);
        if (loginKey == null) {
            loginKey = intent.getStringExtra("k");
        }
        scanType = intent.getStringExtra("T");
        desktop = (Desktop) intent.getSerializableExtra("desktop");
        // Equivalent to "28".equals(scanType); the empty check only turns a null or empty type
        // into false. Type "28" becomes business type "17", with the ref id taken from "p" and no
        // ref name.
        if (!TextUtils.isEmpty(scanType) ? "28".equals(scanType) : false) {
            this.businessType = "17";
            this.businessId = intent.getStringExtra(PARAM_BUSINESS_ID);
            this.businessRefId = intent.getStringExtra("p");
            this.businessRefName = null;
        } else {
            // A missing business type becomes "", which reaches the default case and still sends
            // the login.
            this.businessType = intent.getStringExtra(PARAM_BUSINESS_TYPE) == null ? "" : intent.getStringExtra(PARAM_BUSINESS_TYPE);
            this.businessId = intent.getStringExtra(PARAM_BUSINESS_ID);
            this.businessRefId = intent.getStringExtra(PARAM_BUSINESS_REF_ID);
            this.businessRefName = intent.getStringExtra(PARAM_BUSINESS_REF_NAME);
        }
        // Only the auth case clears this flag, because it makes its own request instead of calling
        // login2.
        boolean shouldPost = true;
        switch (businessType) {
            case TYPE_DESKTOP_LOGIN:
            case TYPE_DESKTOP:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginDesktop");
                break;
            case TYPE_DESKTOP_GROUP:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginGroup");
                break;
            case TYPE_EMBEDMENT_DESKTOP:
                break;
            case TYPE_THIRD_PARTY:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginSite");
                break;
            case TYPE_DESKFILE:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQROpenDeskFile");
                break;
            case TYPE_ONLOOKPLAY:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRShareDesk");
                break;
            case TYPE_SSH_DESKTOP:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginSSH");
                break;
            case TYPE_VNC_DESKTOP:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginVNC");
                break;
            case TYPE_AUTH_PD:
                businessSubType = intent.getStringExtra(PARAM_BUSINESS_SUB_TYPE);
                requestAuthPdLogin();
                shouldPost = false;
                break;
            case TYPE_CAST_SCREEN_LOGIN:
                businessSubType = intent.getStringExtra(PARAM_BUSINESS_SUB_TYPE);
                break;
            case TYPE_VIDEO_MEETING:
                MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginMeeting");
                // Microphone and camera extras replace businessRefName with a JSON object such as
                // {"microphone":"1","camera":"1"}.
                String voice = intent.getStringExtra("key_voice");
                String video = intent.getStringExtra("key_video");
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("microphone", voice);
                jsonObject.addProperty("camera", video);
                businessRefName = jsonObject.toString();
                Lmsg.i("businessRefName : " + businessRefName);
                break;
            case TYPE_CODEDIGGER_SCREEN_LOGIN:
                break;
            default:
                break;
        }
        // Runs the generic login and the second-confirm message for every business type except
        // "20".
        if (shouldPost) {
            sendScanDataService();
            sendSecondConfirmMessage();
        }
    }

    @SuppressLint("CheckResult")
    private void requestAuthPdLogin() {
        // The query holds the current user token, the login key, business type "20", the business
        // id, and the sub type only when it equals "37"; any other sub type is left out.
        Map<String, String> queryEntity = new HashMap<>();
        queryEntity.put("token", UserService.getInstance().getCurrentUserToken());
        queryEntity.put("key", loginKey);
        queryEntity.put("business_type", TYPE_AUTH_PD);
        if ("37".equals(businessSubType)) {
            queryEntity.put("business_sub_type", businessSubType);
        }
        // Throws NullPointerException when the intent has no business id, before any request is
        // built.
        queryEntity.put("business_id", Objects.requireNonNull(intent.getStringExtra(PARAM_BUSINESS_ID)));
        // The request runs on the io scheduler and its result arrives on the main thread.
        // onTerminateDetach drops references once the stream ends, and the returned disposable is
        // not kept, which is why CheckResult is suppressed.
        RxRetrofitEnhancer.Builder.newBuilder(activity).onlyReadNetwork().dontWriteCache().errorToastShown(false).build()
                .load(new PersonalCardDataSourceImpl().authPdLogin(queryEntity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(ScanLoginLoadingManager::toastIfError, this::showLoginFailToast);
    }

    private static void toastIfError(BasePojo basePojo) throws Exception {
        // A response with a non-zero code shows its own message; code 0 shows nothing.
        if (basePojo.code != 0) {
            ToastUtil.getInstance().showToast(basePojo.message);
        }
    }

    /**
     * Any thrown error shows one fixed failure string instead of the throwable's text.
     */
    private void showLoginFailToast(Throwable throwable) throws Exception {
        ToastUtil.getInstance().showToast(activity.getString(R.string.scan_login_fail));
    }

    public void sendScanDataService() {
        // Both callbacks are forwarded to the activity's UI thread before they act.
        SendScanDataService.getInstance().login2(scanType, loginKey,
                this.businessType, this.businessId, this.businessRefId, this.businessRefName, this::postLoginSuccess, this::postErrorMessage);
        if (activity.isFinishing()) {
            return;//activity finished
        }
    }

    private void postLoginSuccess() {
        activity.runOnUiThread(this::handleLoginSuccess);
    }

    private void handleLoginSuccess() {
        // No refresh events are posted once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        postRefreshEvent();
    }

    private void postErrorMessage(int i, String s) {
        activity.runOnUiThread(() -> showToastMessage(s));
    }

    private void showToastMessage(String msg) {
        if (activity.isFinishing()) {
            return;//activity finished
        }
        // Null or blank error messages show no toast.
        if (StringUtils.isNotBlank(msg)) {
            ToastUtil.getInstance().showToast(msg);
        }
    }

    private void postRefreshEvent() {
        // Only two types get follow-up work. Video meetings post a meeting-detail refresh;
        // embedded desktops post an inject-app refresh and re-run initialisation of the user's
        // embedments. Every other type does nothing.
        switch (businessType) {
            case TYPE_VIDEO_MEETING:
                EventBus.getDefault().post(new UpdateVideoMeetingDetailEvent());
                break;
            case TYPE_EMBEDMENT_DESKTOP:
                EventBus.getDefault().post(new UpdateInjectAppEvent());
                EmbedAppService.getInstance().tryInitAllUserEmbedments();
                break;
        }
    }

    private void sendSecondConfirmMessage() {
        // Sends only when a desktop was passed and the extras contain "secondConfirm"; the value
        // under that key is never read.
        if (desktop == null || intent.getExtras() == null || !intent.getExtras().containsKey("secondConfirm"))
            return;
        String fromUserName = desktop.getFromImUser() + "@im.example";
        CoupleMessageService coupleMessageService = new CoupleMessageService(fromUserName);
        coupleMessageService.sendCloudAccountMsg(desktop.getOrig_id() + "", desktop.getId(),
                loginKey, desktop.getName(), desktop.getType(), desktop.getValidUntil(),
                desktop.getRemark(), ScanLoginLoadingManager::onCloudAccountMsgSent);
    }

    // The send result is ignored.
    private static void onCloudAccountMsgSent(int msgResult, AbstractIMMessage ordinaryIMMessage) {
    }
}
