/*
 * Lazily created singleton around HeytapPushManager. Its constructor runs HeytapPushManager.init
 * exactly once, so getInstance must be called before any wrapper method. Most methods forward
 * directly to HeytapPushManager. register passes a callback that, on responseCode 0, uploads the
 * returned register ID. On other codes it asks HeytapPushManager.getRegisterID for an ID and
 * uploads that instead. In both cases the ID is saved under tokenKey only after the server accepts
 * it.
 */
package zenmeto.cn.xiaohui.push.oppopush;

import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.system.BaseApplication;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserApiService;

public class OppopushManagerService {
    /**
     * DAO key for the OPPO register ID the server has accepted.
     */
    public static final String tokenKey = "oppopushtoken";
    private String logTag = OppopushManagerService.class.getSimpleName();
    private OppopushManagerService(){
        // Runs inside the singleton constructor, so init happens once per process via getInstance.
        HeytapPushManager.init(BaseApplication.c, false);
    }

    /**
     * volatile lets other threads see a fully constructed instance under the double-checked
     * locking below.
     */
    private volatile static OppopushManagerService instance = null;

    public static OppopushManagerService getInstance(){
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance and running init twice.
        if (instance == null) {
            synchronized (OppopushManagerService.class) {
                if (instance == null) {
                    instance = new OppopushManagerService();
                }
            }
        }
        return instance;

    }

    /**
     * @param appKey OPPO 推送应用的 AppKey
     *
     * @param appSecret OPPO 推送应用的 AppSecret
     *
     */
    public void setAppKeySecret(String appKey, String appSecret){
        HeytapPushManager.setAppKeySecret(appKey, appSecret);
    }

    /**
     * 获取推送服务状态
     */
    public void getPushState() {
        HeytapPushManager.getPushStatus();
    }

    /**
     * 获取推送服务版本号
     *
     * @return 推送服务版本号
     */
    public String getPushVersion() {
        return HeytapPushManager.getPushVersionName();
    }

    /**
     * 检查是否支持推送能力
     *
     * @return 是否支持推送能力
     */
    public boolean isSupportPush() {
        return HeytapPushManager.isSupportPush(BaseApplication.c);
    }

    /** 暂停接收Push消息功能。
     */
    public void pausePush(){
        HeytapPushManager.pausePush();
    }

    public void register() {
        LogUtils.i(logTag,"init oppo push");
        // The context here comes from XiaohuiApp.getApp(), not BaseApplication.c as in init. The
        // key and secret are passed directly, independent of setAppKeySecret.
        HeytapPushManager.register(XiaohuiApp.getApp(),"YOUR_OPPO_APP_KEY","YOUR_OPPO_APP_SECRET",new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerID, String packageName, String miniPackageName) {
                LogUtils.i(logTag,"onRegister updatePushToken: " + responseCode + ",registerId: " + registerID);
                // Code 0 uses the callback's registerID; any other code falls back to querying the
                // current register ID.
                if (responseCode == 0) {
                    PushManager.getInstance().getPushTokenDao().get(tokenKey);
                    if(!TextUtils.isEmpty(registerID)){
                        UserApiService.getInstance().updatePushToken(registerID, () -> {
                            saveTokenOnRegister(registerID);
                        });
                    }else{
                        // Reached when registerID is empty; nothing is uploaded or saved.
                        LogUtils.i(logTag, "onRegister updatePushToken: registerID is same!");
                    }
                }else{
                    // The SDK is asked for whatever register ID it currently holds, and that ID is
                    // uploaded in place of the failed result.
                    String retryRegisterID = HeytapPushManager.getRegisterID();
                    LogUtils.i(logTag,"onRegister try register again:" + retryRegisterID);
                    // An empty fallback ID ends handling with nothing uploaded.
                    if(!TextUtils.isEmpty(retryRegisterID)){
                        UserApiService.getInstance().updatePushToken(retryRegisterID, () -> {
                            saveTokenOnRetry(retryRegisterID);
                        });
                    }
                }
            }

            // Unregister, push status, push time and notification status results are all ignored.
            @Override
            public void onUnRegister(int i, String s, String s1) {

            }

            @Override
            public void onGetPushStatus(int i, int i1) {

            }

            @Override
            public void onSetPushTime(int i, String s) {

            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {

            }

            @Override
            public void onError(int i, String s, String s1, String s2) {
                // Only the error code and first message string are logged; the other two strings
                // are dropped.
                LogUtils.e(logTag,"onError: code="+i+",msg="+s);
            }

            // Called only from the success callback, so the stored ID matches what the server
            // accepted.
            private void saveTokenOnRegister(String token){
                LogUtils.i(logTag, "onRegister: updatePushToken succeed!");
                PushManager.getInstance().getPushTokenDao().save(tokenKey,token);
            }

            // Same storage as the direct path, used for IDs obtained through the fallback query.
            private void saveTokenOnRetry(String token){
                LogUtils.i(logTag, "onRegister: updatePushToken succeed!");
                PushManager.getInstance().getPushTokenDao().save(tokenKey,token);
            }
        });
    }

    /**
     * 恢复接收Push消息功能。
     */
    public void resumePush() {
        HeytapPushManager.resumePush();
    }

    /**
     * 设置推送回调接口
     */
    public void setPushCallback(ICallBackResultService resultService) {
        HeytapPushManager.setPushCallback(resultService);
    }

    /**
     * 反注册
     */
    public void unRegister() {
        HeytapPushManager.unRegister();
    }

}
