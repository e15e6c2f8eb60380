package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

/**
 * des：会议成员的音频或者视频改变的事件
 */
class MemberAudioVideoChangedEvent : Serializable
