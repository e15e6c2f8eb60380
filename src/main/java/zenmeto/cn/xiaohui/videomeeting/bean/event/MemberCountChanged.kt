package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

/**
 * des：会议人数变化了
 */
class MemberCountChanged : Serializable
