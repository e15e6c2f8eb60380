package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo

/**
 * @param  list 成员列表
 */
class MemberListEvent( var list: MutableList<LiveSwitcherInfo>) :Serializable
