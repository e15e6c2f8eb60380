/*
 * Collects text logs about receiving chat messages and updating conversations, keyed by each
 * message's stanza id. Database save callbacks append a block to that stanza's buffer in the
 * shared map, then remove the buffer and pass its text to writeLog, so a stanza's entry lives only
 * until one such append completes. Conversation loading is logged as a single block built in a
 * StringBuilder and passed straight to writeLog without touching the map. One lazily created
 * instance is exposed through the companion object.
 */
package zenmeto.cn.xiaohui.im.smack.log

import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity

import org.jivesoftware.smack.packet.Message

/**
 * 消息接收与会话更新日志
 */
open class MsgReceiveAndUpdateConvLog {

    /**
     * Returns the buffer stored under key, storing an empty one first when the key is absent, so
     * calls with the same stanza id append to one buffer until it is removed.
     */
    private fun getOrCreateBuffer(key: String): StringBuffer? {
        return if (buffers.containsKey(key)) {
            buffers[key]
        } else {
            buffers[key] = StringBuffer()
            buffers[key]
        }
    }

    /**
     * A null history gets a fresh buffer that is never put in the map, so anything appended to it
     * is dropped when the caller returns.
     */
    private fun getBufferForHistory(history: ChatHistory?): StringBuffer? {
        if (history == null) {
            return StringBuffer()
        }
        return getOrCreateBuffer(history.stanzaId)
    }

    private fun describeHistory(history: ChatHistory): String {
        return "chatHistory:${history.id}\n" +
            "target:${history.target}\n" +
            "targetNickName:${history.targetNickName}\n" +
            "targetType:${history.chatType}\n" +
            "content:${history.body}\n" +
            "readStatus:${history.readStatus}\n" +
            "createTime:${history.createTime.time}\n"
    }

    private fun describeConversation(item: ChatConversation): String {
        return "convId:${item.id}\n" +
            "convName:${item.userName}\n" +
            "convName:${item.coupleConversationTitle}\n" +
            "conv-historyId:${item.chatHistory.id}\n" +
            "conv-historyContent:${item.chatHistory.body}\n" +
            "conv-historyTime:${item.chatHistory.createTime.time}\n" +
            "conv-lastReadMessageTime:${item.lastReadMessageTime}\n" +
            "conv-lastReadMessageId:${item.lastReadMessageId}\n" +
            "conv-unreadMsgCnt:${item.unReadMsgCnt}\n"
    }

    /**
     * Produces the same lines as describeConversation except that the second convName comes from
     * the room's naturalName, which prints as "null" when room is null.
     */
    private fun describeConversationWithRoom(item: ChatConversation, room: ChatRoomEntity?): String {
        return "convId:${item.id}\n" +
            "convName:${item.userName}\n" +
            "convName:${room?.naturalName}\n" +
            "conv-historyId:${item.chatHistory.id}\n" +
            "conv-historyContent:${item.chatHistory.body}\n" +
            "conv-historyTime:${item.chatHistory.createTime.time}\n" +
            "conv-lastReadMessageTime:${item.lastReadMessageTime}\n" +
            "conv-lastReadMessageId:${item.lastReadMessageId}\n" +
            "conv-unreadMsgCnt:${item.unReadMsgCnt}\n"
    }

    private fun describeMessage(message: AbstractIMMessage): String {
        return "busMsgId:${message.messageId}\n" +
            "isRead:${message.isRead}\n" +
            "chatHistoryId:${message.historyId}\n"
    }

    /**
     * getExtension returns null when no alreadyRead element with that namespace is present, which
     * prints as alreadyRead:null.
     */
    private fun describeMessageExtensions(message: Message): String {
        val alreadyRead = message.getExtension<org.jivesoftware.smack.packet.ExtensionElement>("alreadyRead", "urn:xmpp:dialogue:already:read")
        return "messageStanzaId:${message.stanzaId}\n" +
            "extension:${message.extensions}\n" +
            "alreadyRead:$alreadyRead\n"
    }

    private fun isNull(any: Any?): Boolean {
        return Objects.isNull(any)
    }

    /**
     * Wraps one describeConversation block per item between start and end banners; an empty list
     * logs only the two banners.
     */
    fun appendConvLoadFinishLog(list: List<ChatConversation>) {
        val builder = StringBuilder()
        builder.append("--------loadConvFinish----Start-------")
        builder.append("\n")
        for (conversation in list) {
            builder.append(describeConversation(conversation))
        }
        val content = builder.append("--------loadConvFinish----End-------").append("\n").toString()
        writeLog(content)
    }

    fun appendChatHistoryAndConvLog(history: ChatHistory?, innerMsg: AbstractIMMessage?, message: Message?, conversation: ChatConversation?) {
        return
    }

    fun appendChatHistoryAndConvLog(history: ChatHistory?, innerMsg: AbstractIMMessage?, message: Message?, conversation: ChatConversation?, room: ChatRoomEntity?) {
        return
    }

    /**
     * Each key is followed by ';', including the last, with no newline before the end banner:
     * ["a","b"] gives "a;b;--------loadConv----End-------" after the start line.
     */
    fun appendConvLoadLog(list: List<String>) {
        val builder = StringBuilder()
        builder.append("--------loadConv----Start-------")
        builder.append("\n")
        for (convKey in list) {
            builder.append(convKey)
            builder.append(";")
        }
        val content = builder.append("--------loadConv----End-------").append("\n").toString()
        writeLog(content)
    }

    /**
     * For stanza id s1, the banners and content go into s1's buffer, which is then removed and
     * written, so a later call for s1 starts empty; a null history fills only a detached buffer
     * and nothing is written.
     */
    fun appendDataBaseConvLog(history: ChatHistory?, content: String) {
        getBufferForHistory(history)!!.append("------update conversation success-------").append("\n").append(content).append("\n")
            .append("------update conversation success end-------").append("\n")
        if (history != null) {
            buffers.remove(history.stanzaId)?.let { writeLog(it.toString()) }
        }
    }

    /**
     * history must not be null, since history!! throws NullPointerException; otherwise the
     * stanza's buffer, with anything appended earlier plus rid, messageId and result, is removed
     * and written.
     */
    fun appendDataBaseHistoryLog(history: ChatHistory?, result: Long) {
        getBufferForHistory(history)!!.append("\n")
            .append("save chatHistory finished. rid=${history!!.id}").append("\n")
            .append("messageId=${history.stanzaId}").append("\n")
            .append("result:$result").append("\n")
        buffers.remove(history.stanzaId)?.let { writeLog(it.toString()) }
    }

    private fun writeLog(content: String) {
        // 不做输出
    }

    companion object {
        const val tag = "MsgReceiveAndUpdateConvLog"

        /**
         * Shared by every instance and keyed by stanza id. An entry is written out and removed
         * once its history or conversation log has been appended.
         */
        private val buffers = ConcurrentHashMap<String, StringBuffer>()

        @JvmStatic
        val instance: MsgReceiveAndUpdateConvLog by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MsgReceiveAndUpdateConvLog()
        }
    }
}
