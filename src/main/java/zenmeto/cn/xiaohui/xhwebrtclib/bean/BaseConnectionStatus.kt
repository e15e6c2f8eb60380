/*
 * Serializable base for per-stream statistics: the stream's ssrc, transport, track and codec ids,
 * whether it is remote, its media kind and the update timestamp. Subclasses add direction-specific
 * counters and append this toString to their own.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.bean

import java.io.Serializable

open class BaseConnectionStatus : Serializable {

    /**
     * 同步源标识
     */
    var ssrc: Long = 0

    /**
     * 是否是远端流
     */
    var isRemote: Boolean = false

    /**
     * 媒体种类
     */
    var mediaType = ""

    /**
     * 媒体种类
     */
    var kind = ""

    /**
     * TransportId
     */
    var transportId = ""

    /**
     * TrackId
     */
    var trackId = ""

    /**
     * CodecId
     */
    var codecId = ""

    /**
     * 数据更新的时间戳
     */
    var updateTime: Long = 0

    /**
     * 是否是音频流
     */
    fun isAudio(): Boolean {
        // Only kind decides this and mediaType is not consulted, so a kind of "video" or an empty
        // kind gives false.
        return kind == "audio"
    }

    override fun toString(): String {
        return "BaseConnectionStatus(" +
                "ssrc=$ssrc" +
                ", isRemote=$isRemote" +
                ", mediaType='$mediaType'" +
                ", kind='$kind'" +
                ", transportId='$transportId'" +
                ", trackId='$trackId'" +
                ", codecId='$codecId'" +
                ", updateTime=$updateTime" +
                ")"
    }

    companion object {
        const val MEDIA_TYPE_AUDIO = "audio"
        const val MEDIA_TYPE_VIDEO = "video"
    }
}
