/*
 * Holds one meeting's state and settings as mutable fields with defaults. It and its nested
 * WatermarkSetting and Setting classes are all Serializable, so a whole instance can be serialized
 * as one object graph.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

/**
 * 会议信息
 */
class MeetingInfo: Serializable {
    var key=""
    var id=0
    var code=0
    var chatserverId=0
    var chatserverName=""
    var naturalName="" //昵称
    var muted=false
    var open=0
    var disableCamera=false
    var preEndAt:Long=0
    var state=0
    var quickShare=false
    var watermark=false
    var watermarkSetting=WatermarkSetting()
    var preStartAt=0L
    var wsPingInterval:Int=0
    var subjectCode:String?=""
    var maxParticipantInMesh=25
    var maxParticipantInSfu=50
    var maxPublisherInSfu=10
    var hostUserName:String?=""
    var hostNickname:String?=""
    /**
     * A val, so the Setting reference is fixed once built, while its own fields stay writable.
     */
    val setting:Setting?=Setting()

    class WatermarkSetting:Serializable{
        var enable=false
        var content:String?=null
    }

    class Setting:Serializable{
        var disableQuitAlert:Boolean=false
        var userName:String?=""
    }
}
