package zenmeto.cn.xiaohui.im.yespmpnotice.event

import zenmeto.cn.xiaohui.im.yespmpnotice.bean.YesPMPMessage

/**
 * 内容管控消息事件
 */
class YesPMPAssistantMessageEvent(val yesPMPMessage : YesPMPMessage)
