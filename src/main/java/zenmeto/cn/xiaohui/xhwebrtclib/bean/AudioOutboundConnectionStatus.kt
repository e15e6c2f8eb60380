/*
 * Carries the send-side counters of one audio stream, on top of the identifying fields of
 * BaseConnectionStatus. packetsSentDiff and bytesSentDiffer are marked as computed, and nothing in
 * this class assigns them, so they read zero until a caller sets them. toString prints these
 * fields and then appends the base class's own description.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.bean

/**
 * 音频发送者
 */
open class AudioOutboundConnectionStatus : BaseConnectionStatus() {

    /**
     * 发送出去的包数量
     */
    var packetsSent: Long = 0

    /**
     * 重新传输的包数量
     */
    var retransmittedPacketsSent: Long = 0

    /**
     * 发送出去的字节长度
     */
    var bytesSent: Long = 0

    /**
     * 重新传输的字节长度
     */
    var retransmittedBytesSent: Long = 0

    /*计算得到的属性*/

    /**
     * 发送出去的包数量的差值
     */
    var packetsSentDiff: Long = 0L

    /**
     * 发送出去的字节长度的差值
     */
    var bytesSentDiffer: Long = 0L

    override fun toString(): String {
        return "AudioOutboundConnectionStatus(" +
                "packetsSent=$packetsSent" +
                ", retransmittedPacketsSent=$retransmittedPacketsSent" +
                ", bytesSent=$bytesSent" +
                ", retransmittedBytesSent=$retransmittedBytesSent" +
                ", packetsSentDiff=$packetsSentDiff" +
                ", bytesSentDiffer=$bytesSentDiffer" +
                "), ${super.toString()}"
    }
}
