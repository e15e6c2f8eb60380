/*
 * Serializable, mutable holder of meeting settings with defaults. Only checkTimeInterval (2000)
 * has a nonzero default; every limit, threshold and timeout starts at zero, and slow-link handling
 * starts disabled until they are assigned.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class MeetingConfig : Serializable {

    var webRtcMode: String = ""

    /**
     * Default 0 until configuration sets it.
     */
    var maxParticipantInMesh: Int = 0

    var maxParticipantInSfu: Int = 0

    var maxPublisherInSfu: Int = 0

    /**
     * 检测时间间隔
     */
    var checkTimeInterval : Int = 2000
    /**
     * fundebug apikey
     */
    var fundebugApiKey : String = ""
    /**
     * 启用弱网处理
     */
    var enableSlowLinkHandle = false

    /**
     * 音频最大上行丢包
     */
    var maxCheckPointOfAudio = 0.0

    /**
     * 音频最小上行丢包
     */
    var minCheckPointOfAudio = 0.0

    /**
     * 音频检测到异常次数
     */
    var maxSlowLinkLostOfAudio = 0

    /**
     * 视频检测到异常次数
     */
    var maxSlowLinkLostOfVideo = 0

    /**
     * ping2超时时间（毫秒）
     */
    var ping2TimeoutMills = 0
}
