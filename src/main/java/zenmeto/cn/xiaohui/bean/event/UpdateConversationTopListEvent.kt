package zenmeto.cn.xiaohui.bean.event

/**
 * 会话列表置顶数据事件
 */
class UpdateConversationTopListEvent {
}
