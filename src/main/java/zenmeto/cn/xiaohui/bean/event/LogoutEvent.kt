package zenmeto.cn.xiaohui.bean.event

/**
 * 用户登出信号事件
 */
class LogoutEvent {
}
