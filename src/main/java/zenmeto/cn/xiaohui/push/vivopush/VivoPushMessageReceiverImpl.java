/*
 * Receives vivo push callbacks. A new registration id is compared with the one stored under
 * VIVO_PUSHTOKEN_KEY and uploaded only when none is stored or it differs, then saved locally in
 * the upload callback. Pass-through and foreground messages are only logged.
 */
package zenmeto.cn.xiaohui.push.vivopush;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.user.UserApiService;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtils.d("PushMessageReceiverImpl", " onReceiveRegId= " + regId);
        String registerID = regId;
        String prevRegId = PushManager.getInstance().getPushTokenDao().get(VivoPushManagerService.VIVO_PUSHTOKEN_KEY);
        // Example: stored "abc" and new "abc" only logs, while an empty store or a stored "abd"
        // triggers an upload, so repeated deliveries of the same id cause no extra requests.
        if (TextUtils.isEmpty(prevRegId) || !registerID.equals(prevRegId)) {
            UserApiService.getInstance().updatePushToken(registerID, () -> {
                LogUtils.i("PushMessageReceiver", "onReceiveRegId: updatePushToken succeed!");
                PushManager.getInstance().getPushTokenDao().save(VivoPushManagerService.VIVO_PUSHTOKEN_KEY, registerID);
            });
        } else {
            LogUtils.i("PushMessageReceiver", "onReceiveRegId updatePushToken: registerID is same!");
        }
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        Log.d("OpenClientPushMessageReceiverImpl", " onTransmissionMessage= " + msg.getMessage());
    }

    @Override
    public void onForegroundMessageArrived(UPSNotificationMessage msg) {
        Log.d("OpenClientPushMessageReceiverImpl", " 收到前台不展示消息 onForegroundMessageArrived= " + msg);
    }

}
