/*
 * Callback that receives the bottom-bar item a user tapped.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import zenmeto.cn.xiaohui.videomeeting.bean.MeetingBottomBarShowBean

interface BottomStatusBarClickListener {
    fun onItemClicked(data: MeetingBottomBarShowBean)
}
