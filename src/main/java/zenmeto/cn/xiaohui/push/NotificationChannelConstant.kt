/*
 * Holds the ids, user-facing names, descriptions and importance levels for the app's notification
 * channels, plus push channel ids built from the package name. The four @JvmField values are
 * computed when the object is first initialized through Cxt.get(), so that call must already
 * return a usable context at that point. The names and descriptions are Chinese labels shown to
 * users.
 */
package zenmeto.cn.xiaohui.push

import android.app.NotificationManager
import com.lanvalor.xhcommonlib.utils.Cxt

object NotificationChannelConstant {

    const val IM_MSG_CHANNEL_ID = "IM_MSG_CHANNEL"
    const val IM_MSG_CHANNEL_NAME = "普通消息即时通信"
    const val IM_MSG_CHANNEL_DESC = "普通消息、文本消息的提醒"
    /**
     * All three channels with ids here use high importance.
     */
    const val IM_MSG_CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

    const val IM_AV_CALL_CHANNEL_ID = "IM_AV_CALL_MSG_CHANNEL"
    const val IM_AV_CALL_CHANNEL_NAME = "语音通话即时通信"
    const val IM_AV_CALL_CHANNEL_DESC = "会议邀请、音视频邀请等"
    const val IM_AV_CALL_CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

    const val KEEP_ALIVE_CHANNEL_ID = "KEEP_ALIVE_MSG_CHANNEL"
    const val KEEP_ALIVE_CHANNEL_NAME = "保活服务"
    const val KEEP_ALIVE_CHANNEL_DESC = "普通消息收发、音视频保活等"
    const val KEEP_ALIVE_CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH


    /**
     * The marketing and general channels get only a name and description here, with no id or
     * importance.
     */
    const val MARKETING_CHANNEL_NAME = "营销通知"
    const val MARKETING_CHANNEL_DESC = "营销通知，推送"
    const val GENERAL_CHANNEL_NAME = "普通通知"
    const val GENERAL_CHANNEL_DESC = "普通消息、文本消息的提醒"

    /**
     * Example: for package p this yields "mipush|p|high_custom_1".
     */
    @JvmField
    var MI_PUSH_CHANNEL_1 = "mipush|" + Cxt.get().packageName + "|high_custom_1"

    @JvmField
    var MI_PUSH_CHANNEL_2 = "mipush|" + Cxt.get().packageName + "|high_custom_2"

    /**
     * Same format as the mipush ids but with an empty prefix before the first "|".
     */
    @JvmField
    var PUSH_CHANNEL_1 = "|" + Cxt.get().packageName + "|high_custom_1"

    @JvmField
    var PUSH_CHANNEL_2 = "|" + Cxt.get().packageName + "|high_custom_2"

    const val HUAWEI_PUSH_PACKAGE = "com.huawei.android.pushagent"


}
