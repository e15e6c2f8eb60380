/*
 * Carries a video's playback position, play state, id, action and speed; id and action are
 * nullable but start non-null.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class VideoProgressEvent :Serializable{
    var currentTime = 0F
    var playState = false
    var id: String? = ""
    var action: Int? = 0
    var playbackRate:Float = 1f //在线播放的视频的倍速，默认 1.0

}
