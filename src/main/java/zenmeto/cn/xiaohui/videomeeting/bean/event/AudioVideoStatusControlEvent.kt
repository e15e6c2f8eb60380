/*
 * Serializable control event naming a sender and a target user, with nullable track flags and
 * integer mic and camera permissions that default to 0.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class AudioVideoStatusControlEvent : Serializable {
    var from: String = ""
    var userId: String = ""
    /**
     * Nullable, so an unset track flag stays distinct from false.
     */
    var audioTrackFlag: Boolean? = null
    var videoTrackFlag: Boolean? = null
    var allowMic: Int = 0
    var allowCamera: Int = 0

    override fun toString(): String {
        return "AudioVideoStatusControlEvent:[from=$from,userId=$userId" +
                ",audioTrackFlag=$audioTrackFlag,videoTrackFlag=$videoTrackFlag" +
                ",allowMic=$allowMic,allowCamera=$allowCamera]"
    }
}
