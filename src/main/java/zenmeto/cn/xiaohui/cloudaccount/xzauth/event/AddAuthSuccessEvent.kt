package zenmeto.cn.xiaohui.cloudaccount.xzauth.event

/**
 * 添加小智授权成功事件
 */
class AddAuthSuccessEvent {
}
