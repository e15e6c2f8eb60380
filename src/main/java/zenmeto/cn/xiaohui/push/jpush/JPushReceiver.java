/*
 * Dispatches JPush broadcasts by action. A registration uploads the registration ID and saves it
 * locally once the server accepts it. An opened notification has its extras JSON parsed into
 * fields for PushClicker.onMessageClick, unless PushClicker.checkLogout stops it first. A received
 * notification passes only its type to PushClicker.onMessageReceived. Intents without extras and
 * any other actions are ignored.
 */
package zenmeto.cn.xiaohui.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.push.PushClicker;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.push.PushParam;
import zenmeto.cn.xiaohui.user.UserApiService;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String logTag="JPush";

    /**
     * DAO key under which the accepted registration ID is stored.
     */
    public static final String tokenKey="jpush_token_key";
    @Override
    public void onReceive(Context context, Intent intent){
        Bundle bundle = intent.getExtras();
        LogUtils.i(logTag, String.format("onReceive - %s", intent.getAction()));

        // Every branch reads from the extras bundle, so a bundle-less intent stops here.
        if (bundle==null){
            LogUtils.i(logTag,"onReceive - bundle is null");
            return;
        }

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // Defaults to 0 when absent and is only logged.
            int latestID = bundle.getInt("cn.jpush.android.NOTIFICATION_ID", 0);
            LogUtils.i(logTag, "updatePushToken RegistrationId : " + registrationId + ",latestID:" + latestID);
            //send the Registration Id to your server...
            UserApiService.getInstance().updatePushToken(registrationId, () -> {
                // Runs only in the success callback, so a failed upload leaves nothing saved.
                saveToken(registrationId);
            });
        }
        else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String strExtras = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.i(logTag, String.format("JPush is opened. extras=%s",strExtras));
            // When checkLogout returns true the click is dropped before any extras are parsed.
            if(PushClicker.checkLogout(context)){
                return;
            }
            try{
                // A missing or malformed extras string makes this throw; the catch below logs it
                // and no click handling happens.
                JSONObject extras = new JSONObject(strExtras);
                int type = PushParam.getType(extras);
                String route = PushParam.getRoute(extras);
                String refId = PushParam.getRefId(extras);
                int chatServerId = PushParam.getChatServerId(extras);
                String d = PushParam.getParamD(extras);
                String v = PushParam.getParamV(extras);
                String t = PushParam.getParamT(extras);
                String rt = PushParam.getParamRT(extras);
                // Arguments go in as d, t, v, rt, then route, which is not the order they were
                // read above.
                PushClicker.onMessageClick(context,type,refId,chatServerId,d,t,v,rt,route);
            } catch (Exception e) {
                LogUtils.e(logTag,"error extras");
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String strExtras = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.i(logTag,String.format("JPush is received. extras=%s",strExtras));
            try{
                JSONObject extras = new JSONObject(strExtras);
                int type = PushParam.getType(extras);
                // Only the message type is used on receipt; the other extras fields are not read.
                PushClicker.onMessageReceived(type);
            } catch (Exception e) {
                LogUtils.e(logTag,"error extras");
            }
        }

    }

    /**
     * Logs success because its only caller is the update success callback.
     */
    private static void saveToken(String token){
        Log.i(logTag, "onReceive: updatePushToken succeed!");
        PushManager.getInstance().getPushTokenDao().save(tokenKey,token);
    }
}
