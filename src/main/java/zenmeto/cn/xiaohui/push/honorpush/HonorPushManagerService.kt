/*
 * Keeps the server's copy of the Honor push token in step with the device. Both the explicit fetch
 * in getHonorPushToken and the SDK's onNewToken callback compare the token with the one saved
 * under TOKEN_KEY in PushManager's token store. They upload it through UserApiService only when
 * none is saved or it differs, and save it only from the callback passed to updatePushToken.
 */
package zenmeto.cn.xiaohui.push.honorpush

import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.hihonor.push.sdk.HonorPushDataMsg

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushManager
import zenmeto.cn.xiaohui.user.UserApiService

class HonorPushManagerService : HonorMessageService() {

    private val TAG = "HonorPushManagerService"

    companion object {
        const val TOKEN_KEY = "honorpushtoken"

        /**
         * A lazily built, synchronized singleton, separate from any service object the system
         * creates, on which getHonorPushToken and unRegister can be called.
         */
        val instance: HonorPushManagerService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { HonorPushManagerService() }
    }

    override fun onCreate() {
        super.onCreate()
    }

    fun getHonorPushToken() {
        HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String> {
            override fun onSuccess(pushToken: String) {
                val token = pushToken
                val oldToken = PushManager.getInstance().pushTokenDao.get(TOKEN_KEY)
                // Upload when nothing is saved or the token changed, e.g. saved "a", fetched "b";
                // this is the inverse of the skip test in onNewToken.
                if (TextUtils.isEmpty(oldToken) || token != oldToken) {
                    UserApiService.getInstance().updatePushToken(token) {
                        LogUtils.i(TAG, "onRegister: updatePushToken succeed!")
                        PushManager.getInstance().pushTokenDao.save(TOKEN_KEY, token)
                    }
                }
            }

            override fun onFailure(code: Int, errorString: String) {
            }
        })
    }

    override fun onMessageReceived(msg: HonorPushDataMsg?) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewToken(pushToken: String) {
        LogUtils.i(TAG, pushToken.toString())
        val token = PushManager.getInstance().pushTokenDao.get(TOKEN_KEY)
        // Skip only when a token is saved and equals the new one; an empty store always leads to
        // an upload.
        if (!TextUtils.isEmpty(token) && pushToken == token) {
            LogUtils.i(TAG, "onRegister updatePushToken: registerID is same!")
            return
        }
        UserApiService.getInstance().updatePushToken(pushToken) {
            LogUtils.i(TAG, "onRegister: updatePushToken succeed!")
            // Saving inside the upload callback ties the stored value to what was sent to the
            // server.
            PushManager.getInstance().pushTokenDao.save(TOKEN_KEY, pushToken)
        }
    }

    override fun startService(service: Intent?): ComponentName? {
        return super.startService(service)
    }

    fun unRegister() {
        // The outcome is ignored, and the token saved under TOKEN_KEY is left as it is.
        HonorPushClient.getInstance().deletePushToken(object : HonorPushCallback<Void> {
            override fun onFailure(code: Int, errorString: String) {
            }

            override fun onSuccess(result: Void?) {
            }
        })
    }
}
