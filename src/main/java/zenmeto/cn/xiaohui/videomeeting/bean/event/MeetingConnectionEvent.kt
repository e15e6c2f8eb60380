/*
 * Carries one user's connection statistics and turns the latest interval's packet loss into a
 * display grade and formatted strings. packetsLostPercent derives the loss from packetsLostDiff
 * and packetsReceivedDiff. netWorkStatus compares that loss with two thresholds read from the
 * meeting config when the object is built. The Str properties format values for display with a
 * one-decimal DecimalFormat.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import com.lanvalor.xhcommonlib.utils.gson.XhExpose

import java.io.Serializable
import java.text.DecimalFormat

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext

/**
 * 视频码率包
 * */
@XhExpose
open class MeetingConnectionEvent : Serializable {
    var userName: String = ""
    var userNickName: String = ""
    /**
     * Pattern "0.0" prints one decimal place and at least one integer digit, so 0.05 becomes "0.1"
     * and 7.25 becomes "7.2" or "7.3" depending on rounding.
     */
    private val decimalFormat = DecimalFormat("0.0")
    var packetsLostDiff = 0L
    var packetsLostTotal = 0L
    var packetsReceivedDiff = 0L
    var bytesSentDiff = 0L
    var bytesReceivedDiff = 0L
    var packetsSent = 0L   //自己发出包
    var packetsSentDiff = 0L   //自己发出包差值
    var packetsReceived = 0L  //收到总包
    var jitter = 0.0    //网络抖动
    var connectTime = 0L   //连接时间
    var isValid = false
    /**
     * packetsLostPercent is a fraction from 0 to 1, not a percent. The thresholds are compared on
     * that scale. They fall back to 0.05 and 0.1 when there is no context or config.
     */
    private val netWorkMinThreshold: Double = MeetingContext.getInstanceOrNull()?.meetingConfig?.minCheckPointOfAudio?: 0.05 //网络保守值
    /**
     * Both thresholds are read once at construction, so a later config change only affects objects
     * created after it.
     */
    private val netWorkMaxThreshold: Double = MeetingContext.getInstanceOrNull()?.meetingConfig?.maxCheckPointOfAudio?: .1 //网络保守值

    @NetWorkStatus
    var netWorkStatus = 0
        get() = when {
            // With the default thresholds, a loss of 0.03 grades good, 0.08 grades normal and 0.2
            // grades bad; the boundaries 0.05 and 0.1 fall into the lower grade.
            packetsLostPercent <= netWorkMinThreshold -> NET_WORK_TYPE_GOOD
            packetsLostPercent > netWorkMinThreshold && packetsLostPercent <= netWorkMaxThreshold -> NET_WORK_TYPE_NORMAL
            packetsLostPercent > netWorkMaxThreshold -> NET_WORK_TYPE_BAD
            else -> NET_WORK_TYPE_NONE
        }

    /**
     * Loss fraction for the last interval: 5 lost and 95 received gives 5 / 100 = 0.05. It is 0
     * when no packets were lost.
     */
    private val packetsLostPercent: Float
        get() {
            // The non-zero sum check keeps an empty interval from dividing 0 by 0; with both diffs
            // 0 the result is 0, which grades as good.
            return if (packetsLostDiff + packetsReceivedDiff != 0L && packetsLostDiff != 0L) {
                packetsLostDiff.toFloat() / (packetsLostDiff + packetsReceivedDiff).toFloat()
            } else {
                0f
            }

        }

    /**
     * Scales the fraction to a percent for display, so a loss of 0.05 shows as "5.0".
     */
    val packetsLostPercentStr: String
        get() = decimalFormat.format(packetsLostPercent * 100)

    val jitterStr: String
        get() = decimalFormat.format(jitter)

    val bytesSentStr: String
        get() {
            // Divides by 1024 and truncates, so 3000 bytes shows as "2"; a zero diff shows "--".
            return if (bytesSentDiff == 0L) {
                "--"
            } else (bytesSentDiff.toFloat() / Math.pow(1024.0, 1.0).toFloat()).toInt().toString()
        }

    override fun toString(): String {
        return "MeetingConnectionEvent(userName='$userName', userNickName='$userNickName', decimalFormat=$decimalFormat, packetsLostDiff=$packetsLostDiff, packetsLostTotal=$packetsLostTotal, packetsReceivedDiff=$packetsReceivedDiff, bytesSentDiff=$bytesSentDiff, bytesReceivedDiff=$bytesReceivedDiff, packetsSent=$packetsSent, packetsSentDiff=$packetsSentDiff, packetsReceived=$packetsReceived, jitter=$jitter, connectTime=$connectTime, isValid=$isValid)"
    }

    /**
     * Source retention means this marker only documents which constants belong in netWorkStatus;
     * nothing checks it at runtime.
     */
    @MustBeDocumented
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class NetWorkStatus
    companion object {
        const val NET_WORK_TYPE_NONE = 0  //网络未知
        const val NET_WORK_TYPE_GOOD = 1  //网络良好
        const val NET_WORK_TYPE_NORMAL = 2 //网络一般
        const val NET_WORK_TYPE_BAD = 3   //网络较差
        const val JANUS = "janus"
    }
}
