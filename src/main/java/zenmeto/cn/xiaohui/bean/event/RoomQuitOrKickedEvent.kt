/*
 * Event holding the raw message JSON and an isQuit flag; both fields are mutable.
 */
package zenmeto.cn.xiaohui.bean.event

import org.json.JSONObject

class
/**
 * 被踢出群聊/退出群聊
 */
RoomQuitOrKickedEvent(var msgData: JSONObject, var isQuit: Boolean)
