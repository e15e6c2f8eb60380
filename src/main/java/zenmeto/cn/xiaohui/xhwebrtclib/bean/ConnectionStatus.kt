/*
 * Generic serializable wrapper for one statistics report: its key, id, type and timestamp, the
 * parsed payload in info, and a validity flag. Equality and hashing follow the payload's ssrc, so
 * a hash set would hold one wrapper per stream.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.bean

import java.io.Serializable

open class ConnectionStatus<T> : Serializable {

    /**
     * report key
     */
    var key: String = ""

    /**
     * report id
     */
    var id: String = ""

    /**
     * report type
     */
    var type: String = ""

    /**
     * 数据更新的时间戳
     */
    var timeStamp: Long = 0

    /**
     * 实际统计的数据
     */
    var info: T? = null

    /**
     * 采集的状态数据是否是有效的
     */
    var isValid = true;

    override fun equals(other: Any?): Boolean {
        val info = this.info
        // Both payloads must be BaseConnectionStatus; then only ssrc is compared, and key, type,
        // timestamp and the other counters are ignored.
        if (info is BaseConnectionStatus && other is ConnectionStatus<*>) {
            val otherInfo = other.info
            if (otherInfo is BaseConnectionStatus) {
                return info.ssrc == otherInfo.ssrc
            }
        }
        // Otherwise identity applies, so a wrapper with null or non-stat info equals only itself.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        val info = this.info
        if (info is BaseConnectionStatus) {
            // Matches equals: two reports with ssrc 1234 hash alike and compare equal.
            return info.ssrc.hashCode()
        }
        return super.hashCode()
    }

    override fun toString(): String {
        return "ConnectionStatus(" +
                "key='$key'" +
                ", id='$id'" +
                ", type='$type'" +
                ", timeStamp=$timeStamp" +
                ", info=$info" +
                ", isValid=$isValid" +
                ")"
    }


}
