/*
 * Carries the receive-side statistics of one video stream on top of BaseConnectionStatus: packet,
 * byte, loss and decode counters, with jitter and fraction lost kept as doubles. The three Diff
 * fields are marked as computed and never assigned in this class, so they stay zero until a caller
 * fills them in. toString lists these fields and then the base class's text.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.bean

open class VideoInboundConnectionStatus : BaseConnectionStatus() {

    /**
     * Feedback message counts named after the RTCP types FIR, PLI, NACK and SLI; each starts at
     * zero until set.
     */
    var firCount: Long = 0L
    var pliCount: Long = 0L
    var nackCount: Long = 0L
    var sliCount: Long = 0L

    /**
     * 接收到的数据包数量 - packetsReceived
     */
    var packetsReceived: Long = 0

    /**
     * 接收数据包字节长度 - bytesReceived
     */
    var bytesReceived: Long = 0

    /**
     * jitter 视频抖动
     */
    var jitter: Double = 0.0

    /**
     * 丢失数据包数量 - packetsLost
     */
    var packetsLost: Long = 0

    /**
     * 网络不佳的时候，包丢失的百分比
     */
    var fractionLost: Double = 0.0

    /**
     * 成功解码的数量
     */
    var framesDecoded: Long = 0

    /*计算得到的属性*/

    /**
     * 接收到的数据包差值
     */
    var packetsReceivedDiff: Long = 0L

    /**
     * 接收到的数据包字节长度差值
     */
    var bytesReceivedDiff: Long = 0L

    /**
     * 丢失数据包数量差值
     */
    var packetsLostDiff: Long = 0L

    /**
     * This class's fields come first, then a comma and the base description, e.g.
     * "VideoInboundConnectionStatus(firCount=0, ...), BaseConnectionStatus(ssrc=0, ...)".
     */
    override fun toString(): String {
        return "VideoInboundConnectionStatus(" +
                "firCount=$firCount" +
                ", pliCount=$pliCount" +
                ", nackCount=$nackCount" +
                ", sliCount=$sliCount" +
                ", packetsReceived=$packetsReceived" +
                ", bytesReceived=$bytesReceived" +
                ", jitter=$jitter" +
                ", packetsLost=$packetsLost" +
                ", fractionLost=$fractionLost" +
                ", framesDecoded=$framesDecoded" +
                ", packetsReceivedDiff=$packetsReceivedDiff" +
                ", bytesReceivedDiff=$bytesReceivedDiff" +
                ", packetsLostDiff=$packetsLostDiff" +
                "), ${super.toString()}"
    }
}
