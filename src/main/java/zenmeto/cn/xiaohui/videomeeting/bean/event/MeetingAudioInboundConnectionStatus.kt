/*
 * Holds received-audio statistics for one stream: running totals, jitter and loss fraction, plus
 * Diff fields for the change since the previous sample, with toString appending the base class
 * fields.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

/**
 * 接收语音状态
 */
open class MeetingAudioInboundConnectionStatus : BaseMeetingConnectionStatus() {
    var packetsReceived = 0L //总包量
    var bytesReceived = 0L
    var packetsLost = 0L
    var lastPacketReceivedTimestamp = 0.0
    var jitter = 0.0
    var fractionLost = 0.0
    /**
     * Nothing here computes the Diff fields; whoever fills the object sets them.
     */
    var packetsReceivedDiff = 0L //差
    var bytesReceivedDiff = 0L
    var packetsLostDiff = 0L

    override fun toString(): String {
        return "MeetingAudioInboundConnectionStatus(packetsReceived=$packetsReceived, bytesReceived=$bytesReceived, packetsLost=$packetsLost, lastPacketReceivedTimestamp=$lastPacketReceivedTimestamp, jitter=$jitter, fractionLost=$fractionLost, packetsReceivedDiff=$packetsReceivedDiff, bytesReceivedDiff=$bytesReceivedDiff, packetsLostDiff=$packetsLostDiff), ${super.toString()}"
    }
}
