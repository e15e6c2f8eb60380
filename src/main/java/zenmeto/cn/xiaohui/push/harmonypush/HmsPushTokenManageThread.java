/*
 * Fetches or deletes the HMS push token through HmsInstanceId on the calling thread. A fetched
 * token that is non-empty and differs from the stored one is sent to the server with
 * UserApiService.updatePushToken. Only that call's success callback stores it under TOKEN_KEY
 * through the push-token DAO. Both methods lock on the instance, so a fetch and a delete on the
 * same object never overlap.
 */
package zenmeto.cn.xiaohui.push.harmonypush;

import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.system.BaseApplication;
import zenmeto.cn.xiaohui.user.UserApiService;

// 同步获取 / 删除 HMS Push Token，获取成功后上传到服务器并保存到本地。
public class HmsPushTokenManageThread extends Thread {
    /**
     * run adds nothing beyond Thread.run, so no token work happens on this thread itself.
     */
    @Override
    public void run() {
        super.run();
    }
    private static final String logTag="HmsPushTokenManageThread";
    /**
     * DAO key for the last token the server accepted; each fetch compares against it.
     */
    public static final String TOKEN_KEY = "huaweipushtoken";

    private static final String appIdKey = "HUAWEI_APPID";

    /**
     * Called only from the update success callback, so the stored value always matches what the
     * server received.
     */
    private static void saveToken(String token){
        PushManager.getInstance().getPushTokenDao().save(TOKEN_KEY,token);
    }


    // delete token
    public void deleteToken(){
        synchronized(this){
            try {
                String appId = "YOUR_HUAWEI_APP_ID";
                HmsInstanceId.getInstance(BaseApplication.getBaseApp()).deleteToken(appId, "HCM");
                LogUtils.i(logTag, "deleteToken success.");
            } catch (ApiException e) {
                LogUtils.e(logTag, "deleteToken failed." + e);
            }
        }
    }


    // get the token
    public void getToken(){
        synchronized(this){
            String appId = "YOUR_HUAWEI_APP_ID";
            LogUtils.i(logTag, "appId:" + appId);

            LogUtils.i(logTag, "ogetToken:begin");

            // get token synchronously
            try {
                // input your appId
                String pushToken = HmsInstanceId.getInstance(BaseApplication.getBaseApp()).getToken(appId, "HCM");
                LogUtils.i(logTag, "get token:" + pushToken);
                // The previously stored token decides whether this fetch needs an upload.
                String saveToken = PushManager.getInstance().getPushTokenDao().get(TOKEN_KEY);
                // 把token保存起来
                if(TextUtils.isEmpty(pushToken)||pushToken.equals(saveToken)){
                    // Reached both for an empty token and for one equal to the saved token, so an
                    // unchanged token is not uploaded again.
                    LogUtils.e(logTag,"TOKEN IS NULL");
                }else {
                    LogUtils.i(logTag, "sending token to server. token:" + pushToken);
                    // The token is saved only after the server update succeeds. After a failed
                    // upload the stored value stays old, and the next fetch sees a difference and
                    // retries.
                    UserApiService.getInstance().updatePushToken(pushToken, () -> {
                        saveToken(pushToken);
                    });
                }
            } catch (ApiException e) {
                // On failure nothing is uploaded or stored.
                LogUtils.e(logTag, "get token failed, " + e);
            }
        }
    }
}
