/*
 * Handles vivo push callbacks. A notification click becomes a PushClicker.onMessageClick call
 * built from the message's parameter map. A new registration id is stored under the push token
 * key, and then a push-token update is requested through UserApiService.
 */
package zenmeto.cn.xiaohui.vivopush;

import android.content.Context;

import com.lanvalor.xhcommonlib.utils.Log;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.push.PushClicker;
import zenmeto.cn.xiaohui.push.PushParam;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserApiService;

/**
 * 继承OpenClientPushMessageReceiver实现自己的PushReceiver
 */
public class VivoPushReceiver extends OpenClientPushMessageReceiver {



    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // 应用可按照需要处理点击事件
        Map<String, String> pushParams = msg.getParams();
        context.getString(R.string.click_notification_message,msg.getContent());
        // A click while logged out stops here, before any parameter is read.
        if (PushClicker.checkLogout(context)){
            return;
        }
        // Any exception while reading parameters or routing is caught and only logged.
        try{
            int type=PushParam.getType(pushParams);
            String refId=PushParam.getRefId(pushParams);
            String chatServerId=PushParam.getChatServerId(pushParams);
            String d=PushParam.getParamD(pushParams);
            String route=PushParam.getRoute(pushParams);
            PushClicker.onMessageClick(context,type,refId,chatServerId,d,route);

        }catch (Exception e){
            Log.e("PushMessageReceiver", "error extras" );
        }

    }

    @Override
    public void onReceiveRegId(Context context, String regId){
        // The id is saved before updatePushToken is called, and that call takes no argument.
        XiaohuiApp.getApp().getPushTokenDao().save(VivoPushManagerService.PUSH_TOKEN_KEY,regId);
        UserApiService.getInstance().updatePushToken();

    }


}
