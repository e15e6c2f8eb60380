/*
 * Generic envelope for one stats report, labelled by key, id and type, with a timestamp and a
 * typed info payload. When info is a BaseMeetingConnectionStatus, equality and hashing follow its
 * ssrc, so reports with the same ssrc collapse into one entry in sets and maps. Any other payload
 * falls back to identity.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

/**
 *Description:连接状态包
 */
open class MeetingConnectionStatus<T> : Serializable {
    var key = ""   //使用key类型来区分
    var id = ""
    var type = ""
    var timeStamp = 0L
    var info: T? = null
    var isValid = true

    override fun equals(other: Any?): Boolean {
        // If either side's info is not a BaseMeetingConnectionStatus, this falls through to
        // identity comparison.
        if (info is BaseMeetingConnectionStatus && other is MeetingConnectionStatus<*>) {
            val otherInfo = other.info
            if (otherInfo is BaseMeetingConnectionStatus) {
                val ssrc = (info as BaseMeetingConnectionStatus).ssrc
                val otherSrc = otherInfo.ssrc
                return ssrc == otherSrc
            }
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        val currentInfo = info
        if (currentInfo is BaseMeetingConnectionStatus) {
            return currentInfo.ssrc.hashCode()
        }
        return super.hashCode()
    }

    override fun toString(): String {
        return "MeetingConnectionStatus(key='$key', id='$id', type='$type', timeStamp=$timeStamp, info=$info, isValid=$isValid)"
    }

}
