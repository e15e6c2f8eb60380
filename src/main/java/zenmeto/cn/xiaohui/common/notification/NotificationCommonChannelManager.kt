/*
 * Creates and tracks the Android 8+ notification channels that the app uses for IM messages,
 * audio/video call invitations and keep-alive notices, with channel ids chosen by device vendor.
 * init first deletes leftover channels and then calls registerNotificationChannel. That method
 * branches on isXiaomiDevice, isHuaweiOrHonorDevice and isHarmonyOs, and each branch ends in
 * createMsgChannel, createCallChannel or createKeepAliveChannel. Those helpers store the chosen
 * channels in three shared cached fields, which the public getters read and fill on demand by
 * running registration again. During a call, disableChannel deletes the message channels, and on
 * the harmony path a work-thread task keeps deleting them until the call ends.
 */
package zenmeto.cn.xiaohui.common.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext
import zenmeto.cn.xiaohui.im.AbstractIMMessageReceiver
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.NotificationChannelConstant
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.utils.StringUtils

object NotificationCommonChannelManager {
    private const val logTag = "NotificationChannelManager"
    private const val huaweiManufacturer = "huawei"
    private const val honorBrand = "honor"
    private const val harmonyOsName = "harmony"
    private const val xiaomiManufacturer = "xiaomi"
    private const val defaultImportance = 3
    private const val harmonyCloseDelayMillis = 1000L
    /**
     * Cached channels shared by every creation path and read by the getters and is...Enabled
     * checks. On the vendor paths imMsgChannel and callMsgChannel can point to the same channel
     * object. They stay null below API 26, because every creator returns early there.
     */
    private var imMsgChannel: NotificationChannel? = null
    private var callMsgChannel: NotificationChannel? = null
    private var keepAliveChannel: NotificationChannel? = null
    /**
     * Clearing runs before registration, so channels left with other ids or older settings are
     * removed before the current set is created. clearOldChannels takes its context from
     * Cxt.get(), not from this parameter. An exception in either step is only logged.
     */
    fun init(context: Context?) {
        context ?: return
        try {
            clearOldChannels()
            registerNotificationChannel(context)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(logTag, e)
        }
    }

    /**
     * Public entry point, also reached from the lazy getters. It can run many times because each
     * creator reuses a channel that already exists with the same id. Exceptions are logged and not
     * rethrown, so callers cannot tell whether any channel was cached.
     */
    fun registerNotificationChannel(context: Context?) {
        context ?: return
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            LogUtils.v(logTag, "start register channel function")
            val notificationManager = context.applicationContext.getSystemService(
                NotificationManager::class.java
            ) ?: return
            // The vendor checks run in this order, so a device whose manufacturer contains the
            // xiaomi marker takes this branch even if its brand would also match
            // isHuaweiOrHonorDevice.
            if (isXiaomiDevice()) {
                val xiaomiChannel =
                    notificationManager.getNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_1)
                if (xiaomiChannel != null) {
                    LogUtils.v(
                        logTag, "update xiaomi badge channel"
                    )
                    // The existing vendor message channel is submitted again with badges turned
                    // on. setupXiaomiChannels below then decides which channels to cache or
                    // create.
                    xiaomiChannel.setShowBadge(true)
                    notificationManager.createNotificationChannel(xiaomiChannel)
                }
                setupXiaomiChannels(notificationManager, context)
            } else {
                if (isHuaweiOrHonorDevice()) {
                    // Only reflection-based detection separates the harmony path, which reuses a
                    // channel the system already created, from the path that rebuilds the
                    // push-agent channel itself.
                    if (isHarmonyOs()) {
                        reuseHarmonyChannel(notificationManager, context)
                    } else {
                        createHuaweiOriginChannel(
                            notificationManager,
                            context,
                            "com.huawei.android.pushagent"
                        )
                    }
                } else {
                    createDefaultChannels(notificationManager, context)
                }
            }
            // The keep-alive channel is created on every vendor path, after the message channels.
            createKeepAliveChannel(notificationManager, context)
        } catch (error: Exception) {
            error.printStackTrace()
            LogUtils.e("CheckNotification", "Init Push Channel Error:" + error.message)
        }
    }

    /**
     * Default path for non-vendor devices: one message channel and one call channel, each with its
     * own fixed id.
     */
    private fun createDefaultChannels(
        notificationManager: NotificationManager?,
        context: Context?
    ) {
        if (notificationManager == null || context == null) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        createImMsgChannel(notificationManager, context)
        createImAvCallChannel(notificationManager, context)
    }

    /**
     * Caches the vendor push channels if they already exist. While doing so it deletes the app's
     * generic PUSH_CHANNEL_1/2 fallbacks, so the two sets do not exist side by side. It only
     * creates channels for the fields that are still null afterwards.
     */
    private fun setupXiaomiChannels(
        notificationManager: NotificationManager,
        context: Context?
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        for (notificationChannel in notificationManager.notificationChannels) {
            if (notificationChannel.id == NotificationChannelConstant.MI_PUSH_CHANNEL_1
                || notificationChannel.id == NotificationChannelConstant.MI_PUSH_CHANNEL_2
            ) {
                // This inner pass runs once for each vendor channel found in the outer loop. With
                // both vendor channels present, the fallback deletion is attempted twice.
                for (channel in notificationManager.notificationChannels) {
                    LogUtils.v(
                        logTag,
                        "clear custom channel:" + channel.id + "---name:" + channel.name
                    )
                    if (channel.id == NotificationChannelConstant.PUSH_CHANNEL_1
                        || channel.id == NotificationChannelConstant.PUSH_CHANNEL_2
                    ) {
                        notificationManager.deleteNotificationChannel(channel.id)
                    }
                }
                if (notificationChannel.id == NotificationChannelConstant.MI_PUSH_CHANNEL_1) {
                    LogUtils.v(
                        logTag,
                        "find available xiaomi msg channel, use it "
                    )
                    imMsgChannel = notificationChannel
                } else if (notificationChannel.id == NotificationChannelConstant.MI_PUSH_CHANNEL_2) {
                    LogUtils.v(
                        logTag,
                        "find available xiaomi call msg channel, use it "
                    )
                    callMsgChannel = notificationChannel
                }
            }
        }
        // A field that is already set, from this pass or from an earlier registration, skips
        // creation entirely. The fallback id is used only when creating the vendor id throws.
        if (imMsgChannel == null) {
            try {
                createXiaomiMsgChannel(notificationManager, context)
            } catch (e: Exception) {
                LogUtils.e(logTag, "create xiaomi msg channel error:$e")
                createXiaomiMsgFallbackChannel(notificationManager, context)
            }
        }
        if (callMsgChannel == null) {
            try {
                createXiaomiCallChannel(notificationManager, context)
            } catch (e: Exception) {
                LogUtils.e(logTag, "create xiaomi call channel error:$e")
                createXiaomiCallFallbackChannel(notificationManager, context)
            }
        }
    }

    /**
     * Recreates the push-agent channel at high importance with the push_ring sound. Both cached
     * fields then point to this single channel, so messages and calls share it on this path.
     */
    private fun createHuaweiOriginChannel(
        notificationManager: NotificationManager,
        context: Context,
        channelId: String
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The existing channel is deleted first. Android keeps the original sound and
            // importance for an id that already exists, so recreating it is the only way for these
            // settings to take effect. A failed delete is logged, and creation still goes ahead.
            if (notificationManager.getNotificationChannel(channelId) != null) {
                try {
                    notificationManager.deleteNotificationChannel("com.huawei.android.pushagent")
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e(
                        logTag,
                        "HUAWEI DEFAULT CHANNEL IS EXIST,DELETE FAIL:" + e.message
                    )
                }
            }
            LogUtils.v(
                logTag, "update huawei origin channel---$channelId"
            )
            val channel = NotificationChannel("com.huawei.android.pushagent", "营销通知", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "营销通知，推送"
            channel.vibrationPattern = AbstractIMMessageReceiver.vibrationPattern
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setShowBadge(true)
            channel.setSound(
                Uri.parse("android.resource://" + context.applicationContext.packageName + "/raw/push_ring"),
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            // 可以创建多个通道。
            notificationManager.createNotificationChannel(channel)
            LogUtils.v(
                logTag, "update huawei origin channel success"
            )
            imMsgChannel = channel
            callMsgChannel = channel
        }
    }

    /**
     * Looks for a channel the system created whose id extends the push-agent id. If it finds one,
     * that channel is cached for both messages and calls; otherwise the plain push-agent id is
     * created.
     */
    private fun reuseHarmonyChannel(
        notificationManager: NotificationManager,
        context: Context?
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        for (notificationChannel in notificationManager.notificationChannels) {
            LogUtils.v(
                logTag,
                "get harmony channel : " + notificationChannel.id
            )
            if (notificationChannel.id == null) {
                continue
            }
            // The literal "com.huawei.android.pushagent" is 28 characters long, so this test
            // matches only ids that contain it plus extra characters, never the plain id itself.
            if (notificationChannel.id.contains("com.huawei.android.pushagent")
                && notificationChannel.id.length > 28
            ) {
                // The channel already exists, so createMsgChannel skips creation and only stores
                // it in imMsgChannel. The name and description given here are not applied to it.
                createMsgChannel(
                    notificationManager, context,
                    notificationChannel.id, "普通通知",
                    "普通消息、文本消息的提醒"
                )
                callMsgChannel = imMsgChannel
                LogUtils.v(
                    logTag, "get real harmony channel, reuse it"
                )
                // The plain push-agent channel is removed after the extended one has been adopted.
                // The loop stops at the first match.
                notificationManager.deleteNotificationChannel("com.huawei.android.pushagent")
                break
            }
        }
        // Both fields can already be set by the loop or by an earlier registration. In that case
        // the fallback below is skipped.
        if (imMsgChannel != null
            && callMsgChannel != null
        ) {
            return
        }
        createMsgChannel(
            notificationManager,
            context,
            "com.huawei.android.pushagent",
            "普通通知", "普通消息、文本消息的提醒"
        )
        callMsgChannel = imMsgChannel
    }

    private fun createImMsgChannel(
        notificationManager: NotificationManager,
        context: Context?
    ) {
        createMsgChannel(notificationManager, context, "IM_MSG_CHANNEL")
    }

    private fun createImAvCallChannel(
        notificationManager: NotificationManager,
        context: Context?
    ) {
        createCallChannel(notificationManager, context, "IM_AV_CALL_MSG_CHANNEL")
    }

    /**
     * Creates the push-agent id with createMsgChannel's default name and description.
     */
    private fun createHuaweiPushChannel(
        notificationManager: NotificationManager,
        context: Context?
    ) {
        createMsgChannel(
            notificationManager,
            context,
            "com.huawei.android.pushagent"
        )
    }

    private fun createXiaomiMsgChannel(
        notificationManager: NotificationManager,
        context: Context?
    ) {
        createMsgChannel(notificationManager, context, NotificationChannelConstant.MI_PUSH_CHANNEL_1)
    }

    private fun createXiaomiCallChannel(
        notificationManager: NotificationManager,
        context: Context?
    ) {
        createCallChannel(notificationManager, context, NotificationChannelConstant.MI_PUSH_CHANNEL_2)
    }

    private fun createXiaomiMsgFallbackChannel(
        notificationManager: NotificationManager,
        context: Context?
    ) {
        createMsgChannel(
            notificationManager,
            context,
            NotificationChannelConstant.PUSH_CHANNEL_1
        )
    }

    private fun createXiaomiCallFallbackChannel(
        notificationManager: NotificationManager,
        context: Context?
    ) {
        createCallChannel(
            notificationManager,
            context,
            NotificationChannelConstant.PUSH_CHANNEL_2
        )
    }

    /**
     * The keep-alive channel has high importance but no sound, because setSound receives a null
     * URI. An existing channel with this id is reused as it is, and in both cases it is stored in
     * keepAliveChannel.
     */
    private fun createKeepAliveChannel(
        notificationManager: NotificationManager?,
        context: Context?
    ) {
        if (notificationManager == null || context == null) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        var channel = notificationManager.getNotificationChannel("KEEP_ALIVE_MSG_CHANNEL")
        if (channel == null) {
            LogUtils.v(
                logTag, "create keep alive channel"
            )
            channel = NotificationChannel(
                "KEEP_ALIVE_MSG_CHANNEL", "保活服务", NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "普通消息收发、音视频保活等"
            channel.vibrationPattern = AbstractIMMessageReceiver.vibrationPattern
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setShowBadge(true)
            /**
             * 屏蔽保活服务的声音*/
            channel.setSound(
                null,
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            notificationManager.createNotificationChannel(channel)
        }
        keepAliveChannel = channel
        LogUtils.v(
            logTag, "create keep alive channel success"
        )
    }

    /**
     * Shared builder for message channels. It returns early, leaving imMsgChannel unchanged, when
     * the manager or context is null, the id is null or empty, or the API level is below 26.
     */
    private fun createMsgChannel(
        notificationManager: NotificationManager?,
        context: Context?,
        channelId: String?,
        channelName: String = "普通消息即时通信",
        channelDesc: String = "普通消息、文本消息的提醒"
    ) {
        if (notificationManager == null || context == null || TextUtils.isEmpty(channelId)) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // A lookup comes first, so a channel that already exists, including one the user has
        // edited, is reused without changing its settings. Only a new id gets the name,
        // description, vibration and sound given here.
        var channel = notificationManager.getNotificationChannel(channelId)
        if (channel == null) {
            LogUtils.v(
                logTag, "create msg channel--$channelId"
            )
            channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            channel.description = channelDesc
            channel.vibrationPattern = AbstractIMMessageReceiver.vibrationPattern
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setShowBadge(true)
            // Same URI rule as the push-agent channel: the authority is the app's package name.
            channel.setSound(
                Uri.parse("android.resource://" + context.applicationContext.packageName + "/raw/push_ring"),
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            notificationManager.createNotificationChannel(channel)
        }
        // The channel is stored whether it was found or created. This is how the vendor paths
        // adopt channels that already exist.
        imMsgChannel = channel
        LogUtils.v(
            logTag, "create msg channel success--$channelId"
        )
    }

    /**
     * Same lookup-or-create rule as createMsgChannel, but with fixed call texts and the
     * push_av_call sound, and the result goes into callMsgChannel.
     */
    private fun createCallChannel(
        notificationManager: NotificationManager?,
        context: Context?,
        channelId: String?
    ) {
        if (notificationManager == null || context == null || TextUtils.isEmpty(channelId)) {
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        var channel = notificationManager.getNotificationChannel(channelId)
        if (channel == null) {
            LogUtils.v(
                logTag, "create call msg channel--$channelId"
            )
            channel = NotificationChannel(channelId, "语音通话即时通信", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "会议邀请、音视频邀请等"
            channel.vibrationPattern = AbstractIMMessageReceiver.vibrationPattern
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setShowBadge(true)
            channel.setSound(
                Uri.parse("android.resource://" + context.applicationContext.packageName + "/raw/push_av_call"),
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            notificationManager.createNotificationChannel(channel)
        }
        callMsgChannel = channel
        LogUtils.v(
            logTag, "create call msg channel success--$channelId"
        )
    }

    /**
     * 移除原有的自定义通道*/
    private fun clearOldChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // Gets its context globally, so it works without the caller's context.
        val context = Cxt.get()
        val notificationManager = context.applicationContext.getSystemService(
            NotificationManager::class.java
        ) ?: return
        try {
            LogUtils.v(logTag, "start clear channel function")
            for (channel in notificationManager.notificationChannels) {
                LogUtils.v(
                    logTag,
                    "clear custom channel:" + channel.id + "---name:" + channel.name
                )
                // On a device matching isXiaomiDevice, ids containing "xiaomi" or "mipush"
                // survive. On a device matching isHuaweiOrHonorDevice, ids containing "huawei"
                // survive. Every other channel the app owns is deleted, including the IM, call and
                // keep-alive channels, which registration then creates again.
                if (isXiaomiDevice()) {
                    if (channel.id.contains("xiaomi") || channel.id.contains("mipush")) {
                        continue
                    }
                } else if (isHuaweiOrHonorDevice()
                    && channel.id.contains("huawei")
                ) {
                    continue
                }
                notificationManager.deleteNotificationChannel(channel.id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(logTag, "clear Channel Error:" + e.message)
            // If the loop fails partway, every notification the app has posted is cancelled, not
            // only those in the deleted channels.
            notificationManager.cancelAll() //移除所有通知
            LogUtils.v(logTag, "clear All Notification---")
        }
    }

    /**
     * 视频通话中或语音通话中时用于临时关闭消息通道*/
    fun disableChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // Does nothing unless a call is in progress. Android does not show notifications posted to
        // a channel that has been deleted, so message alerts are silenced for the call.
        if (!AudioVideoCallContext.isCallingNow) {
            return
        }
        val context = Cxt.get()
        val notificationManager = context.applicationContext.getSystemService(
            NotificationManager::class.java
        ) ?: return
        try {
            LogUtils.v(logTag, "start disable channel function")
            // Deletes both the vendor ids and the generic fallback ids, because either set may be
            // the one in use on this device.
            if (isXiaomiDevice()) {
                notificationManager.deleteNotificationChannel(NotificationChannelConstant.PUSH_CHANNEL_1)
                notificationManager.deleteNotificationChannel(NotificationChannelConstant.PUSH_CHANNEL_2)
                notificationManager.deleteNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_1)
                notificationManager.deleteNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_2)
                LogUtils.v(logTag, "Disable Xiao mi Channel")
            } else if (isHuaweiOrHonorDevice()) {
                notificationManager.deleteNotificationChannel("com.huawei.android.pushagent")
                notificationManager.deleteNotificationChannel("IM_MSG_CHANNEL")
                notificationManager.deleteNotificationChannel("IM_AV_CALL_MSG_CHANNEL")
                LogUtils.v(logTag, "Disable HuaWei Channel")
                // On the harmony path the system-created channels, whose ids contain the
                // push-agent id, are deleted too. Because they can appear again,
                // harmonyCloseRunnable is started to keep deleting them.
                if (isHarmonyOs()) {
                    LogUtils.v(
                        logTag, "disableChannel----harmony os"
                    )
                    val notificationChannels = notificationManager.notificationChannels
                    for (channel in notificationChannels) {
                        if (channel == null || channel.id == null) continue
                        if (channel.id.contains("com.huawei.android.pushagent")) {
                            notificationManager.deleteNotificationChannel(channel.id)
                        }
                    }
                    LogUtils.v(
                        logTag,
                        "disableChannel----deleteChannel"
                    )
                    // The call state is read again at this point. If the call ended after the
                    // check at the top, any pending repeat of the runnable is removed instead of
                    // being started.
                    if (AudioVideoCallContext.isCallingNow) {
                        HandlerThreadUtils.runOnGlobalWorkThread(harmonyCloseRunnable)
                        LogUtils.i(
                            logTag, "disableChannel----post---harmonyCloseRunnable"
                        )
                    } else {
                        HandlerThreadUtils.removeOnGlobalWorkThread(
                            harmonyCloseRunnable
                        )
                        LogUtils.i(
                            logTag, "disableChannel----remove---harmonyCloseRunnable"
                        )
                    }
                }
            } else {
                notificationManager.deleteNotificationChannel("IM_MSG_CHANNEL")
                notificationManager.deleteNotificationChannel("IM_AV_CALL_MSG_CHANNEL")
                LogUtils.v(logTag, "Disable Other Channel")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(logTag, "Disable Channel Error:" + e.message)
            notificationManager.cancelAll() //移除所有通知
            LogUtils.v(logTag, "Cancel All Notification---")
        }
    }

    /**
     * Both values are lowercased with the default locale before the substring test. For example,
     * MANUFACTURER "HUAWEI" matches on the first test, and a device with BRAND "HONOR" matches on
     * the second.
     */
    private fun isHuaweiOrHonorDevice(): Boolean {
        val huaweiManufacturer = Build.MANUFACTURER
        val huaweiBrand = Build.BRAND
        if (StringUtils.isNotBlank(huaweiManufacturer)
            && huaweiManufacturer.lowercase(java.util.Locale.getDefault()).contains(NotificationCommonChannelManager.huaweiManufacturer)
        ) {
            return true
        }
        return StringUtils.isNotBlank(huaweiBrand)
                && huaweiBrand.lowercase(java.util.Locale.getDefault()).contains(honorBrand)
    }

    /**
     * Reads the OS brand through reflection on a class that exists only on some vendor ROMs. A
     * missing class or method, or any failure, is logged and gives false.
     */
    private fun isHarmonyOs(): Boolean {
        try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val osBrand = buildExClass.getMethod("getOsBrand")
            osBrand ?: return false
            return harmonyOsName == osBrand.invoke(buildExClass)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(logTag, "isHarmonyOs Error:" + e.message)
        }
        return false
    }

    /**
     * Only MANUFACTURER is checked; BRAND is not. For example, "Xiaomi" lowercases to a value that
     * contains the marker.
     */
    private fun isXiaomiDevice(): Boolean {
        val xiaomiManufacturer = Build.MANUFACTURER
        return StringUtils.isNotBlank(xiaomiManufacturer)
                && xiaomiManufacturer.lowercase(java.util.Locale.getDefault()).contains(NotificationCommonChannelManager.xiaomiManufacturer)
    }

    /**
     * 消息通道是否可用
     * 主要用于判断消息通道是否被关闭了*/
    @RequiresApi(Build.VERSION_CODES.O)
    fun isImNotificationChannelEnabled(context: Context?): Boolean {
        // Reads the cached field directly and not the getter. It therefore returns false until
        // registration has stored a message channel, and never triggers registration itself.
        return if (
            imMsgChannel != null && context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isNotificationChannelEnabled(context.applicationContext, imMsgChannel!!.id)
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Returns null when app notifications are off, below API 26, or when the app has no channels.
     * Otherwise it returns one entry for each channel the app owns.
     */
    fun getAllNotificationChannelInfo(context: Context?): List<NotificationChannelInfo>? {
        context ?: return null
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val notificationEnable = notificationManagerCompat.areNotificationsEnabled()
        if (!notificationEnable || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager ?: return null
        val notificationChannels = notificationManager.notificationChannels
        if (CommonUtils.isListEmpty(notificationChannels)) {
            return null
        }
        val notificationChannelInfos: MutableList<NotificationChannelInfo> = ArrayList()
        for (notificationChannel in notificationChannels) {
            val notificationChannelInfo = NotificationChannelInfo()
            // On these devices every entry carries the cached message channel id and a fixed
            // description. For example, three existing channels produce three identical entries.
            if (isHuaweiOrHonorDevice()) {
                notificationChannelInfo.channelId = imMsgChannel!!.id
                notificationChannelInfo.channelDes = "普通消息、文本消息的提醒"
                notificationChannelInfos.add(notificationChannelInfo)
                continue
            }
            // This branch builds the same entry as the default path below: the channel's own id
            // and description.
            if (isXiaomiDevice()) {
                notificationChannelInfo.channelId = notificationChannel!!.id
                notificationChannelInfo.channelDes = notificationChannel.description
                notificationChannelInfos.add(notificationChannelInfo)
                continue
            }
            notificationChannelInfo.channelId = notificationChannel!!.id
            notificationChannelInfo.channelDes = notificationChannel.description
            notificationChannelInfos.add(notificationChannelInfo)
        }
        return notificationChannelInfos
    }

    /**
     * Goes through the imMsgNotificationChannel getter, so a missing cached channel triggers
     * registration before the id is read.
     */
    private fun isMsgChannelEnabled(context: Context?): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isNotificationChannelEnabled(context, imMsgNotificationChannel!!.id)
        } else {
            false
        }
    }

    /**
     * Both the app-wide notification switch and the single channel must allow delivery. A channel
     * the user has set to IMPORTANCE_NONE, or one that no longer exists, counts as disabled.
     */
    fun isNotificationChannelEnabled(context: Context?, channelId: String?): Boolean {
        context ?: return false
        if (TextUtils.isEmpty(channelId)) {
            return false
        }
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val notificationEnable = notificationManagerCompat.areNotificationsEnabled()
        if (!notificationEnable) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager ?: return false
            notificationManager.notificationChannels
            val notificationChannel =
                notificationManager.getNotificationChannel(channelId)
            return if (notificationChannel != null) {
                notificationChannel.importance != NotificationManager.IMPORTANCE_NONE
            } else {
                false
            }
        }
        // Below API 26 there are no channels. The app-wide switch, which is known to be on at this
        // point, decides, so the result is true.
        return notificationEnable
    }

    /**
     * A lazy getter. When the cache is empty it runs registration with the global context and
     * returns whatever that stored, which can still be null if registration failed or was skipped.
     */
    val imMsgNotificationChannel: NotificationChannel?
        @RequiresApi(Build.VERSION_CODES.O)
        get() {
            if (imMsgChannel == null) {
                registerNotificationChannel(Cxt.get())
            }
            return imMsgChannel
        }

    val callMsgNotificationChannel: NotificationChannel?
        @RequiresApi(Build.VERSION_CODES.O)
        get() {
            if (callMsgChannel == null) {
                registerNotificationChannel(Cxt.get())
            }
            return callMsgChannel
        }

    val keepAliveNotificationChannel: NotificationChannel?
        @RequiresApi(Build.VERSION_CODES.O)
        get() {
            if (keepAliveChannel == null) {
                registerNotificationChannel(Cxt.get())
            }
            return keepAliveChannel
        }

    /**
     * Returns an empty string when no message channel could be obtained, so callers must handle ""
     * as "no channel".
     */
    val imMsgNotificationChannelId: String
        @RequiresApi(Build.VERSION_CODES.O)
        get() {
            var msgNotificationChannel =
                ""
            msgNotificationChannel =
                imMsgNotificationChannel?.id ?: ""
            return msgNotificationChannel
        }

    /**
     * As with the message id, this falls back to "" when below API 26 or when no keep-alive
     * channel exists after the lazy registration.
     */
    val keepAliveNotificationChannelId: String
        @RequiresApi(Build.VERSION_CODES.O)
        get() {
            var keepAliveNotificationChannelId =
                ""
            keepAliveNotificationChannelId =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    ""
                } else {
                    keepAliveNotificationChannel?.id ?: ""
                }
            return keepAliveNotificationChannelId
        }

    /**
     * A single stored instance, so that the global work thread can remove exactly the callback
     * that was posted.
     */
    private val harmonyCloseRunnable = Runnable { scheduleHarmonyCloseRunnable() }

    /**
     * A self-rescheduling loop. While a call is active it deletes the push-agent channels and
     * posts itself again after harmonyCloseDelayMillis. For example, a 3.5-second call gives
     * deletion passes at about 0, 1, 2 and 3 seconds, and the run at about 4 seconds sees the call
     * has ended, removes itself and stops.
     */
    private fun scheduleHarmonyCloseRunnable() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }

            if (!AudioVideoCallContext.isCallingNow) {
                LogUtils.i(
                    logTag, "disableHarmonyNotification----AudioVideoCall is stop.remove--harmonyCloseRunnable"
                )
                HandlerThreadUtils.removeOnGlobalWorkThread(harmonyCloseRunnable)
                return
            }

            val context = Cxt.get()
            val notificationManager = context.applicationContext.getSystemService(
                NotificationManager::class.java
            ) ?: return

            // On a device that is not harmony, this run deletes nothing and does not post itself
            // again, so the loop ends here.
            if (isHarmonyOs()) {

                val notificationChannels = notificationManager.notificationChannels
                for (channel in notificationChannels) {
                    if (channel == null || channel.id == null) continue
                    if (channel.id.contains("com.huawei.android.pushagent")) {
                        notificationManager.deleteNotificationChannel(channel.id)
                    }
                }
                LogUtils.v(
                    logTag,
                    "disableHarmonyNotification----deleteChannel"
                )
                if (AudioVideoCallContext.isCallingNow) {
                    HandlerThreadUtils.runOnGlobalWorkThreadDelay(
                        harmonyCloseRunnable,
                        harmonyCloseDelayMillis
                    )
                    LogUtils.i(
                        logTag, "disableHarmonyNotification----post--harmonyCloseRunnable"
                    )
                } else {
                    LogUtils.i(
                        logTag, "disableHarmonyNotification----remove--harmonyCloseRunnable"
                    )
                    HandlerThreadUtils.removeOnGlobalWorkThread(
                        harmonyCloseRunnable
                    )
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
            LogUtils.e(
                logTag,
                "disableHarmonyNotification--Error:" + error.message
            )
        }
    }

    /**
     * Same rule as isImNotificationChannelEnabled: it reads keepAliveChannel directly and returns
     * false until registration has cached the channel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun isKeepAliveNotificationChannelEnabled(context: Context?): Boolean {
        return if (keepAliveChannel != null && context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isNotificationChannelEnabled(context.applicationContext, keepAliveChannel!!.id)
            } else {
                false
            }
        } else {
            false
        }
    }


    /**
     * Reads callMsgChannel directly. On the vendor paths that field may hold the same channel as
     * imMsgChannel, so both checks then report the same result.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun isCallNotificationChannelEnabled(context: Context?): Boolean {
        return if (callMsgChannel != null && context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                isNotificationChannelEnabled(context.applicationContext, callMsgChannel!!.id)
            } else {
                false
            }
        } else {
            false
        }
    }
}
