package zenmeto.cn.xiaohui.im.enterprisecontact.event

/**
 * 检查当前用户是否显示返回按钮
 */
class CheckUserNeedShowBackEvent
