/*
 * Builds the Android 8+ notification channels that the vendor creators share: keep-alive, call and
 * ordinary message. Each helper checks its inputs and the SDK level, then looks the channel up by
 * id. Only when the system has no channel with that id does it build one with high importance,
 * public lockscreen visibility, badges and the shared vibration pattern, and register it. An
 * existing channel is returned as is, so attributes set here never reach a device that already
 * holds that id. Subclasses supply the message and call entry points and choose the ids.
 */
package zenmeto.cn.xiaohui.common.notification.creator

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.AbstractIMMessageReceiver
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.custom.PushGlobal

abstract class BaseNotificationChannelCreator : INotificationChannelCreator {

    /**
     * Keep-alive creation is fixed here for every subclass and simply forwards to the private
     * builder.
     */
    override fun createKeepAliveNotificationChannel(
        notificationManager: NotificationManager
        , context: Context
    ): NotificationChannel? {
        return createKeepAliveChannel(notificationManager, context)
    }

    /**
     * --android 8 create keep alive Service channel
     */
    private fun createKeepAliveChannel(notificationManager: NotificationManager?, context: Context?): NotificationChannel? {
        // A null manager or context yields null instead of an exception, and callers store that
        // null as the channel.
        if (null == notificationManager || null == context) {
            return null
        }
        // NotificationChannel exists only from API 26, so older devices get null here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        // Looking up by id first makes repeated calls reuse the registered channel instead of
        // building a new one.
        var keepMsgChannel = notificationManager.getNotificationChannel("KEEP_ALIVE_MSG_CHANNEL")
        if (keepMsgChannel == null) {
            LogUtils.i(TAG, "create keep alive channel")
            val importance = NotificationManager.IMPORTANCE_HIGH
            keepMsgChannel = NotificationChannel(
                "KEEP_ALIVE_MSG_CHANNEL"
                , "保活服务", importance
            )
            keepMsgChannel.description = "普通消息收发、音视频保活等"
            keepMsgChannel.vibrationPattern = AbstractIMMessageReceiver.VIBRATE_PATTERN
            keepMsgChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            keepMsgChannel.setShowBadge(true)
            // A null sound combined with ringtone audio attributes means this channel plays no
            // sound.
            keepMsgChannel.setSound(
                null,
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            notificationManager.createNotificationChannel(keepMsgChannel)
        }
        // This line is logged on both paths, so "success" means the channel was found or created,
        // not necessarily that it is new.
        LogUtils.i(TAG, "create keep alive channel success")
        return keepMsgChannel
    }

    /**
     * --android 8 create av_call Service channel.
     */
    protected fun createCallMsgChannel(notificationManager: NotificationManager?, context: Context?, channelId: String)
            : NotificationChannel? {
        // An empty channelId also returns null, because a channel cannot be looked up or
        // registered without an id.
        if (null == notificationManager || null == context || TextUtils.isEmpty(channelId)) {
            return null
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        var callMsgChannel = notificationManager.getNotificationChannel(channelId)
        if (callMsgChannel == null) {
            LogUtils.i(TAG, "create call msg channel--$channelId")
            val importance = NotificationManager.IMPORTANCE_HIGH
            callMsgChannel = NotificationChannel(channelId, "语音通话即时通信", importance)
            callMsgChannel.description = "会议邀请、音视频邀请等"
            callMsgChannel.vibrationPattern = AbstractIMMessageReceiver.VIBRATE_PATTERN
            callMsgChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            callMsgChannel.setShowBadge(true)
            // The sound URI joins the android.resource scheme, PushGlobal.PACKAGE_NAME and the raw
            // resource id of incoming_call_sound.
            val uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + PushGlobal.PACKAGE_NAME + "/raw/" + R.raw.incoming_call_sound)
            callMsgChannel.setSound(
                uri,
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            notificationManager.createNotificationChannel(callMsgChannel)
        }
        LogUtils.i(TAG, "create call msg channel success--$channelId")
        return callMsgChannel
    }

    /**
     * --android 8 create Service channel.
     */
    protected fun createMsgChannel(notificationManager: NotificationManager?, context: Context?, channelId: String
                                   , channelName: String = "普通消息即时通信", channelDesc: String = "语音通话即时通信"): NotificationChannel? {
        // These are the same guards as the call channel. channelName and channelDesc matter only
        // when the channel is first created, because an existing channel comes back without its
        // name or description being touched.
        if (null == notificationManager || null == context || TextUtils.isEmpty(channelId)) {
            return null
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        var msgChannel = notificationManager.getNotificationChannel(channelId)
        if (msgChannel == null) {
            LogUtils.i(TAG, "create msg channel--$channelId")
            val importance = NotificationManager.IMPORTANCE_HIGH
            msgChannel = NotificationChannel(channelId, channelName, importance)
            msgChannel.description = channelDesc
            msgChannel.vibrationPattern = AbstractIMMessageReceiver.VIBRATE_PATTERN
            msgChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            msgChannel.setShowBadge(true)
            // Uses message_sound instead of the call ringtone; the rest of the setup matches the
            // call channel.
            val uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + PushGlobal.PACKAGE_NAME + "/raw/" + R.raw.message_sound)
            msgChannel.setSound(
                uri,
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            notificationManager.createNotificationChannel(msgChannel)
        }
        LogUtils.i(TAG, "create msg channel success--$channelId")
        return msgChannel
    }

    companion object {
        const val TAG = "NotificationChannel>>BaseNotificationChannelCreator"
        /**
         * Each getter builds a new instance on every read. Per-instance state, such as
         * HuaWeiChannelCreator's cache, therefore lasts only as long as the caller keeps that
         * reference.
         */
        val huaWeiChannelCreator: INotificationChannelCreator
            get() = HuaWeiChannelCreator()
        val xiaoMiChannelCreator: INotificationChannelCreator
            get() = XiaoMiChannelCreator()
        val defaultChannelCreator: INotificationChannelCreator
            get() = DefaultChannelCreator()
    }
}
