/*
 * Keeps a chat's unsent draft as mutable text plus a list of quoted messages, both starting empty,
 * with toString printing both values.
 */
package zenmeto.cn.xiaohui.im.bean

import zenmeto.cn.xiaohui.im.AbstractIMMessage

/**
 * @param draft 文字草稿内容
 * @param quoteDraftMessageList 引用草稿内容
 */
class IMChatDraft (var draft :String = "",
                   var quoteDraftMessageList :List<AbstractIMMessage> = listOf()) {
    override fun toString(): String {
        return "IMChatDraft(draft='$draft', quoteDraftMessageList=$quoteDraftMessageList)"
    }
}
