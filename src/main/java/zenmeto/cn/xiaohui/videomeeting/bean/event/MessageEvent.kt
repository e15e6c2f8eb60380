package zenmeto.cn.xiaohui.videomeeting.bean.event

/**
 * A notice shown in the meeting screen: type 1 is a system notice, other types are notifications;
 * the duration counts down once per tick and the notice hides when it runs out.
 */
class MessageEvent @JvmOverloads constructor(
        val messageType: Int,
        val messageContent: String?,
        var messageDuration: Int = 5
) {
    override fun toString(): String {
        return "MessageEvent:[type=$messageType,content=$messageContent,duration=$messageDuration]"
    }
}
