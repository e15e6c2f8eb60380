package zenmeto.cn.xiaohui.bean.event

/**
 * 改变用户在线状态
 */
class UpdateUserOnlineEvent(var userName:String?,var online:String?,var onlineDevice:String?)
