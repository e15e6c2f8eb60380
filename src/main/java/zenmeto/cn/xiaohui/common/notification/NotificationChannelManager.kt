/*
 * Creates and tracks the app's Android O+ notification channels for chat messages, calls and a
 * keep-alive service, with a separate strategy for Xiaomi, Huawei/Honor, HarmonyOS and other
 * devices. init first deletes channels that do not belong to the detected vendor, then
 * registerNotificationChannel builds or reuses the vendor's channels and always ensures the
 * keep-alive channel last. The chosen channels are cached in three fields; the getters fill them
 * lazily by re-running registration, while the enabled checks only read them and ask the system
 * for the channel's importance. During a call, disableChannel deletes the vendor's channels and,
 * on HarmonyOS, starts a runnable that repeats the deletion every second on a global work thread
 * until the call ends.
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

object NotificationChannelManager {

    /**
     * Tag used for all log output from this object; one catch block logs under a separate tag
     * instead.
     */
    private const val TAG = "NotificationChannelManager"

    /**
     * Matched as lowercase substrings: Huawei against Build.MANUFACTURER and in channel ids, Honor
     * against Build.BRAND, Harmony by equality with the reflected OS brand, Xiaomi against
     * manufacturer and channel ids.
     */
    private const val HUAWEI_BRAND = "huawei"
    private const val HONOR_BRAND = "honor"
    private const val HARMONY_BRAND = "harmony"
    private const val XIAOMI_BRAND = "xiaomi"

    /**
     * Cached channel objects chosen by registration; the getters and enabled checks use them. They
     * are never reset to null, so a later registration branch that tests for null skips creating
     * channels that an earlier run already picked.
     */
    private var imMsgNotificationChannel: NotificationChannel? = null
    private var callMsgNotificationChannel: NotificationChannel? = null
    private var keepAliveNotificationChannel: NotificationChannel? = null
    private const val DEFAULT_IMPORTANCE = NotificationManager.IMPORTANCE_DEFAULT

    /**
     * Order matters: clearing runs before registration so that channels recreated below are not
     * deleted right after. Any failure is logged and swallowed, leaving the cached fields possibly
     * null.
     */
    fun init(context: Context?) {
        if (context == null) {
            return
        }
        try {
            // clearOldChannels looks up the NotificationManager through Cxt.get(), not through the
            // context passed here.
            clearOldChannels()
            registerNotificationChannel(context)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG, e)
        }
    }

    /**
     * Public so that the lazy getters can call it again. Below Android O it does nothing, so all
     * cached fields stay null there.
     */
    fun registerNotificationChannel(context: Context?) {
        if (context == null) {
            return
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LogUtils.v(TAG, "start register channel function")
                val notificationManager = context.applicationContext.getSystemService(NotificationManager::class.java) ?: return
                // The Xiaomi check comes before the Huawei check, so a device matching both tests
                // takes the Xiaomi path.
                if (isXiaomiBrand()) {
                    val nc = notificationManager.getNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_1)
                    if (nc != null) {
                        LogUtils.v(TAG, "update xiaomi badge channel")
                        // The existing Xiaomi channel is submitted again with badges turned on; it
                        // is only touched when the system already has it.
                        nc.setShowBadge(true)
                        notificationManager.createNotificationChannel(nc)
                    }
                    handleXiaomiChannels(notificationManager, context)
                } else if (isHuaweiBrand()) {
                    if (isHarmonyOs()) {
                        handleHarmonyChannels(notificationManager, context)
                    } else {
                        createHuaweiOriginChannel(notificationManager, context, "com.huawei.android.pushagent")
                    }
                } else {
                    createDefaultChannels(notificationManager, context)
                }
                // Runs after every vendor branch, so the keep-alive channel is ensured on all
                // devices at O and above.
                createKeepAliveChannel(notificationManager, context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("CheckNotification", "Init Push Channel Error:" + e.message)
        }
    }

    /**
     * create default channels
     */
    private fun createDefaultChannels(manager: NotificationManager?, context: Context?) {
        if (manager == null || context == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createImMsgChannel(manager, context)
            createAvCallChannel(manager, context)
        }
    }

    /**
     * Adopts the Xiaomi push channels already on the device when present, and only creates
     * channels when none are found. Example: if the system lists MI_PUSH_CHANNEL_1 but not
     * MI_PUSH_CHANNEL_2, the chat field gets the existing channel, PUSH_CHANNEL_1/2 are deleted,
     * and only the call channel is created.
     */
    private fun handleXiaomiChannels(manager: NotificationManager, context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (chl in manager.notificationChannels) {
                if (chl.id != NotificationChannelConstant.MI_PUSH_CHANNEL_1 && chl.id != NotificationChannelConstant.MI_PUSH_CHANNEL_2) {
                    continue
                }
                //系统渠道可用，则清除自定义渠道并使用系统渠道
                for (channel in manager.notificationChannels) {
                    LogUtils.v(TAG, "clear custom channel:" + channel.id + "---name:" + channel.name)
                    if (channel.id == NotificationChannelConstant.PUSH_CHANNEL_1 || channel.id == NotificationChannelConstant.PUSH_CHANNEL_2) {
                        manager.deleteNotificationChannel(channel.id)
                    }
                }
                if (chl.id == NotificationChannelConstant.MI_PUSH_CHANNEL_1) {
                    LogUtils.v(TAG, "find available xiaomi msg channel, use it ")
                    imMsgNotificationChannel = chl
                } else if (chl.id == NotificationChannelConstant.MI_PUSH_CHANNEL_2) {
                    LogUtils.v(TAG, "find available xiaomi call msg channel, use it ")
                    callMsgNotificationChannel = chl
                }
            }
            //如果没找到可用渠道，使用自定义渠道
            if (imMsgNotificationChannel == null) {
                try {
                    createXiaomiMsgChannel(manager, context)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "create xiaomi msg channel error:$e")
                    createXiaomiAltMsgChannel(manager, context)
                }
            }
            if (callMsgNotificationChannel == null) {
                try {
                    createXiaomiCallChannel(manager, context)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "create xiaomi call channel error:$e")
                    createXiaomiAltCallChannel(manager, context)
                }
            }
        }
    }

    /**
     * Drops and rebuilds the Huawei push-agent channel with high importance, public lock-screen
     * visibility, badges and the bundled push_ring sound. The existence check uses channelId, but
     * the delete and the create use the fixed push-agent id; its only caller passes that same id.
     */
    private fun createHuaweiOriginChannel(manager: NotificationManager, context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.getNotificationChannel(channelId) != null) {
                try {
                    manager.deleteNotificationChannel("com.huawei.android.pushagent")
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e(TAG, "HUAWEI DEFAULT CHANNEL IS EXIST,DELETE FAIL:" + e.message)
                }
            }
            // Fixed display name and description shown to the user in the system channel settings.
            val name = "营销通知"
            val description = "营销通知，推送"
            val importance = NotificationManager.IMPORTANCE_HIGH
            LogUtils.v(TAG, "update huawei origin channel---$channelId")
            val mChannel = NotificationChannel("com.huawei.android.pushagent", name, importance)
            mChannel.description = description
            mChannel.vibrationPattern = AbstractIMMessageReceiver.VIBRATION_PATTERN
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mChannel.setShowBadge(true)
            mChannel.setSound(
                Uri.parse("android.resource://" + context.applicationContext.packageName + "/raw/push_ring"),
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            manager.createNotificationChannel(mChannel)
            LogUtils.v(TAG, "update huawei origin channel success")
            // On this path chat and call notifications share one channel, so the call fields and
            // checks report on the same channel as chat.
            imMsgNotificationChannel = mChannel
            callMsgNotificationChannel = mChannel
        }
    }

    /**
     * Looks for a channel whose id contains the push-agent id and is longer than it (the base id
     * is 28 characters long, so a length above 28 means extra characters are present), adopts it
     * for both chat and calls, and deletes the plain push-agent channel. Only the first such
     * channel is used. If none matches and the fields are still empty, the plain push-agent id is
     * created instead.
     */
    private fun handleHarmonyChannels(manager: NotificationManager, context: Context) {
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            return
        }
        for (chl in manager.notificationChannels) {
            LogUtils.v(TAG, "get harmony channel : " + chl.id)
            if (chl.id == null) {
                continue
            }
            if (chl.id.contains("com.huawei.android.pushagent") && chl.id.length > 28) {
                val realChannel = chl.id
                //将已存储的渠道作为实际生效的渠道
                createChannel(manager, context, realChannel, "普通通知", "普通消息、文本消息的提醒")
                callMsgNotificationChannel = imMsgNotificationChannel
                LogUtils.v(TAG, "get real harmony channel, reuse it")
                manager.deleteNotificationChannel("com.huawei.android.pushagent")
                break
            }
        }
        // Also true when an earlier registration already filled both fields, in which case no
        // plain push-agent channel is created.
        if (imMsgNotificationChannel != null && callMsgNotificationChannel != null) {
            return
        }
        createChannel(manager, context, "com.huawei.android.pushagent", "普通通知", "普通消息、文本消息的提醒")
        callMsgNotificationChannel = imMsgNotificationChannel
    }

    private fun createImMsgChannel(manager: NotificationManager, context: Context) {
        createChannel(manager, context, "IM_MSG_CHANNEL")
    }

    private fun createAvCallChannel(manager: NotificationManager, context: Context) {
        createCallChannel(manager, context, "IM_AV_CALL_MSG_CHANNEL")
    }

    /**
     * Not called from any method in this object.
     */
    private fun createPushAgentChannel(manager: NotificationManager, context: Context) {
        createChannel(manager, context, "com.huawei.android.pushagent")
    }

    private fun createXiaomiMsgChannel(manager: NotificationManager, context: Context) {
        createChannel(manager, context, NotificationChannelConstant.MI_PUSH_CHANNEL_1)
    }

    private fun createXiaomiCallChannel(manager: NotificationManager, context: Context) {
        createCallChannel(manager, context, NotificationChannelConstant.MI_PUSH_CHANNEL_2)
    }

    private fun createXiaomiAltMsgChannel(manager: NotificationManager, context: Context) {
        createChannel(manager, context, NotificationChannelConstant.PUSH_CHANNEL_1)
    }

    private fun createXiaomiAltCallChannel(manager: NotificationManager, context: Context) {
        createCallChannel(manager, context, NotificationChannelConstant.PUSH_CHANNEL_2)
    }

    /**
     * Reuses an existing KEEP_ALIVE_MSG_CHANNEL when present; otherwise creates it with high
     * importance and no sound, so the notification can stay visible without ringing.
     */
    private fun createKeepAliveChannel(manager: NotificationManager?, context: Context?) {
        if (manager == null || context == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var kaChannel = manager.getNotificationChannel("KEEP_ALIVE_MSG_CHANNEL")
            if (kaChannel == null) {
                LogUtils.v(TAG, "create keep alive channel")
                val channelId = "KEEP_ALIVE_MSG_CHANNEL"
                val name = "保活服务"
                val description = "普通消息收发、音视频保活等"
                kaChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)
                kaChannel.description = description
                kaChannel.vibrationPattern = AbstractIMMessageReceiver.VIBRATION_PATTERN
                kaChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                kaChannel.setShowBadge(true)
                //关闭提示音
                kaChannel.setSound(
                    null,
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                manager.createNotificationChannel(kaChannel)
            }
            keepAliveNotificationChannel = kaChannel
            LogUtils.v(TAG, "create keep alive channel success")
        }
    }

    /**
     * Gets or creates a message channel under channelId and always stores it as the chat channel,
     * even when the caller is a Harmony or Xiaomi path. An empty id or a missing manager or
     * context returns early, leaving the field unchanged. An existing channel is returned as is,
     * so the name, description and sound given here only apply on first creation.
     */
    private fun createChannel(manager: NotificationManager?, context: Context?, channelId: String, name: String = "普通消息即时通信", description: String = "普通消息、文本消息的提醒") {
        if (manager == null || context == null) return
        if (TextUtils.isEmpty(channelId)) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var mChannel = manager.getNotificationChannel(channelId)
            if (mChannel == null) {
                LogUtils.v(TAG, "create msg channel--$channelId")
                mChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH)
                mChannel.description = description
                mChannel.vibrationPattern = AbstractIMMessageReceiver.VIBRATION_PATTERN
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mChannel.setShowBadge(true)
                mChannel.setSound(
                        Uri.parse("android.resource://" + context.applicationContext.packageName + "/raw/push_ring"),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build()
                )
                manager.createNotificationChannel(mChannel)
            }
            imMsgNotificationChannel = mChannel
            LogUtils.v(TAG, "create msg channel success--$channelId")
        }
    }

    /**
     * The call version of createChannel: fixed call name and description, the push_av_call sound,
     * and the result stored in the call channel field instead of the chat field.
     */
    private fun createCallChannel(manager: NotificationManager?, context: Context?, channelId: String) {
        if (manager == null || context == null) return
        if (TextUtils.isEmpty(channelId)) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var mChannel = manager.getNotificationChannel(channelId)
            if (mChannel == null) {
                LogUtils.v(TAG, "create call msg channel--$channelId")
                mChannel = NotificationChannel(channelId, "语音通话即时通信", NotificationManager.IMPORTANCE_HIGH)
                mChannel.description = "会议邀请、音视频邀请等"
                mChannel.vibrationPattern = AbstractIMMessageReceiver.VIBRATION_PATTERN
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mChannel.setShowBadge(true)
                mChannel.setSound(
                        Uri.parse("android.resource://" + context.applicationContext.packageName + "/raw/push_av_call"),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build()
                )
                manager.createNotificationChannel(mChannel)
            }
            callMsgNotificationChannel = mChannel
            LogUtils.v(TAG, "create call msg channel success--$channelId")
        }
    }

    /**
     * Deletes every channel of this app except, on Xiaomi, ids containing "xiaomi" or "mipush",
     * and on Huawei/Honor, ids containing "huawei". On other devices nothing is kept, including
     * KEEP_ALIVE_MSG_CHANNEL, which registration then recreates. Example on Huawei: IM_MSG_CHANNEL
     * is deleted and com.huawei.android.pushagent is kept. Matching is case sensitive.
     */
    private fun clearOldChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val c = Cxt.get()
            val notificationManager = c.applicationContext.getSystemService(NotificationManager::class.java) ?: return
            try {
                LogUtils.v(TAG, "start clear channel function")
                for (chl in notificationManager.notificationChannels) {
                    LogUtils.v(TAG, "clear custom channel:" + chl.id + "---name:" + chl.name)
                    if (isXiaomiBrand()) {
                        if (chl.id.contains(XIAOMI_BRAND) || chl.id.contains("mipush")) {
                            continue
                        }
                    } else if (isHuaweiBrand()) {
                        if (chl.id.contains(HUAWEI_BRAND)) {
                            continue
                        }
                    }
                    notificationManager.deleteNotificationChannel(chl.id)
                }
            } catch (ee: Exception) {
                ee.printStackTrace()
                LogUtils.e(TAG, "clear Channel Error:" + ee.message)
                notificationManager.cancelAll()
                LogUtils.v(TAG, "clear All Notification---")
            }
        }
    }

    /**
     * Only acts while a call is in progress. It deletes the channels used on this vendor's path so
     * that push notifications do not appear during the call. The cached channel fields are not
     * cleared, so the getters do not re-register after these deletions and keep returning the old
     * channel objects.
     */
    fun disableChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AudioVideoCallContext.isCallingNow) {
            val c = Cxt.get()
            val notificationManager = c.applicationContext.getSystemService(NotificationManager::class.java) ?: return
            try {
                LogUtils.v(TAG, "start disable channel function")
                if (isXiaomiBrand()) {
                    notificationManager.deleteNotificationChannel(NotificationChannelConstant.PUSH_CHANNEL_1)
                    notificationManager.deleteNotificationChannel(NotificationChannelConstant.PUSH_CHANNEL_2)
                    notificationManager.deleteNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_1)
                    notificationManager.deleteNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_2)
                    LogUtils.v(TAG, "Disable Xiao mi Channel")
                } else if (isHuaweiBrand()) {
                    notificationManager.deleteNotificationChannel("com.huawei.android.pushagent")
                    notificationManager.deleteNotificationChannel("IM_MSG_CHANNEL")
                    notificationManager.deleteNotificationChannel("IM_AV_CALL_MSG_CHANNEL")
                    LogUtils.v(TAG, "Disable HuaWei Channel")
                    if (isHarmonyOs()) {
                        LogUtils.v(TAG, "disableChannel----harmony os")
                        // Suffixed push-agent channels, which handleHarmonyChannels may have
                        // adopted, are deleted as well as the plain id.
                        for (chl in notificationManager.notificationChannels) {
                            if (chl != null && chl.id != null && chl.id.contains("com.huawei.android.pushagent")) {
                                notificationManager.deleteNotificationChannel(chl.id)
                            }
                        }
                        LogUtils.v(TAG, "disableChannel----deleteChannel")
                        // The call state is read again here; if the call has ended since the first
                        // check, any pending repeat is cancelled instead of started.
                        if (AudioVideoCallContext.isCallingNow) {
                            HandlerThreadUtils.runOnGlobalWorkThread(harmonyCloseRunnable)
                            LogUtils.i(TAG, "disableChannel----post---harmonyCloseRunnable")
                        } else {
                            HandlerThreadUtils.removeOnGlobalWorkThread(harmonyCloseRunnable)
                            LogUtils.i(TAG, "disableChannel----remove---harmonyCloseRunnable")
                        }
                    }
                } else {
                    notificationManager.deleteNotificationChannel("IM_MSG_CHANNEL")
                    notificationManager.deleteNotificationChannel("IM_AV_CALL_MSG_CHANNEL")
                    LogUtils.v(TAG, "Disable Other Channel")
                }
            } catch (ee: Exception) {
                ee.printStackTrace()
                LogUtils.e(TAG, "Disable Channel Error:" + ee.message)
                notificationManager.cancelAll()
                LogUtils.v(TAG, "Cancel All Notification---")
            }
        }
    }

    /**
     * One shared instance, so the object that removeOnGlobalWorkThread is asked to remove is the
     * same one that was posted.
     */
    private object HarmonyCloseRunnable : Runnable {
        override fun run() {
            disableHarmonyNotification()
        }
    }

    private val harmonyCloseRunnable: Runnable = HarmonyCloseRunnable

    /**
     * 鸿蒙系统通话中删除推送渠道，通话未结束时每隔1秒重复执行
     */
    internal fun disableHarmonyNotification() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (AudioVideoCallContext.isCallingNow) {
                    val c = Cxt.get()
                    val notificationManager = c.applicationContext.getSystemService(NotificationManager::class.java) ?: return
                    if (isHarmonyOs()) {
                        for (chl in notificationManager.notificationChannels) {
                            if (chl != null && chl.id != null && chl.id.contains("com.huawei.android.pushagent")) {
                                notificationManager.deleteNotificationChannel(chl.id)
                            }
                        }
                        LogUtils.v(TAG, "disableHarmonyNotification----deleteChannel")
                        if (AudioVideoCallContext.isCallingNow) {
                            HandlerThreadUtils.runOnGlobalWorkThreadDelay(harmonyCloseRunnable, 1000)
                            LogUtils.i(TAG, "disableHarmonyNotification----post--harmonyCloseRunnable")
                        } else {
                            LogUtils.i(TAG, "disableHarmonyNotification----remove--harmonyCloseRunnable")
                            HandlerThreadUtils.removeOnGlobalWorkThread(harmonyCloseRunnable)
                        }
                    }
                } else {
                    LogUtils.i(TAG, "disableHarmonyNotification----AudioVideoCall is stop.remove--harmonyCloseRunnable")
                    HandlerThreadUtils.removeOnGlobalWorkThread(harmonyCloseRunnable)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG, "disableHarmonyNotification--Error:" + e.message)
        }
    }

    /**
     * Returns null when the context is null, when app notifications are turned off, below Android
     * O, or when the app has no channels. On Huawei/Honor each entry carries the cached chat
     * channel's id and a fixed description instead of that channel's own values. Example: three
     * system channels give three identical entries. Elsewhere each entry mirrors one system
     * channel's id and description.
     */
    fun getAllNotificationChannelInfo(context: Context?): List<NotificationChannelInfo>? {
        if (context == null) {
            return null
        }
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val isNotificationEnabled = notificationManagerCompat.areNotificationsEnabled()
        if (isNotificationEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channels = notificationManager.notificationChannels
                if (CommonUtils.isListEmpty(channels)) {
                    return null
                }
                val channelInfos = mutableListOf<NotificationChannelInfo>()
                channels.forEach {
                    val channelInfo = NotificationChannelInfo()
                    if (NotificationChannelManager.isHuaweiBrand()) {
                        channelInfo.apply {
                            channelId = imMsgNotificationChannel!!.id
                            channelDes = "普通消息、文本消息的提醒"
                        }

                    } else {
                        channelInfo.apply {
                            channelId = it.id
                            channelDes = it.description
                        }
                    }
                    channelInfos.add(channelInfo)
                }
                return channelInfos
            }
        }
        return null
    }

    /**
     * Not called from any method in this object. The getter it calls may trigger a registration
     * first.
     */
    private fun checkImChannelEnabled(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chl = getImMsgNotificationChannel()!!
            return NotificationChannelManager.isNotificationChannelEnabled(context, chl.id)
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getImMsgNotificationChannel(): NotificationChannel? {
        if (imMsgNotificationChannel == null) {
            registerNotificationChannel(Cxt.get())
        }
        return imMsgNotificationChannel
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getCallMsgNotificationChannel(): NotificationChannel? {
        if (callMsgNotificationChannel == null) {
            registerNotificationChannel(Cxt.get())
        }
        return callMsgNotificationChannel
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getKeepAliveNotificationChannel(): NotificationChannel? {
        if (keepAliveNotificationChannel == null) {
            registerNotificationChannel(Cxt.get())
        }
        return keepAliveNotificationChannel
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getImMsgNotificationChannelId(): String {
        val chl = getImMsgNotificationChannel()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && chl != null)
            chl.id
        else
            ""
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getKeepAliveNotificationChannelId(): String {
        val kac = getKeepAliveNotificationChannel()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && kac != null)
            kac.id
        else
            ""
    }

    /**
     * 是否为华为/荣耀机型
     */
    private fun isHuaweiBrand(): Boolean {
        val mf = Build.MANUFACTURER
        val bd = Build.BRAND
        if (StringUtils.isNotBlank(mf)) {
            val lowerCaseMf = mf.lowercase(java.util.Locale.getDefault())
            if (lowerCaseMf.contains(HUAWEI_BRAND)) {
                return true
            }
        }
        if (StringUtils.isNotBlank(bd)) {
            val lowerCaseBd = bd.lowercase(java.util.Locale.getDefault())
            if (lowerCaseBd.contains(HONOR_BRAND)) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the OS brand through reflection on a Huawei system class. Any failure, such as the
     * class being absent on other vendors' devices, is logged and gives false. The method is
     * static, so the receiver passed to invoke is ignored.
     */
    private fun isHarmonyOs(): Boolean {
        try {
            val buildExClass = Class.forName("com.huawei.system.BuildEx")
            val osBrandMethod = buildExClass.getMethod("getOsBrand")
            val osBrand = osBrandMethod?.invoke(buildExClass)
            // Exact, case-sensitive comparison; only the string "harmony" counts.
            return HARMONY_BRAND == osBrand
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG, "isHarmonyOs Error:" + e.message)
        }
        return false
    }

    /**
     * 小米机型
     */
    private fun isXiaomiBrand(): Boolean {
        val mf = Build.MANUFACTURER
        if (StringUtils.isNotBlank(mf)) {
            val lowerCaseMf = mf.lowercase(java.util.Locale.getDefault())
            if (lowerCaseMf.contains(XIAOMI_BRAND)) {
                return true
            }
        }
        return false
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun isImNotificationChannelEnabled(context: Context?): Boolean {
        if (imMsgNotificationChannel == null || context == null) {
            return false
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isNotificationChannelEnabled(context.applicationContext, imMsgNotificationChannel!!.id)
        } else {
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun isKeepAliveNotificationChannelEnabled(context: Context?): Boolean {
        if (keepAliveNotificationChannel == null || context == null) {
            return false
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isNotificationChannelEnabled(context.applicationContext, keepAliveNotificationChannel!!.id)
        } else {
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun isCallNotificationChannelEnabled(context: Context?): Boolean {
        if (callMsgNotificationChannel == null || context == null) {
            return false
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isNotificationChannelEnabled(context.applicationContext, callMsgNotificationChannel!!.id)
        } else {
            false
        }
    }

    /**
     * The app-wide notification switch is checked first. At O and above the channel must also
     * exist and must not be at IMPORTANCE_NONE, which is what the user gets by turning the channel
     * off. A null context or an empty id returns false.
     */
    fun isNotificationChannelEnabled(context: Context?, channelId: String?): Boolean {
        if (context == null) {
            return false
        }
        if (TextUtils.isEmpty(channelId)) {
            return false
        }
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val isNotificationEnabled = notificationManagerCompat.areNotificationsEnabled()
        if (isNotificationEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notificationChannels
                // A channel id the system does not know, for example one deleted by
                // disableChannel, counts as disabled.
                val aChannel = notificationManager.getNotificationChannel(channelId)
                if (aChannel != null) {
                    return aChannel.importance != NotificationManager.IMPORTANCE_NONE
                }
                return false
            }
            //低于 Android O 时以系统通知开关为准
            return true
        }
        return false
    }
}
