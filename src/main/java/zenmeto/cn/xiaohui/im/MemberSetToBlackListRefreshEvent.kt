package zenmeto.cn.xiaohui.im

/**
 * 点击群成员的设置黑名单，群聊通知刷新黑名单成员列表
 */
class MemberSetToBlackListRefreshEvent
