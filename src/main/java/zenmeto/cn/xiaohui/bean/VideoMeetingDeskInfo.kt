/*
 * Response entity for a meeting's desktop stream: a quick-share flag and the desktop details,
 * which are false and null by default.
 */
package zenmeto.cn.xiaohui.bean

import zenmeto.cn.xiaohui.xhnetlib.deprecated.entity.BaseResp

/**
 *桌面流信息实体
 */
open class VideoMeetingDeskInfo : BaseResp(){
    //会议控制互动也快速分享
    var quick_share :Boolean =false;
    var desktop: VideoMeetingScanInfo.Desktop? = null

    override fun toString(): String {
        return "VideoMeetingDeskInfo(quick_share=$quick_share, desktop=$desktop)"
    }

}
