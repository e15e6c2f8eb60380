/*
 * Carries one member load's result from the io thread to the view.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.members

import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo

class MembersResult(var isHasHand:Boolean, var list: List<LiveSwitcherInfo>)
