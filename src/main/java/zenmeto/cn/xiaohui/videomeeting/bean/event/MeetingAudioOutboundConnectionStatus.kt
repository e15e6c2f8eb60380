/*
 * Holds sent-audio statistics for one stream: total and retransmitted packet and byte counts plus
 * the change since the last sample, with toString appending the base class fields.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

open class MeetingAudioOutboundConnectionStatus : BaseMeetingConnectionStatus() {
    var packetsSent: Long = 0 //总发送包量
    var retransmittedPacketsSent: Long = 0
    var bytesSent: Long = 0
    var retransmittedBytesSent: Long = 0
    var packetsSentDiff: Long = 0 //较上次的差值
    /**
     * The bytes counterpart of packetsSentDiff, kept under this differently spelled name.
     */
    var bytesSentDiffer: Long = 0

    override fun toString(): String {
        return "MeetingAudioOutboundConnectionStatus(packetsSent=$packetsSent, retransmittedPacketsSent=$retransmittedPacketsSent, bytesSent=$bytesSent, retransmittedBytesSent=$retransmittedBytesSent, packetsSentDiff=$packetsSentDiff, bytesSentDiffer=$bytesSentDiffer), ${super.toString()}"
    }
}
