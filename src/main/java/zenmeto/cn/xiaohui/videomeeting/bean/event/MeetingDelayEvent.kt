package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

/**
 *Description:延迟视频
 */
class MeetingDelayEvent : Serializable
