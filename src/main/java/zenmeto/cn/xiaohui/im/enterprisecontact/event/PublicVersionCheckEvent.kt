package zenmeto.cn.xiaohui.im.enterprisecontact.event

/**
 * 公开版用户检查事件
 */
class PublicVersionCheckEvent
