/*
 * Carries one user's WebRTC traffic counters for a stats interval and turns them into display
 * strings and a network quality level. Callers fill the public counters, then read the getters.
 * getPacketsLostPercentStr and netWorkStatus both come from the private packetsLostPercent ratio,
 * which is recomputed on every read from packetsLostDiff and packetsReceivedDiff, so those two
 * must be set before reading.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.event

import com.lanvalor.xhcommonlib.utils.gson.XhExpose
import zenmeto.cn.xiaohui.log.LogUtils
import java.io.Serializable
import java.text.DecimalFormat
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@XhExpose
open class ConnectionEvent : Serializable {

    companion object {
        private const val TAG = "VideoCall>>ConnectionEvent"
        const val NET_WORK_TYPE_NONE = 0
        const val NET_WORK_TYPE_GOOD = 1
        const val NET_WORK_TYPE_NORMAL = 2
        const val NET_WORK_TYPE_BAD = 3

        const val JANUS = "janus"
    }

    private val packetsLostPercent: Float
        get() {
            // Loss ratio for the latest interval is lost / (lost + received), and it is 0 when
            // nothing was lost or the sum is 0, so it never divides by zero. Example: 5 lost and 95
            // received gives 0.05.
            return if (packetsLostDiff != 0L && packetsLostDiff + packetsReceivedDiff != 0L) {
                packetsLostDiff / (packetsLostDiff + packetsReceivedDiff).toFloat()
            } else 0.00F
        }

    var userName = ""
    var userNickName = ""
    /**
     * Pattern "0.0" keeps one decimal place, so a 0.05 loss ratio shown as a percent becomes
     * "5.0".
     */
    private val decimalFormat = DecimalFormat("0.0")

    var packetsLostDiff = 0L
    var packetsLostTotal = 0L
    var packetsReceivedDiff = 0L
    var bytesSentDiff = 0L
    var bytesReceivedDiff = 0L
    var packetsSent = 0L
    var packetsSentDiff = 0L
    var packetsReceived = 0L
    var jitter = 0.0
    var connectTime = 0L

    var isValid = false


    /**
     * Shown in whole KiB, truncated: 3000 bytes gives 2.93, printed as "2"; a zero diff shows
     * "--".
     */
    fun getBytesSentStr(): String =
        if (bytesSentDiff == 0L) "--" else (bytesSentDiff.toFloat() / 1024).toInt().toString()

    fun getPacketsLostPercentStr(): String = decimalFormat.format(packetsLostPercent * 100)

    fun getJitterStr(): String = decimalFormat.format(jitter)

    @NetWorkStatus
    val netWorkStatus: Int
        get() {
            if (packetsLostPercent > 0.000000f) {
                LogUtils.w(TAG, "webrtc packets lost percent: $packetsLostPercent")
            }
            // Bands by loss ratio: up to 0.05 inclusive is GOOD, above that up to 0.10 is NORMAL,
            // and up to 0.20 is BAD; anything higher or negative is NONE. So 0.12 yields BAD and
            // 0.25 yields NONE.
            return when {
                packetsLostPercent in 0.000000f..0.050000f -> NET_WORK_TYPE_GOOD
                packetsLostPercent > 0.050000f && packetsLostPercent <= 0.100000f -> NET_WORK_TYPE_NORMAL
                packetsLostPercent > 0.100000f && packetsLostPercent <= 0.200000f -> NET_WORK_TYPE_BAD
                else -> NET_WORK_TYPE_NONE
            }
        }

    override fun toString(): String {
        return "ConnectionEvent(userName='$userName', userNickName='$userNickName', decimalFormat=$decimalFormat, packetsLostDiff=$packetsLostDiff, packetsLostTotal=$packetsLostTotal, packetsReceivedDiff=$packetsReceivedDiff, bytesSentDiff=$bytesSentDiff, bytesReceivedDiff=$bytesReceivedDiff, packetsSent=$packetsSent, packetsSentDiff=$packetsSentDiff, packetsReceived=$packetsReceived, jitter=$jitter, connectTime=$connectTime, isValid=$isValid)"
    }

    /**
     * Marks values meant to be one of the NET_WORK_TYPE_* constants; SOURCE retention drops it
     * after compilation.
     */
    @Target(
        AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY
    )
    @Retention(AnnotationRetention.SOURCE)
    @MustBeDocumented
    annotation class NetWorkStatus
}
