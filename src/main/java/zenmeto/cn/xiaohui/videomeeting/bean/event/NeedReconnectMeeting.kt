package zenmeto.cn.xiaohui.videomeeting.bean.event

/**
 * @description 需要重新连接会议了
 */
class NeedReconnectMeeting
