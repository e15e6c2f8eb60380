/*
 * Event holding a user's IM name and new remark; getTartUserDomain appends a fixed domain after
 * '@'.
 */
package zenmeto.cn.xiaohui.im

/**
 * 用户备注更新事件
 */
data class UserRemarkUpdateEvent(val targetImUserName: String, val newRemark: String) {

    fun getTartUserDomain() = "$targetImUserName@im.example"
}
