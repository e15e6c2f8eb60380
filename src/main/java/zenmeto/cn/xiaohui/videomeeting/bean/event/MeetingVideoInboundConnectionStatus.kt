/*
 * Holds received-video statistics for one stream: firCount, pliCount, nackCount and sliCount,
 * packet, byte, loss and decoded-frame totals, jitter and loss fraction. Diff fields give the
 * change since the previous sample, and toString appends the base class fields.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

/**
 * 接收视频状态
 */
open class MeetingVideoInboundConnectionStatus : BaseMeetingConnectionStatus() {
    var firCount = 0L
    var pliCount = 0L
    var nackCount = 0L
    var sliCount = 0L
    var packetsReceived = 0L
    var bytesReceived = 0L
    var jitter = 0.0//视频因素
    var packetsLost = 0L
    var fractionLost = 0.0
    /**
     * Counts frames rather than packets, unlike the neighbouring totals.
     */
    var framesDecoded = 0L
    var packetsReceivedDiff = 0L  // 差
    var bytesReceivedDiff = 0L
    var packetsLostDiff = 0L

    override fun toString(): String {
        return "MeetingVideoInboundConnectionStatus(firCount=$firCount, pliCount=$pliCount, nackCount=$nackCount, sliCount=$sliCount, packetsReceived=$packetsReceived, bytesReceived=$bytesReceived, jitter=$jitter, packetsLost=$packetsLost, fractionLost=$fractionLost, framesDecoded=$framesDecoded, packetsReceivedDiff=$packetsReceivedDiff, bytesReceivedDiff=$bytesReceivedDiff, packetsLostDiff=$packetsLostDiff), ${super.toString()}"
    }
}
