package zenmeto.cn.xiaohui.im

/**
 * 设置黑名单处理
 */
class MemberSetToBlackListCoupleEvent
