/*
 * Open serializable base for per-stream connection stats: SSRC, local or remote side, media type
 * and kind, transport, track and codec ids, and an update time.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

open class BaseMeetingConnectionStatus : Serializable {
    var ssrc: Long = 0
    var isRemote: Boolean = false

    var mediaType: String = "" // audio or video
    var kind: String = ""

    var transportId: String = ""
    var trackId: String = ""
    var codecId: String = ""
    var updateTime: Long = 0
    /**
     * Compares kind, not mediaType, with "audio", so a stream whose kind is empty counts as not
     * audio.
     */
    fun isAudio(): Boolean {
        return kind == MEDIA_TYPE_AUDIO
    }
    override fun toString(): String {
        return "BaseMeetingConnectionStatus(ssrc=$ssrc, isRemote=$isRemote, mediaType='$mediaType', kind='$kind', transportId='$transportId', trackId='$trackId', codecId='$codecId', updateTime=$updateTime)"
    }
    companion object {
        const val MEDIA_TYPE_AUDIO: String = "audio"
        const val MEDIA_TYPE_VIDEO: String = "video"
    }
}
