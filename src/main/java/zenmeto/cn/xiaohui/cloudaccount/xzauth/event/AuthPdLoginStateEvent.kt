package zenmeto.cn.xiaohui.cloudaccount.xzauth.event

/**
 * 小智登陆状态更新事件
 */
class AuthPdLoginStateEvent {
}
