/*
 * Receives Xiaomi push callbacks: arrivals pass the message type to PushReceiver and vibrate if
 * more than two minutes have passed since the previous arrival. Clicks are ignored when
 * PushClicker reports a logout; otherwise they pull type, route, reference id, chat server id and
 * parameter d from the extras and hand them to PushClicker. A successful registration result
 * stores the registration id in the push token store and asks UserApiService to update the push
 * token. Arrival timing is kept in static fields, so it is shared by every receiver instance.
 */
package zenmeto.cn.xiaohui.xiaomipush;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.push.PushClicker;
import zenmeto.cn.xiaohui.push.PushParam;
import zenmeto.cn.xiaohui.push.PushReceiver;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserApiService;

public class XiaomiPushMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "dacai_push";
    private String mRegId;
    /**
     * Arrival times in milliseconds; they are static because a new receiver object may handle each
     * callback.
     */
    private static long lastTime = 0;
    private static long currentTime = 0;
    public static final String XIAOMI_PUSHTOKEN_KEY = "xiaomipushtoken";
    /**
     * Vibrator pattern: wait 0 ms, vibrate 250 ms, pause 250 ms, vibrate 250 ms.
     */
    private static final long[] VIBRATE_PATTERN = {0, 250, 250, 250};
    
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.i(TAG, "onReceivePassThroughMessage is called. " + message.toString());
        String log = context.getString(R.string.recv_passthrough_message, message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.i(TAG, "onNotificationMessageClicked is called. " + message.toString());
        String log = context.getString(R.string.click_notification_message, message.getContent());
        Map<String,String> extras=  message.getExtra();

        //先判断是否登录了据此做相关处理
        if(PushClicker.checkLogout(context)){
            return;
        }

        // Any exception while reading the extras or routing the click is logged, and the click is
        // dropped.
        try {

            int type = PushParam.getType(extras);
            String route = PushParam.getRoute(extras);
            String refId = PushParam.getRefId(extras);
            String chatserverId = PushParam.getChatServerId(extras);
            String d = PushParam.getParamD(extras);

            PushClicker.onMessageClick(context, type, refId, chatserverId, d, route);

        } catch (Exception e) {
            Log.e(TAG, "error extras");
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // On the first arrival lastTime stays 0, so the gap is huge and the phone vibrates; later
        // arrivals move the previous time into lastTime.
        if(currentTime == 0){
            currentTime = System.currentTimeMillis();
        }else{
            lastTime = currentTime;
            currentTime = System.currentTimeMillis();
        }
        // 1000 * 60 * 2 is 120000 ms; for example, arrivals 90 s apart do not vibrate, while
        // arrivals 150 s apart do.
        if((currentTime - lastTime) > 1000 * 60 * 2 ){
            //距上一条消息超过两分钟、需要震动
            vibrate();
        }
        
        Log.i(TAG, "onNotificationMessageArrived is called. " + message.toString());
        String log = context.getString(R.string.arrive_notification_message, message.getContent());
        Map<String,String> extras=  message.getExtra();

        try {
            int msgType = PushParam.getType(extras);
			PushReceiver.onMessageReceived(msgType);


        } catch (Exception e) {
            Log.e(TAG, "error extras", e);
        }

    }

    private void vibrate() {

        // Uses the application context from XiaohuiApp rather than the callback's context.
        Vibrator vibrator = (Vibrator) XiaohuiApp.getApp().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A repeat index of -1 plays the pattern once.
            vibrator.vibrate(VIBRATE_PATTERN, -1);
        }
    }


    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Each argument is null when the list is null or too short.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 means the command succeeded.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                String log = context.getString(R.string.register_success, mRegId);
            } else {
                String log = context.getString(R.string.register_fail);
            }
        } else {
            String log = message.getReason();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();

        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        Log.i(TAG,"XIAOMI onReceiveRegisterResult :"+cmdArg1);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Log.i(TAG,"XIAOMI onReceiveRegisterResult save:"+cmdArg1);
                // The id is saved under XIAOMI_PUSHTOKEN_KEY before updatePushToken is called.
                XiaohuiApp.getApp().getPushTokenDao().save(XIAOMI_PUSHTOKEN_KEY,mRegId);
                UserApiService.getInstance().updatePushToken();
                String log = context.getString(R.string.register_success);
            } else {
                String log = context.getString(R.string.register_fail);
            }
        } else {
            String log = message.getReason();
        }
    }
}
