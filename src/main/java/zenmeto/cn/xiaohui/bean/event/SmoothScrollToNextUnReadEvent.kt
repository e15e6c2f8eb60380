package zenmeto.cn.xiaohui.bean.event

/**
 * 滑动 到下一个未读消息
 */
class SmoothScrollToNextUnReadEvent {
}
