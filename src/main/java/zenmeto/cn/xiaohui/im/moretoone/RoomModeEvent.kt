package zenmeto.cn.xiaohui.im.moretoone

import java.io.Serializable

/**
 * 群聊模式切换事件
 */
class RoomModeEvent(var roomAtDomain: String?, var singleChatMode: Boolean?) : Serializable
