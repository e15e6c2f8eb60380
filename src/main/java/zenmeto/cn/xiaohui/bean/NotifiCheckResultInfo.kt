/*
 * Reports whether notifications are enabled, along with any notification channels found.
 */
package zenmeto.cn.xiaohui.bean

import zenmeto.cn.xiaohui.common.notification.NotificationChannelInfo

class NotifiCheckResultInfo{
    /**
     * With no arguments, notifications count as off and channels stay null.
     */
    constructor() : this(false, null)
    constructor(isNotifyOn: Boolean =false, channels: List<NotificationChannelInfo>?=null) {
        this.isNotifyOn = isNotifyOn
        this.channels = channels
    }
    var isNotifyOn = false

    var channels: List<NotificationChannelInfo>? = null
    override fun toString(): String {
        return "NotifiCheckResultInfo(isNotifyOn=$isNotifyOn, channels=$channels)"
    }

}
