/*
 * Picks a vendor-specific channel creator from Build.MANUFACTURER and Build.BRAND. During
 * construction it asks that creator for the message, call and keep-alive channels and stores them
 * in public fields. Xiaomi is checked first, then Huawei or Honor, and the default creator covers
 * every other device. All of this happens once, inside the creator property initializer.
 */
package zenmeto.cn.xiaohui.common.notification.creator

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.NotificationChannelConstant
import zenmeto.cn.xiaohui.utils.StringUtils

class NotificationChannelCreator (var context : Context){

    companion object {
        const val TAG = "NotificationChannel>>NotificationChannelCreator"
        private val MANUFACTURER_HUAWEI = "huawei"
        private val BRAND_HONOR = "honor"
        private val MANUFACTURER_XIAOMI = "xiaomi"
    }


    /**
     * These three fields must stay declared above creator. Property initializers run in
     * declaration order and createChannelCreator assigns these fields, so declaring them below
     * creator would reset them to null afterwards.
     */
    var imMsgNotificationChannel: NotificationChannel? = null
    var callMsgNotificationChannel: NotificationChannel? = null
    var keepAliveNotificationChannel: NotificationChannel? = null
    /**
     * Holds the chosen creator. It is null below API 26, when no NotificationManager is available,
     * or when an exception is thrown before assignment.
     */
    private var creator = createChannelCreator(context)
    private fun createChannelCreator(context: Context): INotificationChannelCreator? {
        var channelCreator: INotificationChannelCreator? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtils.v(TAG, "start register channel function")
                val notificationManager = context.applicationContext.getSystemService(NotificationManager::class.java)
                if (null == notificationManager) {
                    return channelCreator
                }
                if (isXiaomi()) {
                    // Xiaomi: re-enable the badge on its push channel
                    val miPushChannel = notificationManager.getNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_1)
                    if (miPushChannel != null) {
                        LogUtils.v(TAG, "update xiaomi badge channel")
                        miPushChannel.setShowBadge(true)
                        // Passing the fetched channel back to createNotificationChannel is what
                        // applies the badge change. When the channel does not exist, nothing is
                        // done.
                        notificationManager.createNotificationChannel(miPushChannel)
                    }
                    channelCreator = BaseNotificationChannelCreator.xiaoMiChannelCreator
                } else {
                    channelCreator = if (isHuaweiOrHonor()) {
                        BaseNotificationChannelCreator.huaWeiChannelCreator
                    } else {
                        BaseNotificationChannelCreator.defaultChannelCreator
                    }
                }
                channelCreator.let {
                    //  MSG Notification Channel.
                    imMsgNotificationChannel = it.createMsgNotificationChannel(notificationManager, context)
                    //  AV_CALL Notification Channel.
                    callMsgNotificationChannel = it.createAvCallMsgNotificationChannel(notificationManager, context)
                    //  KEEP_ALIVE Notification Channel
                    keepAliveNotificationChannel = it.createKeepAliveNotificationChannel(notificationManager, context)
                }
            }
        } catch (e: Exception) {
            // An exception partway through leaves the earlier fields set and the later ones null.
            // The creator is still returned if it had already been assigned.
            e.printStackTrace()
            LogUtils.e("CheckNotification", "Init Push Channel Error:" + e.message)
        }
        return channelCreator
    }

    private fun isHuaweiOrHonor(): Boolean {
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        // Case-insensitive substring match. For example, MANUFACTURER "HUAWEI" lowercases to
        // "huawei" and matches; failing that, a BRAND containing "honor" also counts.
        if (StringUtils.isNotBlank(manufacturer) && manufacturer.lowercase().contains(MANUFACTURER_HUAWEI)) {
            return true
        }
        return (StringUtils.isNotBlank(brand)
                && brand.lowercase().contains(BRAND_HONOR))
    }

    private fun isXiaomi(): Boolean {
        val manufacturer = Build.MANUFACTURER
        // Matches any manufacturer string whose lowercase form contains "xiaomi". This check runs
        // before the Huawei or Honor check, so it wins on a device that would match both.
        return (StringUtils.isNotBlank(manufacturer)
                && manufacturer.lowercase().contains(MANUFACTURER_XIAOMI))
    }


}
