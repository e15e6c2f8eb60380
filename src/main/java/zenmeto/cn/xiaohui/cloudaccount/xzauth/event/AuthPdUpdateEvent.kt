package zenmeto.cn.xiaohui.cloudaccount.xzauth.event

/**
 * 小智数据更新事件
 */
class AuthPdUpdateEvent(var isHaveAuthPd:Boolean) {
}
