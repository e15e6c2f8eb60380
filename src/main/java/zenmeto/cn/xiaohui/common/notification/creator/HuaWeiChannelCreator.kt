/*
 * Serves one shared channel for both ordinary messages and calls on Huawei and Honor devices, and
 * caches it on the instance after the first lookup. On HarmonyOS, detected through reflection, it
 * prefers an already registered channel whose id extends the push-agent base id, and it removes
 * the bare base channel. Otherwise it deletes the base channel and recreates it with marketing
 * labels. Keep-alive comes unchanged from the base class.
 */
package zenmeto.cn.xiaohui.common.notification.creator

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import zenmeto.cn.xiaohui.log.LogUtils

class HuaWeiChannelCreator : BaseNotificationChannelCreator() {

    companion object {
        const val TAG4 = "NotificationChannel>>HuaWeiChannelCreator"
        const val OS_BRAND = "harmony"
    }

    /**
     * Filled by the first entry-point call. A null result is not cached, so a later call tries
     * again.
     */
    private var cachedChannel: NotificationChannel? = null

    override fun createMsgNotificationChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        return getOrCreateChannel(notificationManager, context)
    }

    override fun createAvCallMsgNotificationChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        return getOrCreateChannel(notificationManager, context)
    }

    /**
     * Both entry points return the same object, so the caller's message and call fields point at
     * one channel.
     */
    private fun getOrCreateChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        if (cachedChannel == null) {
            if (isHarmonyOs()) {
                cachedChannel = createPushAgentChannel(notificationManager, context)
            } else {
                cachedChannel = createOriginChannel(notificationManager, context)
            }
        }
        return cachedChannel
    }

    private fun createPushAgentChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var channel = null as NotificationChannel?
            val allChannels = notificationManager.notificationChannels
            // Takes the first matching channel, in the order the manager lists them.
            for (value in allChannels) {
                LogUtils.i(TAG4, "get harmony channel : " + value.id)
                if (null == value.id) {
                    continue
                }
                // "com.huawei.android.pushagent" is 28 characters long, so length > 28 keeps only
                // ids that add something after it; the bare base id itself is skipped. Passing an
                // existing id to createMsgChannel returns that channel unchanged.
                if (value.id.contains("com.huawei.android.pushagent") && value.id.length > 28) {
                    channel = createMsgChannel(notificationManager, context,
                            value.id, "普通通知", "普通消息、文本消息的提醒")
                    LogUtils.i(TAG4, "get real harmony channel, reuse it")
                    notificationManager.deleteNotificationChannel("com.huawei.android.pushagent")
                    break
                }
            }
            // When no extended id is found, the bare base channel is reused if it is registered,
            // and created otherwise.
            if (channel == null) {
                channel = createMsgChannel(notificationManager, context, "com.huawei.android.pushagent"
                        , "普通通知", "普通消息、文本消息的提醒")
            }
            return channel
        }
        return null
    }

    private fun createOriginChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Deleting first is needed because createMsgChannel never edits an existing channel;
            // without the delete, the marketing name and description would not be applied.
            val hwDefaultChannel = notificationManager.getNotificationChannel("com.huawei.android.pushagent")
            if (null != hwDefaultChannel) {
                // A failed delete is only logged. Creation still runs and then returns the channel
                // that is still registered.
                try {
                    notificationManager.deleteNotificationChannel("com.huawei.android.pushagent")
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e(TAG4, "HUAWEI DEFAULT CHANNEL IS EXIST,DELETE FAIL:" + e.message)
                }
            }
            LogUtils.i(TAG4, "update huawei origin channel---" + "com.huawei.android.pushagent")
            val channel = createMsgChannel(notificationManager, context,
                    "com.huawei.android.pushagent", "营销通知", "营销通知，推送")
            LogUtils.i(TAG4, "update huawei origin channel success")
            return channel
        }
        return null
    }

    private fun isHarmonyOs(): Boolean {
        try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val osBrand = buildExClass.getMethod("getOsBrand")
            // getOsBrand is invoked with the class object as receiver. Any failure, such as the
            // class being absent, falls through to false.
            return OS_BRAND == osBrand.invoke(buildExClass)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG4, "isHarmonyOs Error:" + e.message)
        }

        return false
    }
}
