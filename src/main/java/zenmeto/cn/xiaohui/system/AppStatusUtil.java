/*
 * Tracks whether the app is in the foreground with a shared counter: checkGoFront increments it
 * and checkGoBack decrements it. Work runs only on the 0-to-1 and 1-to-0 transitions, so each
 * checkGoFront must be paired with exactly one checkGoBack. Going back records BACK, stops the
 * account checker, and may start keep-alive and reload user info. Going front records FRONT,
 * refreshes the time, stops keep-alive, clears push notifications, and restarts the embed,
 * template and account checks. Both skip the protocol-dependent steps until the user protocol is
 * confirmed.
 */
package zenmeto.cn.xiaohui.system;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.concurrent.atomic.AtomicInteger;

import zenmeto.cn.xiaohui.common.AutoRunPermissionUtil;
import zenmeto.cn.xiaohui.embed.EmbedAppService;
import zenmeto.cn.xiaohui.im.ImNotificationHandler;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.smack.AppStatus;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.SystemTimeService;

public class AppStatusUtil {
    private static final String TAG = "AppStatusUtil";
    /**
     * Null until the first transition; isBackground treats null the same as BACK.
     */
    private static AppStatus status;
    private static final AtomicInteger foregroundCount = new AtomicInteger();

    public static boolean checkGoBack(Context activityContext) {
        // Example: with two activities counted, the first call goes from 2 to 1 and returns false;
        // the next goes from 1 to 0 and runs the rest.
        int count = foregroundCount.decrementAndGet();
        if (0 != count) {
            return false;
        }
        LogUtils.d(TAG, "goBack is call...." + activityContext.toString());
        status = AppStatus.BACK;
        // Status was just set to BACK, so isBackground() is true here.
        BaseApplication.appReady = isBackground();
        AssociateAccountService.getInstance().cancelChecker();
        // The user protocol is not yet confirmed, so the method returns true without starting
        // services or network calls.
        if (!UpdateService.getInstance().hasConfirmUserProtocol()) {
            return true;
        }
        // The keep-alive service is started only when the auto-run setting is on.
        if (AutoRunPermissionUtil.isKeepALiveOn(XiaohuiApp.getApp())) {
            XiaohuiApp.getApp().startOrStopKeepAliveService(true);
        }
        if (!TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken())) {
            ImNotificationHandler.getInstance().setRedBadgeMsgNum();
            UserApiService.getInstance().loadUserInfo(
                    () -> onReloadUserInfoSuccess(),
                    (code, msg) -> onReloadUserInfoFailed(code, msg));
        }

        return true;
    }

    public static void checkGoFront(Context activityContext) {
        // Example: 0 to 1 runs the foreground work; a second activity going from 1 to 2 returns
        // here.
        int count = foregroundCount.incrementAndGet();
        if (1 != count) {
            return;
        }
        LogUtils.d(TAG, "goFront is call...." + activityContext.toString());
        status = AppStatus.FRONT;
        // Status was just set to FRONT, so isBackground() is false here.
        BaseApplication.appReady = isBackground();
        if (!UpdateService.getInstance().hasConfirmUserProtocol()) {
            return;
        }
        SystemTimeService.getInstance().updateAppccTime();
        XiaohuiApp.getApp().startOrStopKeepAliveService(false);
        MiPushClient.clearNotification(XiaohuiApp.getApp());
        EmbedAppService.getInstance().tryInitAllUserEmbedments();
        // Both the success and the failure callback ignore what they receive.
        TemplateService.getInstance().validateIn3Tab(
                () -> AppStatusUtil.ignoreArgsInternal(),
                        (arg1, arg2) -> AppStatusUtil.ignoreArgsInternal(arg1, arg2));
        AssociateAccountService.getInstance().startChecker();

    }

    private static void onReloadUserInfoSuccess() {
        LogUtils.v(TAG, "reload user info successful");
    }

    private static void onReloadUserInfoFailed(int code, String msg) {
        Log.e(TAG, "reload user info failed, code:" + code + " msg:" + msg);
    }

    private static void ignoreArgsInternal() {
        Nil.doNothing();
    }

    private static void ignoreArgsInternal(Object arg1, Object arg2) {
        Nil.doNothing(arg1, arg2);
    }

    public static boolean isBackground() {
        return status == null || AppStatus.BACK.equals(status);
    }
}
