/*
 * Handles Meizu push SDK callbacks, where only registration does real work. onRegisterStatus drops
 * an empty pushId and skips one equal to the token saved under TOKEN_KEY. Any other pushId is
 * uploaded through UserApiService, and saveToken stores it in PushManager's token store from the
 * upload callback. Notification clicks are logged and passed to the base receiver, and the
 * remaining status callbacks do nothing.
 */
package zenmeto.cn.xiaohui.push.meizupush

import android.content.Context
import android.text.TextUtils

import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushManager
import zenmeto.cn.xiaohui.user.UserApiService

class MeiZuPushMsgReceiver:MzPushMessageReceiver() {
    companion object {
        const val TOKEN_KEY = "mei_zu_push_token_key"
        /**
         * Reads pushId again from the same registerStatus that onRegisterStatus already checked as
         * non-empty, so the value saved is the one uploaded.
         */
        private fun saveToken(registerStatus: RegisterStatus?) {
            LogUtils.i("PushMessageReceiver", "onReceiveRegId: updatePushToken succeed!")
            PushManager.getInstance().getPushTokenDao().save(TOKEN_KEY, registerStatus?.pushId)
        }
    }
    // 通知点击事件回调方法
    override fun onNotificationClicked(context: Context?, message: MzPushMessage?) {
        // message is nullable, and Kotlin's toString on a null reference yields the text "null"
        // rather than throwing.
        LogUtils.i("meizupush",message.toString())
        super.onNotificationClicked(context, message)
    }

    override fun onNotificationArrived(context: Context?, message: MzPushMessage?) {
        super.onNotificationArrived(context, message)
    }

    // PUSH开关回调
    override fun onPushStatus(context: Context?, pushSwitchStatus: PushSwitchStatus?) {
    }
    /**
     * 注册回调，上传新的pushid并在成功后保存
     */
    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus?) {
        LogUtils.i("PushMessageReceiver", "onReceiveRegId updatePushToken: registerID = " + registerStatus?.pushId)
        val token = PushManager.getInstance().getPushTokenDao().get(TOKEN_KEY)
        // A null registerStatus or a failed registration gives an empty pushId, which is neither
        // uploaded nor saved.
        if (TextUtils.isEmpty(registerStatus?.pushId)) {
            return
        }
        // With saved "abc" and pushId "abc", this returns without uploading; with nothing saved,
        // any non-empty pushId goes on to upload.
        if (!TextUtils.isEmpty(token) && registerStatus?.pushId == token) {
            LogUtils.i("PushMessageReceiver", "onReceiveRegId updatePushToken: registerID is same!")
            return
        }
        // The same registerStatus is captured by the callback, so saveToken stores this pushId
        // only when the callback runs.
        UserApiService.getInstance().updatePushToken(registerStatus?.pushId) {
            saveToken(registerStatus)
        }
    }

    /**
     * @param subTagsStatus 标签更改状态信息
     */
    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {
    }

    /**
     * @param subAliasStatus 别名更改状态信息
     */
    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {
    }

    /**
     * 反注册接口回调
     */
    override fun onUnRegisterStatus(context: Context?, unRegisterStatus: UnRegisterStatus?) {
    }
}
