/*
 * Keeps an in-memory list of voice messages ordered by time. When a message finishes, it finds the
 * next one not yet marked played and starts it by clicking its row in the chat RecyclerView.
 * Callers fill the list through addVoiceMsg, removeVoiceMsg and clearAllVoiceMsg, and
 * autoPlayNextAudioMsg walks it forward from the current message. Played state is an integer under
 * PLAY_STATUS_KEY in the message's display.content JSON. markAudioMsgPlayed sets it in memory at
 * once and then writes it to the stored chat history on an IO thread.
 */
package zenmeto.cn.xiaohui.im.utils

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.lanvalor.xhcommonlib.utils.findFirstVisibleItemPos
import com.lanvalor.xhcommonlib.utils.findLastVisibleItemPos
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
import org.json.JSONException
import org.json.JSONObject

/**
 * @Description  自动播放下一条未播放的语音消息
 */
object AutoAudioMsgPlayHelperRevision {

    const val TAG = "AutoAudioMsgPlayHelper"
    // 语音消息列表
    private val voiceMsgList =
            SortedList(AbstractIMMessage::class.java, AudioMsgSortedListCallBack())

    //未播放状态
    private const val UNPLAYED_STATUS = 0
    //已经播放状态
    private const val PLAYED_STATUS = 1
    /**
     * Holds UNPLAYED_STATUS or PLAYED_STATUS; when the key is missing, both readers below return
     * played.
     */
    private const val PLAY_STATUS_KEY = "audio_msg_play_status"

    /**
     * Sorts voice messages by createTime. The change callbacks do nothing because the list is only
     * read inside this object and never bound to a view.
     */
    class AudioMsgSortedListCallBack : SortedList.Callback<AbstractIMMessage>() {
        override fun onInserted(position: Int, count: Int) {
        }

        override fun onRemoved(position: Int, count: Int) {

        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {

        }

        /**
         * The same messageId gives 0 whatever the times, so SortedList treats the message as
         * already present. Otherwise a null createTime counts as -1 and sorts first. Example:
         * times 100 and 200 give -1, so the 100 message comes earlier.
         */
        override fun compare(o1: AbstractIMMessage?, o2: AbstractIMMessage?): Int {
            if (areItemsTheSame(o1, o2)) {
                return 0
            }
            val time1 = o1?.createTime ?: -1
            val time2 = o2?.createTime ?: -1
            return time1.compareTo(time2)
        }

        override fun onChanged(position: Int, count: Int) {

        }

        /**
         * Always false, so re-adding a known id counts as a change, but no callback acts on it.
         */
        override fun areContentsTheSame(oldItem: AbstractIMMessage?, newItem: AbstractIMMessage?): Boolean {
            return false
        }

        /**
         * Two messages match only when both ids are non-empty and equal. Null or empty ids never
         * match, so those messages are told apart only by createTime.
         */
        override fun areItemsTheSame(item1: AbstractIMMessage?, item2: AbstractIMMessage?): Boolean {
            val id1 = item1?.messageId
            val id2 = item2?.messageId
            if (!TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2)) {
                return id1 == id2
            }
            return false
        }
    }

    @JvmStatic
    fun autoPlayNextAudioMsg(curMsg: AbstractIMMessage, chatActivity: AbstractChatActivity) {
        // With an empty list there is nothing to play.
        if (voiceMsgList.size() == 0) {
            return
        }
        // indexOf returns -1 when curMsg is not in the list, so the forward scan below then starts
        // at position 0.
        val index = voiceMsgList.indexOf(curMsg)
        // The last entry has nothing after it, so auto-play stops here.
        if (index == (voiceMsgList.size() - 1)) {
            LogUtils.v(TAG, "已经播放到最后一条消息")
            return
        }
        var nextMsgIndex = index
        var nextMsg: AbstractIMMessage? = null
        // The pre-increment starts the scan just after the current entry. Example: for A (played),
        // B (played), C (unplayed) with current A at 0, it checks B at 1, skips it, and picks C at
        // 2.
        while (nextMsgIndex < voiceMsgList.size() - 1) {
            val msgItem = voiceMsgList[++nextMsgIndex]
            LogUtils.v(
                    TAG,
                    "自动播放列表---nextMsgIndex:$nextMsgIndex---cur:${msgItem.content}---msgId:${msgItem.messageId}"
            )
            // Non-voice content also reads as played, so only voice messages with status 0 or
            // without a display.content object are picked.
            if (getVoiceMsgPlayStatus(msgItem)) {
                LogUtils.v(TAG, "当前消息已经播放了...continue")
                continue
            }
            LogUtils.v(TAG, "当前消息还未播放...")
            nextMsg = msgItem
            break
        }
        if (nextMsg == null) {
            LogUtils.v(TAG, "没遍历到合适的语音消息")
            return
        }
        val recyclerView = chatActivity.recyclerView
        val chatMsgAdapter = recyclerView.adapter
        if (chatMsgAdapter is AbstractChatMsgAdapter) {
            val list = chatMsgAdapter.msgList
            // The row position comes from the adapter's own msgList, because an index in the voice
            // list is not a row index.
            val originDataIndex = list.indexOf(nextMsg)
            LogUtils.v(TAG, "自动播放列表--消息体Index:$originDataIndex")
            // Returns null when the row is not laid out, which is why the off-screen path looks it
            // up again after scrolling.
            var viewHolder = recyclerView.findViewHolderForAdapterPosition(originDataIndex)
            val firstItem = recyclerView.findFirstVisibleItemPos()
            val endItem = recyclerView.findLastVisibleItemPos()
            // 记录播放消息是否在可视范围内
            var msgVisible = false
            LogUtils.v(TAG, "尝试遍历可视范围内的消息体,first:$firstItem--end:$endItem")
            // until excludes endItem, so with first 3 and end 7 it checks rows 3 to 6. Messages
            // are matched by messageId, not by reference.
            for (index in firstItem until endItem) {
                val item = list[index]
                if (item.messageId == nextMsg.messageId) {
                    LogUtils.v(TAG, "当前消息在屏幕内--${nextMsg.messageId}")
                    msgVisible = true
                    break
                }
            }
            if (!msgVisible) {
                // Scrolls first, then gives the layout 200 ms before searching for the row. The
                // click only happens if the row is bound by then.
                recyclerView.smoothScrollToPosition(originDataIndex)
                val target = nextMsg
                recyclerView.postDelayed({
                    viewHolder = scrollAndPlayVoiceMsg(recyclerView, originDataIndex, list, target)
                }, 200)
            } else {
                // Playback starts through the row's own click handler on leftItem; other holder
                // types are ignored.
                if (viewHolder is VoiceMsgDisplayViewHolder) {
                    (viewHolder as VoiceMsgDisplayViewHolder).leftItem.performClick()
                    LogUtils.i(
                            TAG,
                            "找到对应Index的ViewHolder,尝试点击---" + viewHolder.toString() + "---\nmsgId:${nextMsg.messageId}"
                    )
                }
            }
            LogUtils.i(TAG, "autoPlayNextMsg:$nextMsg---originDataIndex:$originDataIndex")
        }
    }

    /**
     * Runs after the delayed scroll. It looks up the row at originDataIndex, clicks it if it is a
     * voice row, and returns the holder or null.
     */
    private fun scrollAndPlayVoiceMsg(
            recyclerView: RecyclerView,
            originDataIndex: Int,
            list: SortedList<AbstractIMMessage>,
            nextMsg: AbstractIMMessage?
    ): RecyclerView.ViewHolder? {
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(originDataIndex)
        LogUtils.v(TAG, "消息体不在同一个屏幕内,滚动---并重新获取ViewHolder---$viewHolder")
        // Position list.size() is one past the last row, and this holder is only logged.
        val lastItemViewHolder = recyclerView.findViewHolderForAdapterPosition(list.size())
        LogUtils.v(
                TAG,
                "firstItem:" + recyclerView.findFirstVisibleItemPos()
                        + "--lastItem:" + recyclerView.findLastVisibleItemPos()
                        + "---获取到最后一个ViewHolder---" + lastItemViewHolder
        )
        if (viewHolder is VoiceMsgDisplayViewHolder) {
            viewHolder.leftItem.performClick()
            LogUtils.i(
                    TAG,
                    "找到对应Index的ViewHolder,尝试点击---" + viewHolder.toString() + "---\nmsgId:${nextMsg?.messageId}"
            )
        }
        return viewHolder
    }

    /**
     * 添加语音消息
     */
    @JvmStatic
    fun addVoiceMsg(msg: AbstractIMMessage) {
        // The entry is placed by createTime. A message whose non-empty id is already present
        // replaces that entry instead of adding a second one.
        voiceMsgList.add(msg)
        LogUtils.i(TAG, "添加--输出列表数据:" + describeVoiceMsgList(voiceMsgList))
    }

    @JvmStatic
    fun clearAllVoiceMsg() {
        // Drops every entry; autoPlayNextAudioMsg returns at once until messages are added again.
        voiceMsgList.clear()
    }

    @JvmStatic
    fun removeVoiceMsg(msg: AbstractIMMessage) {
        voiceMsgList.remove(msg)
        LogUtils.i(TAG, "删除--输出列表数据:" + describeVoiceMsgList(voiceMsgList))
    }

    // 判断扩展数据中的语音消息是否已播放
    @JvmStatic
    private fun isExtendDataPlayed(extendData: String): Boolean {
        if (extendData.isEmpty()) {
            return true
        }
        // Starts as played, so empty text, any shape other than a voice display, and any parse
        // failure all read as played.
        var isPlayedStatus = true
        try {
            val extendDataJson = JSONObject(extendData)
            val responseObject = extendDataJson.optJSONObject("response-data")
            if (responseObject != null) {
                val displayObject = responseObject.optJSONObject("display")
                if (displayObject != null) {
                    val type = displayObject.optString("type")
                    if ("voice" == type) {
                        // This reader takes content from response-data itself, not from display. A
                        // missing content object reads as unplayed, and a missing key reads as
                        // played.
                        val contentObject = responseObject.optJSONObject("content")
                        isPlayedStatus = contentObject != null &&
                                contentObject.optInt(PLAY_STATUS_KEY, PLAYED_STATUS) == PLAYED_STATUS
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return isPlayedStatus
    }

    /**
     * Only IMComplexChatletVoiceContent is inspected, and null or other content reads as played.
     * For voice, display.content with status 0 reads as unplayed, status 1 or no key as played,
     * and no content object as unplayed.
     */
    @JvmStatic
    private fun isContentPlayed(messageContent: AbstractIMMessageContent?): Boolean {
        var isPlayedStatus = true
        if (messageContent != null && messageContent is IMComplexChatletVoiceContent) {
            val displayObject = messageContent.optJSONObject("display")
            val contentObject = displayObject?.optJSONObject("content")
            isPlayedStatus = contentObject != null &&
                    contentObject.optInt(PLAY_STATUS_KEY, PLAYED_STATUS) == PLAYED_STATUS
        }
        return isPlayedStatus
    }

    @JvmStatic
    private fun updatePlayStatusInExtendData(
            extendData: String,
            isPlayed: Boolean = true
    ): String {
        if (extendData.isEmpty()) {
            return extendData
        }
        // A plain text check that skips JSON parsing when neither marker appears anywhere in the
        // string.
        if (!extendData.contains("chatlet-data") && !extendData.contains("voice")) {
            return extendData
        }
        // The input comes back unchanged unless it is a voice display and parses without error.
        var finalExtendData = extendData
        try {
            val extendDataJson = JSONObject(finalExtendData)
            val responseObject = extendDataJson.optJSONObject("response-data")
            if (responseObject != null) {
                val displayObject = responseObject.optJSONObject("display")
                if (displayObject != null) {
                    val type = displayObject.optString("type")
                    if ("voice" == type) {
                        // The status is written into response-data.display.content. If that object
                        // is absent, it is created first.
                        val contentObject = displayObject.optJSONObject("content")
                                ?: JSONObject().also { displayObject.put("content", it) }
                        val status = if (isPlayed) PLAYED_STATUS else UNPLAYED_STATUS
                        contentObject.put(PLAY_STATUS_KEY, status)
                        // Only this path produces new text: the whole object serialized again.
                        finalExtendData = extendDataJson.toString()
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        LogUtils.i(TAG, "---数据:$finalExtendData---isPlay:$isPlayed")
        return finalExtendData
    }

    /**
     * Reads only the in-memory content; the stored extendData is not consulted.
     */
    @JvmStatic
    fun getVoiceMsgPlayStatus(imMessage: AbstractIMMessage): Boolean {
        return isContentPlayed(imMessage.content)
    }

    @JvmStatic
    fun getVoiceMsgPlayStatus(conversation: Conversation): Boolean {
        return isContentPlayed(conversation.content)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun markAudioMsgPlayed(imMessage: AbstractIMMessage) {
        LogUtils.i(TAG, "输出对象地址:$imMessage")
        // Memory is updated synchronously, so the next auto-play scan sees the message as played
        // right away. If display.content is missing, nothing is written in memory.
        if (imMessage.content is IMComplexChatletVoiceContent) {
            val content = imMessage.content?.optJSONObject("display")?.optJSONObject("content")
            content?.put(PLAY_STATUS_KEY, PLAYED_STATUS)
            LogUtils.i(TAG, "标题当前消息已经播放:$content")
        }
        // The database write runs on an IO thread and may finish after this method returns.
        ThreadPoolUtils.executeOnIo {
            savePlayStatusToDb(imMessage)
        }
        LogUtils.i(TAG, "标记后--输出列表数据:" + describeVoiceMsgList(voiceMsgList))
    }

    /**
     * Called on the IO thread. It loads the stored history row by messageId, sets its extendData
     * status to played and writes the row back.
     */
    private fun savePlayStatusToDb(imMessage: AbstractIMMessage) {
        val chatHistory =
                IMChatDataDao.getInstance().getChatHistoryByMessageId(imMessage.messageId)
        val extendData = chatHistory.extendData
        val updateExtendData = updatePlayStatusInExtendData(extendData, true)
        chatHistory.extendData = updateExtendData
        LogUtils.i(TAG, "输出更新后的数据:$updateExtendData")
        IMChatDataDao.getInstance().updateChatHistory(chatHistory)
    }

    /**
     * Returns the extend data with the voice status set to 0. Empty or non-voice data comes back
     * as passed.
     */
    @JvmStatic
    fun handleUnPlayMsgStatus(extendDataStr: String): String {
        return updatePlayStatusInExtendData(extendDataStr, false)
    }

    /**
     * Builds a one-entry-per-line dump of the list, used only in log output.
     */
    private fun describeVoiceMsgList(list: SortedList<AbstractIMMessage>): String {
        val sb = StringBuilder("数据列表:----[\n")
        for (index in 0 until list.size()) {
            val voiceItem = list[index]
            sb.append("消息体$index---$voiceItem")
            sb.append("\n")
        }
        sb.append("]")
        return sb.toString()
    }
}
