/*
 * Holds a joined participant's state as a mutable serializable bean with no constructor arguments,
 * so callers fill in fields after creating it; toString prints every field for logging.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class SomeoneJoinEvent : Serializable{
    var key: String? = null
    var userName: String? = null
    var nickName: String? = null
    /**
     * The Boolean flags are nullable and start as null, so a printed null means the flag was never
     * set; the Int status fields start at 0 instead.
     */
    var myself: Boolean? = null
    var host: Boolean? = null
    var audioTrackFlag: Boolean? = null
    var videoTrackFlag: Boolean? = null
    var audience: Boolean? = null
    var client = 0
    var kicked = 0
    var allowMic = 0
    var allowCamera = 0
    var micStatus = 0
    var cameraStatus = 0
    var micOpenTime: Long? = null
    var avatar: String? = null

    override fun toString(): String {
        return ("SomeoneJoinEvent:[userName=" + userName + ",nickName=" + nickName + ",key=" + key + ",myself=" + myself + ",audience=" +audience  +
                ",host=" + host + ",audioTrackFlag=" + audioTrackFlag + ",videoTrackFlag=" + videoTrackFlag + ",client=" + client +
                ",kicked=" + kicked + ",allowMic=" + allowMic + ",allowCamera=" + allowCamera+
                ",micStatus=" + micStatus + ",cameraStatus=" + cameraStatus + ",micOpenTime=" + micOpenTime +
                ",avatar=" + avatar +  "]")
    }
}
