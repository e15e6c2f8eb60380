/*
 * Holds mutable outbound video counters, encode totals and two delta fields on top of
 * BaseMeetingConnectionStatus; every field starts at zero and is filled in from outside.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

open class MeetingVideoOutboundConnectionStatus  : BaseMeetingConnectionStatus() {
    var firCount: Long = 0
    var pliCount: Long = 0
    var nackCount: Long = 0
    var sliCount: Long = 0
    var qpSum: Long = 0
    var packetsSent: Long = 0
    var retransmittedPacketsSent: Long = 0
    var bytesSent: Long = 0
    /*
     * 重传的RTP数据包的总字节数
     */
    var retransmittedBytesSent: Long = 0
    /*
     * 已编码的视频帧总数
     */
    var framesEncoded: Long = 0
    /*
     * 对所有已编码帧进行编码所用的总时间
     */
    var totalEncodeTime: Double = 0.0


    //差值
    var packetsSentDiff: Long = 0
    /**
     * No code here computes the deltas; callers must set them or they read zero.
     */
    var bytesSentDiffer: Long = 0

    override fun toString(): String {
        // Appends the parent's toString so base fields follow this class's own.
        return "MeetingVideoOutboundConnectionStatus(firCount=$firCount, pliCount=$pliCount, nackCount=$nackCount, sliCount=$sliCount, qpSum=$qpSum, packetsSent=$packetsSent, retransmittedPacketsSent=$retransmittedPacketsSent, bytesSent=$bytesSent, retransmittedBytesSent=$retransmittedBytesSent, framesEncoded=$framesEncoded, totalEncodeTime=$totalEncodeTime, packetsSentDiff=$packetsSentDiff, bytesSentDiffer=$bytesSentDiffer), ${super.toString()}"
    }
}
