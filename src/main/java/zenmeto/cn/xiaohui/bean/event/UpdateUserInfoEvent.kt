package zenmeto.cn.xiaohui.bean.event

/**
 * 更新用户个人信息事件
 */
class UpdateUserInfoEvent {
}
