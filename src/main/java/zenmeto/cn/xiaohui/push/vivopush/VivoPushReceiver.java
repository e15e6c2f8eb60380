/*
 * Handles vivo registration id callbacks with the same check as VivoPushMessageReceiverImpl: the
 * id is uploaded through UserApiService only when the id stored under the shared vivo key is empty
 * or different, and stored once the upload callback runs.
 */
package zenmeto.cn.xiaohui.push.vivopush;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.user.UserApiService;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String s) {
        String registerID = s;
        LogUtils.i("PushMessageReceiver",
                "onReceiveRegId updatePushToken: registerID = " + registerID);
        String prevRegId = PushManager.getInstance().getPushTokenDao().get(VivoPushManagerService.VIVO_PUSHTOKEN_KEY);
        if (TextUtils.isEmpty(prevRegId) || !registerID.equals(prevRegId)) {
            // The lambda captures registerID, so the value saved is the same one that was
            // uploaded.
            UserApiService.getInstance().updatePushToken(registerID, () -> {
                LogUtils.i("PushMessageReceiver", "onReceiveRegId: updatePushToken succeed!");
                PushManager.getInstance().getPushTokenDao().save(VivoPushManagerService.VIVO_PUSHTOKEN_KEY, registerID);
            });
        } else {
            LogUtils.i("PushMessageReceiver", "onReceiveRegId updatePushToken: registerID is same!");
        }
    }
}
