/*
 * Receives Xiaomi push callbacks. An arriving notification may vibrate the device and disables the
 * notification channel during a call, and its type from the extras goes to PushClicker. Clicks,
 * unless PushClicker.checkLogout stops them, have their routing fields pulled from the extras by
 * PushParam and passed to PushClicker.onMessageClick. A successful register result yields a token
 * that is uploaded and stored under XIAOMI_PUSHTOKEN_KEY when it differs from the stored one.
 * Command results and pass-through messages are only logged.
 */
package zenmeto.cn.xiaohui.push.xiaomipush;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.common.notification.NotificationNewChannelManager;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.push.PushClicker;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.push.PushParam;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserApiService;

public class XiaomiPushMessageReceiver extends PushMessageReceiver {

    private static final String TAG = "XiaoMiPush";
    public static final String XIAOMI_PUSHTOKEN_KEY = "xiaomipushtoken";
    /**
     * Arrival timestamps in milliseconds, shared by every receiver instance through static fields;
     * a currentTime of 0 means no message has arrived yet in this process.
     */
    private static long currentTime = 0;
    private static long lastTime = 0;
    /**
     * Vibration timings in ms: no delay, then 250 on, 250 off, 250 on; the -1 repeat index in
     * vibrate plays the pattern once.
     */
    private static final long[] VIBRATE_PATTERN = { 0, 250, 250, 250 };


    // 震动
    private void vibrate() {
        Vibrator vibrator = (Vibrator) XiaohuiApp.getApp()
                .getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_PATTERN, -1);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogUtils.v(TAG, "XiaoMiPush is result. " + message.toString());

    }

    @Override
    public void onNotificationMessageArrived(Context context,
                                             MiPushMessage message) {
        LogUtils.v(TAG, "XiaoMiPush is arrived. " + message.toString());

        // Example: a first message at t=1,000,000 leaves lastTime at 0, so time is 1,000,000 and
        // it vibrates; a second at t=1,060,000 gives time 60,000, under 120,000, so it does not.
        if (currentTime == 0) {
            currentTime = System.currentTimeMillis();
        }
        else {
            lastTime = currentTime;
            currentTime = System.currentTimeMillis();
        }

        long time = currentTime - lastTime;

        // vibrate only if more than two minutes passed since the previous message
        boolean isIntervalElapsed = (time) > (2 * 60 * 1000L);
        if (isIntervalElapsed) {
            vibrate();
        }

        // 当通话时设置默认类型为静音
        if (AudioVideoCallContext.Companion.isCallingNow()) {
            NotificationNewChannelManager.disableChannel();
        }

        final Map<String, String> extra = message.getExtra();
        try {
            // Exceptions from reading the type or from PushClicker are logged, so the arrival
            // callback returns normally.
            PushClicker.onMessageReceived(PushParam.getType(extra));
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             MiPushMessage message) {

        LogUtils.i(TAG, "XiaoMiPush is clicked. " + message.toString());

        final Map<String, String> extra = message.getExtra();
        // When checkLogout returns true, the click is dropped before any extras are read.
        if (PushClicker.checkLogout(context)) {
            return;
        }
        try {
            int type = PushParam.getType(extra);
            String route = PushParam.getRoute(extra);
            String refId = PushParam.getRefId(extra);
            int chatServerId = PushParam.getChatServerId(extra);
            String extraInfo = PushParam.getParamD(extra);
            String richContentUrl = PushParam.getParamV(extra);
            String title = PushParam.getParamT(extra);
            String description = PushParam.getParamRT(extra);

            PushClicker.onMessageClick(context, type, refId, chatServerId,
                    extraInfo, title, richContentUrl, description, route);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context,
                                            MiPushMessage message) {

        LogUtils.i(TAG, "XiaoMiPush is pass through. " + message.toString());

        String mTopic = "";
        String mAlias = "";
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context,
                                        MiPushCommandMessage message) {

        LogUtils.i(TAG,
                "XiaoMiPush is registed,result: " + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
                .get(0) : null);
        // The token stays empty unless the command is register with result code 0 and a first
        // argument; e.g. a failed register leaves it empty, so nothing is uploaded.
        String token = "";
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                token = cmdArg1;
            }
        }

        if (!TextUtils.isEmpty(token)) {
            String prevToken = PushManager.getInstance().getPushTokenDao().get(XIAOMI_PUSHTOKEN_KEY);
            LogUtils.i(TAG, "onReceiveRegisterResult updatePushToken: token = " + token + "\nprev token:" + prevToken);
            // Uploads only when nothing is stored or the token changed; finalToken is an
            // effectively final copy that the lambda can capture, since token is reassigned above.
            if (TextUtils.isEmpty(prevToken) || (token == null || !token.equals(prevToken))) {
                String finalToken = token;
                UserApiService.getInstance().updatePushToken(token, () -> {
                    LogUtils.i(TAG, "onReceiveRegisterResult: updatePushToken succeed!");
                    PushManager.getInstance().getPushTokenDao().save(XIAOMI_PUSHTOKEN_KEY, finalToken);
                });
            } else {
                LogUtils.i(TAG, "onReceiveRegisterResult updatePushToken: token is same!");
            }
        }
    }
}
