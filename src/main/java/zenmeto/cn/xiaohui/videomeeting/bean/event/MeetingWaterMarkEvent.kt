/*
 * Watermark flag and text, defaulting to off and empty; toString labels showContent as content.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

data class MeetingWaterMarkEvent(var isEnable : Boolean = false,var showContent : String = "")
{
    override fun toString(): String {
        return "MeetingWaterMarkEvent:[isEnable=$isEnable,content=$showContent]"
    }
}
