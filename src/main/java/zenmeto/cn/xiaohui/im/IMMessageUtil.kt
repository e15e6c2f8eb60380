/*
 * Drops messages whose messageId repeats an earlier one in a list, and optionally collects the
 * history ids of the dropped copies.
 */
package zenmeto.cn.xiaohui.im

import android.text.TextUtils
import java.util.ArrayList
import java.util.Queue

object IMMessageUtil {
    /**
     * Linear scan; TextUtils.equals treats two null ids as equal.
     */
    private fun containsMessageId(messageId: String, messages: List<AbstractIMMessage>): Boolean {
        return messages.any { message -> TextUtils.equals(message.messageId, messageId) }
    }

    /**
     * 过滤重复的messageId的消息。
     */
    @JvmStatic
    fun filterDuplicatedMsgId(source: List<AbstractIMMessage>, deleteIds: Queue<Long>?): List<AbstractIMMessage> {
        val resultMessages: MutableList<AbstractIMMessage> = ArrayList<AbstractIMMessage>()
        for (message in source) {
            val messageId = message.messageId
            // The first occurrence in source order is kept, and later ones are dropped.
            if (!containsMessageId(messageId, resultMessages)) {
                resultMessages.add(message)
            } else {
                val historyId = message.historyId
                // Only positive history ids of dropped copies are queued, and only when a queue is
                // given.
                if (historyId > 0 && deleteIds != null) {
                    deleteIds.add(historyId)
                }
            }
        }
        return resultMessages
    }
}
