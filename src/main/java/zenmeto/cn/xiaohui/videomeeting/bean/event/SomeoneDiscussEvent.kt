/*
 * Serializable bag of mutable properties with an empty constructor, filled field by field after
 * creation.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class SomeoneDiscussEvent :Serializable {

    /**
     * Nullable Booleans start null, distinguishing unset from false; Int fields start at zero.
     */
    var allowCamera: Int = 0
    var allowMic: Int = 0
    var audience :Boolean? = null
    var audioTrackFlag : Boolean? = null
    var avatar: String? = null
    var cameraStatus  :Int = 0
    var client : Int = 0
    var host : Boolean? = null
    var key : String? = null
    var kicked :Int = 0
    var micOpenTime : Long? =null
    var micStatus : Int = 0
    var myself : Boolean? = null
    var nickName : String? = null
    var userName : String? = null
    var videoTrackFlag : Boolean? = null
}
