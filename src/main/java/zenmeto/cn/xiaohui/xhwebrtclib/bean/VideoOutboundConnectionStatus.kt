/*
 * Carries the send-side statistics of one video stream on top of BaseConnectionStatus: packet and
 * byte totals, their retransmitted counts, frames encoded and total encode time. packetsSentDiff
 * and bytesSentDiffer are marked as computed and nothing here assigns them, so they read zero
 * until a caller sets them. The packet and byte field names match AudioOutboundConnectionStatus,
 * but the two classes share no type beyond the base.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.bean

/**
 * 视频发送者
 */
open class VideoOutboundConnectionStatus : BaseConnectionStatus() {

    /**
     * Feedback message counts named after the RTCP types FIR, PLI, NACK and SLI, followed by
     * qpSum; each defaults to zero.
     */
    var firCount: Long = 0L
    var pliCount: Long = 0L
    var nackCount: Long = 0L
    var sliCount: Long = 0L
    var qpSum: Long = 0L

    /**
     * 发送包数量
     */
    var packetsSent: Long = 0

    /**
     * 重新传输的数据包数量
     */
    var retransmittedPacketsSent: Long = 0

    /**
     * 发送数据包字节长度
     */
    var bytesSent: Long = 0

    /**
     * 重新传输的数据包字节长度
     */
    var retransmittedBytesSent: Long = 0

    /**
     * 编码的帧数
     */
    var framesEncoded: Long = 0L

    /**
     * 编码视频帧花费的总时间
     */
    var totalEncodeTime: Double = 0.0

    /*计算得到的属性*/

    /**
     * 发送包数量的差值
     */
    var packetsSentDiff: Long = 0L

    /**
     * 发送数据包字节长度差值
     */
    var bytesSentDiffer: Long = 0L

    override fun toString(): String {
        return "VideoOutboundConnectionStatus(" +
                "firCount=$firCount" +
                ", pliCount=$pliCount" +
                ", nackCount=$nackCount" +
                ", sliCount=$sliCount" +
                ", qpSum=$qpSum" +
                ", packetsSent=$packetsSent" +
                ", retransmittedPacketsSent=$retransmittedPacketsSent" +
                ", bytesSent=$bytesSent" +
                ", retransmittedBytesSent=$retransmittedBytesSent" +
                ", framesEncoded=$framesEncoded" +
                ", totalEncodeTime=$totalEncodeTime" +
                ", packetsSentDiff=$packetsSentDiff" +
                ", bytesSentDiffer=$bytesSentDiffer" +
                "), ${super.toString()}"
    }
}
