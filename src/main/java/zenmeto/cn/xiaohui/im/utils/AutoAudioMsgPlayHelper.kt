/*
 * Keeps voice chat messages in a list ordered by creation time. When one message finishes playing,
 * it finds the next unplayed message and starts it by clicking that message's row in the chat
 * screen. Callers register and drop messages through the add, remove and clear methods, which lock
 * on the shared SortedList. Play status is an integer under audio_msg_play_status inside a
 * display.content JSON object, where 1 means played and 0 unplayed. A missing flag reads as
 * played. markAudioMsgPlayed sets the flag on the in-memory content, which autoPlayNextAudioMsg
 * reads, and then writes it into the stored chat history on an IO thread.
 */
package zenmeto.cn.xiaohui.im.utils

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.lanvalor.xhcommonlib.utils.findFirstVisibleItemPos
import com.lanvalor.xhcommonlib.utils.findLastVisibleItemPos
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.im.AbstractChatActivity
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.IMComplexChatletVoiceContent
import zenmeto.cn.xiaohui.im.VoiceMsgDisplayViewHolder
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils
import org.json.JSONObject

object AutoAudioMsgPlayHelper {

    const val logTag = "AutoAudioMsgPlayHelper"
    /**
     * The key is shared by the readers and writers below, so the in-memory flag and the stored
     * extendData use the same name.
     */
    private const val playStatusKey = "audio_msg_play_status"

    private const val statusUnplayed = 0
    private const val statusPlayed = 1

    /**
     * The list is private and no view is bound to it. It is used only to look up neighbouring
     * voice messages by time.
     */
    private val voiceMsgList = SortedList(AbstractIMMessage::class.java, AudioMsgSortedListCallBack())

    /**
     * The change callbacks are left empty because nothing observes this list. Only identity and
     * ordering matter here.
     */
    class AudioMsgSortedListCallBack : SortedList.Callback<AbstractIMMessage>() {
        override fun onInserted(position: Int, count: Int) {
        }

        override fun onChanged(position: Int, count: Int) {
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
        }

        override fun onRemoved(position: Int, count: Int) {
        }

        // A null or empty messageId never matches, so two messages without IDs are kept as
        // separate entries.
        override fun areItemsTheSame(item1: AbstractIMMessage?, item2: AbstractIMMessage?): Boolean {
            val msgId1 = item1?.messageId
            val msgId2 = item2?.messageId
            return if (TextUtils.isEmpty(msgId1) || TextUtils.isEmpty(msgId2)) {
                false
            } else {
                msgId1 == msgId2
            }
        }

        // Messages with the same ID compare as 0. Others are ordered by createTime, and a missing
        // time counts as -1. For example, times 100 and null give 100 vs -1, a positive result, so
        // the untimed message sorts first.
        override fun compare(o1: AbstractIMMessage?, o2: AbstractIMMessage?): Int {
            return if (areItemsTheSame(o1, o2)) {
                0
            } else {
                (o1?.createTime ?: -1).compareTo(o2?.createTime ?: -1)
            }
        }

        // Returning false means that re-adding a message with a known ID replaces the stored
        // object and reports a change. The list then holds the latest instance of that message.
        override fun areContentsTheSame(oldItem: AbstractIMMessage?, newItem: AbstractIMMessage?): Boolean {
            return false
        }

    }


    /**
     * SortedList places the message by compare(). A message whose ID is already present replaces
     * the earlier entry instead of being duplicated.
     */
    @JvmStatic
    fun addVoiceMsg(msg: AbstractIMMessage) {
        synchronized(voiceMsgList) { voiceMsgList.add(msg) }
        LogUtils.i(logTag, "添加--输出列表数据:${describeList(voiceMsgList)}")
    }

    /**
     * SortedList finds the entry to remove through compare and areItemsTheSame, so removal depends
     * on messageId and createTime.
     */
    @JvmStatic
    fun removeVoiceMsg(msg: AbstractIMMessage) {
        synchronized(voiceMsgList) { voiceMsgList.remove(msg) }
        LogUtils.i(logTag, "删除--输出列表数据:${describeList(voiceMsgList)}")
    }


    /**
     * Empties the list under the same lock that add and remove use.
     */
    @JvmStatic
    fun clearAllVoiceMsg() {
        synchronized(voiceMsgList) { voiceMsgList.clear() }
    }


    private fun isPlayedInExtendData(extendDataStr: String): Boolean {
        if (extendDataStr.isEmpty()) return true
        var isPlayed = true
        try {
            JSONObject(extendDataStr).optJSONObject("response-data")?.let { responseData ->
                responseData.optJSONObject("display")?.let { displayData ->
                    val type = displayData.optString("type")
                    if ("voice" == type) {
                        // 语音内容播放状态 1----已播放；0---未播放
                        isPlayed = responseData.optJSONObject("content")
                                ?.optInt(playStatusKey, statusPlayed) == statusPlayed
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isPlayed
    }

    /**
     * Only IMComplexChatletVoiceContent is checked. Null content, other content types, a missing
     * display or content object, or a missing key all give true. So a message counts as unplayed
     * only when the flag is explicitly something other than 1.
     */
    private fun isVoiceContentPlayed(content: AbstractIMMessageContent?): Boolean {
        var isPlayed = true
        content?.takeIf { it is IMComplexChatletVoiceContent }?.also {
            // 语音内容播放状态 1----已播放；0---未播放
            isPlayed = it.optJSONObject("display")?.optJSONObject("content")
                    ?.optInt(playStatusKey, statusPlayed) == statusPlayed
        }
        return isPlayed
    }

    /**
     * Returns JSON text with the flag set on response-data.display.content. The text is returned
     * unchanged when it is empty, when it fails the substring filter below, or when display.type
     * is not "voice".
     */
    private fun updatePlayStatusInData(extendDataStr: String, isPlayed: Boolean = true): String {
        if (extendDataStr.isEmpty()) return extendDataStr
        // This is a cheap substring check that skips JSON parsing for data that contains neither
        // marker.
        if (!extendDataStr.contains("chatlet-data") && !extendDataStr.contains("voice")) {
            return extendDataStr
        }
        var playedChatHistoryStr = extendDataStr
        try {
            JSONObject(extendDataStr).also { parentObj ->
                parentObj.optJSONObject("response-data")?.let { responseObj ->
                    responseObj.optJSONObject("display")?.let { displayObj ->
                        val type = displayObj.optString("type")
                        if ("voice" == type) {
                            val contentObj = displayObj.optJSONObject("content")
                                    ?: JSONObject().also { displayObj.put("content", it) }
                            // 设置播放状态: 1--已播放, 0--未播放
                            contentObj.put(playStatusKey, if (isPlayed) statusPlayed else statusUnplayed)
                            // The status is written into display.content, created when absent. On
                            // any parse error the input string is returned unchanged.
                            playedChatHistoryStr = parentObj.toString()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.i(logTag, "---数据:$playedChatHistoryStr---isPlay:$isPlayed")
        return playedChatHistoryStr
    }

    /**
     * Reads the flag from the conversation's in-memory content, not from storage.
     */
    @JvmStatic
    fun getVoiceMsgPlayStatus(conversation: Conversation): Boolean {
        return isVoiceContentPlayed(conversation.content)
    }

    @JvmStatic
    fun getVoiceMsgPlayStatus(imMessage: AbstractIMMessage): Boolean {
        return isVoiceContentPlayed(imMessage.content)
    }


    /**
     * Loads the stored chat history row by messageId and rewrites its extendData with the flag set
     * to 1. It does blocking database work, so it is only called from the IO task in
     * markAudioMsgPlayed.
     */
    private fun saveMsgPlayedStatus(imMessage: AbstractIMMessage) {
        val chatHistory = IMChatDataDao.getInstance().getChatHistoryByMessageId(imMessage.messageId)
        val extendDataStr = chatHistory.extendData
        val playedChatHistoryStr = updatePlayStatusInData(extendDataStr, true)
        chatHistory.extendData = playedChatHistoryStr
        LogUtils.v(logTag, "输出更新后的数据:$playedChatHistoryStr")
        IMChatDataDao.getInstance().updateChatHistory(chatHistory)
        LogUtils.v(logTag, "标记后--输出列表数据:${synchronized(voiceMsgList) { describeList(voiceMsgList) }}")
    }

    /**
     * Sets the flag to 0 and returns the new text. Saving that text is left to the caller.
     */
    @JvmStatic
    fun handleUnPlayMsgStatus(extendDataStr: String): String {
        return updatePlayStatusInData(extendDataStr, false)
    }

    /**
     * Marks the message as played in memory straight away, so later checks here see it, and
     * persists the change asynchronously.
     */
    @JvmStatic
    fun markAudioMsgPlayed(imMessage: AbstractIMMessage) {
        LogUtils.v(logTag, "输出对象地址:$imMessage")
        // The in-memory write happens only when display.content already exists. Unlike
        // updatePlayStatusInData, it does not create that object.
        if (imMessage.content is IMComplexChatletVoiceContent) {
            val contentObj = imMessage.content
                    ?.optJSONObject("display")
                    ?.optJSONObject("content")
            //将播放状态设置为1--已播放
            contentObj?.put(playStatusKey, statusPlayed)
            LogUtils.v(logTag, "标记当前消息已经播放:$contentObj")
        }
        // The database update runs off the caller's thread. It reads the row by messageId, so it
        // still works when imMessage is not the same instance as the one in the list.
        ThreadPoolUtils.executeOnIo {
            saveMsgPlayedStatus(imMessage)
        }
    }


    /**
     * @param curMsg 当前播放完成的语音消息
     * 通过数据结构寻找到下一条尚未播放的[AbstractIMMessage] 并进行播放
     */
    @JvmStatic
    fun autoPlayNextAudioMsg(curMsg: AbstractIMMessage, chatActivity: AbstractChatActivity) {
        // Nothing is played when no voice messages are registered.
        if (voiceMsgList.size() == 0) return
        val size = voiceMsgList.size()
        // SortedList.indexOf returns -1 when the message is not found. In that case the search
        // below starts at index 0.
        var preIndex = voiceMsgList.indexOf(curMsg)
        // When indexOf reports 0, a linear scan by messageId overrides it with the first matching
        // index.
        if (voiceMsgList.indexOf(curMsg) == 0) {
            for (i in 0 until size) {
                if (voiceMsgList[i].messageId == curMsg.messageId) {
                    preIndex = i
                    LogUtils.v(logTag, "遍历获取到preIndex的消息体:$preIndex")
                    break
                }
            }
        }
        LogUtils.v(logTag, "输出preIndex:$preIndex--size:$size")
        // The current message is the newest voice message, so there is nothing after it.
        if (preIndex == size - 1) {
            LogUtils.v(logTag, "已经播放到最后一条消息")
            return
        }
        //下一条为尚未播放的[AbstractIMMessage]
        var nextMsg: AbstractIMMessage? = null
        // The range includes size, and that last step returns. For example, with size 4 and
        // preIndex 1, indices 2 and 3 are checked and then step 4 ends the search with no match.
        for (nextMsgIndex in (preIndex + 1)..size) {
            if (nextMsgIndex >= size) {
                LogUtils.v(logTag, "已经播放到最后一条消息")
                return
            }
            val cur = voiceMsgList[nextMsgIndex]
            LogUtils.v(logTag, "自动播放列表---nextMsgIndex:$nextMsgIndex---cur:${cur.content}---msgId:${cur.messageId}")
            if (!getVoiceMsgPlayStatus(cur)) {
                LogUtils.v(logTag, "当前消息还未播放...")
                nextMsg = cur
                break
            } else {
                LogUtils.v(logTag, "当前消息已经播放了...continue")
            }
        }
        if (nextMsg == null) {
            LogUtils.v(logTag, "没遍历到合适的语音消息")
            return
        }
        // If the adapter is not an AbstractChatMsgAdapter, the next message is found but not
        // played.
        if (chatActivity.recyclerView.adapter is AbstractChatMsgAdapter) {
            val adapter = chatActivity.recyclerView.adapter as AbstractChatMsgAdapter
            val msgList = adapter.msgList
            // 下一条消息在适配器数据中的索引
            val originDataIndex = msgList.indexOf(nextMsg)
            LogUtils.v(logTag, "自动播放列表--消息体Index:$originDataIndex")
            val nextMsgViewHolder: RecyclerView.ViewHolder? = chatActivity.recyclerView
                    .findViewHolderForAdapterPosition(originDataIndex)
            val firstItem = chatActivity.recyclerView.findFirstVisibleItemPos()
            val lastItem = chatActivity.recyclerView.findLastVisibleItemPos()
            LogUtils.v(logTag, "尝试遍历可视范围内的消息体,first:$firstItem--end:$lastItem")
            var hasContainMsg = false
            // Checks whether the target row is already on screen, comparing messageIds across the
            // visible positions.
            for (index in firstItem until lastItem) {
                if (msgList[index].messageId == nextMsg.messageId) {
                    LogUtils.v(logTag, "当前消息在屏幕内--${nextMsg.messageId}")
                    hasContainMsg = true
                    break
                }
            }
            // An off-screen row may have no ViewHolder yet, so the list scrolls first and the
            // click is deferred by 200 ms.
            if (!hasContainMsg) {
                chatActivity.recyclerView.smoothScrollToPosition(originDataIndex)
                chatActivity.recyclerView.postDelayed({
                    // 滚动带有动画，延迟后重新获取对应位置的ViewHolder
                    val lastMsgViewHolder: RecyclerView.ViewHolder? = chatActivity.recyclerView
                        .findViewHolderForAdapterPosition(originDataIndex)
                    LogUtils.v(logTag, "消息体不在同一个屏幕内,滚动---并重新获取ViewHolder---$lastMsgViewHolder")
                    // This ViewHolder is used only in the log line below.
                    val lastItemViewHolder = chatActivity.recyclerView.findViewHolderForAdapterPosition(msgList.size())
                        LogUtils.v(logTag, "firstItem:${chatActivity.recyclerView.findFirstVisibleItemPos()}--lastItem:${chatActivity.recyclerView.findLastVisibleItemPos()}---获取到最后一个ViewHolder---$lastItemViewHolder")
                    (lastMsgViewHolder as? VoiceMsgDisplayViewHolder)?.apply {
                        // Clicking the row's leftItem starts playback through the same path as a
                        // user tap. If the holder is missing or is not a
                        // VoiceMsgDisplayViewHolder, nothing plays.
                        leftItem.performClick()
                        LogUtils.i(logTag, "找到对应Index的ViewHolder,尝试点击---$lastMsgViewHolder---\nmsgId:${nextMsg.messageId}")
                    }
                }, 200)
            } else {
                (nextMsgViewHolder as? VoiceMsgDisplayViewHolder)?.apply {
                    // The row is visible, so the ViewHolder fetched before the check is clicked
                    // immediately.
                    leftItem.performClick()
                    LogUtils.i(logTag, "找到对应Index的ViewHolder,尝试点击---$nextMsgViewHolder---\nmsgId:${nextMsg.messageId}")
                }
            }
            LogUtils.i(logTag, "autoPlayNextMsg:$nextMsg---originDataIndex:$originDataIndex")
        }
    }


    /**
     * Builds a log string with the size and each message's index and toString, one message per
     * line.
     */
    private fun describeList(list: SortedList<AbstractIMMessage>): String {
        val sb = StringBuilder("数据列表size:${list.size()}----[\n")
        for (index in 0 until list.size()) {
            sb.append("消息体$index---${list[index]}").apply {
                append("\n")
            }
        }
        sb.append("]")
        return sb.toString()
    }

}
