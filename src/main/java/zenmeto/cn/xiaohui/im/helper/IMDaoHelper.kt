/*
 * Maintains the local chat-history and conversation tables through greenDAO for the user read from
 * userService on each call. The delete methods build a query and gather the ids of matching rows,
 * removing local files for file, image and video messages. They then drop those ids from the
 * full-text index, delete the rows and rebuild the affected conversations. Each rebuilt
 * conversation points at its newest remaining message or is removed when none is left. The rebuild
 * must come after the row delete because it reads the newest history back from the table. One
 * lazily built instance is shared, and the delete methods reach their type checks through it.
 */
package zenmeto.cn.xiaohui.im.helper

import android.util.Log
import com.lanvalor.xhbase.ext.launchIO
import com.lanvalor.xhbase.ext.scopeIO
import com.lanvalor.xhbase.ext.userService
import zenmeto.cn.xiaohui.bean.event.UpdateConversationFromClearCache
import zenmeto.cn.xiaohui.im.AbstractIMChatletContent
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.QuitOrDismissGroupEvent
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser
import zenmeto.cn.xiaohui.im.smack.dao.ChatConversationDao
import zenmeto.cn.xiaohui.im.smack.dao.ChatHistoryDao
import zenmeto.cn.xiaohui.im.smack.dao.FtsKeyDbDao
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.com.xhbizlib.model.DeleteStatusUploadItemMessagePojo
import zenmeto.com.xhbizlib.model.DeleteStatusUploadItemPojo
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus
import org.greenrobot.eventbus.EventBus
import java.util.Date

class IMDaoHelper {

    /**
     * Resolved from the shared IMChatDataDao session on first access and reused afterwards; the
     * conversation DAO below works the same way.
     */
    private val chatHistoryDao: ChatHistoryDao by lazy {
        IMChatDataDao.getInstance().daoSession.chatHistoryDao
    }

    private val chatConversationDao: ChatConversationDao by lazy {
        IMChatDataDao.getInstance().daoSession.chatConversationDao
    }

    /**
     * 更新所有会话，没有消息记录的会话删除
     */
    private fun resetAllChatConversations() {
        val currentUser = userService.currentUser
        val chatServerId = currentUser.chatServerId
        val imUser = currentUser.imUser
        val userAtDomain = currentUser.getUserAtDomain() ?: ""
        val allChatConversations = IMChatDataDao.getInstance().getAllConversations(imUser, chatServerId)

        // Changes are collected during the loop and written afterwards in two batched transactions
        // rather than once per conversation.
        val updateList = arrayListOf<ChatConversation>()
        val deleteList = arrayListOf<ChatConversation>()
        allChatConversations.forEach { conversation ->
            Log.i(TAG, "resetAllGroupChatConversation: ${conversation.target}")
            val history = findNewestChatHistory(userAtDomain, conversation.target)
            conversation.chatHistory = history
            // The conversation is kept when it still has a message, and a draft keeps its own
            // latest date. Otherwise it is deleted.
            if (history != null) {
                updateList.add(conversation)
                if (StringUtils.isBlank(conversation.draftContent)) {
                    conversation.latestMessageDate = history.createTime
                }
                // Unread counts are reset only for kept conversations; deleted ones are skipped.
                IMChatDataDao.getInstance().resetConversationUnReadCount(imUser, conversation.target)
            } else {
                deleteList.add(conversation)
            }
        }
        chatConversationDao.updateInTx(updateList);
        chatConversationDao.deleteInTx(deleteList)
    }

    /**
     * 更新所有群聊消息记录
     */
    private fun resetAllGroupChatConversations() {
        val currentUser = userService.currentUser
        val chatServerId = currentUser.chatServerId
        val imUser = currentUser.imUser
        val userAtDomain = currentUser.getUserAtDomain() ?: ""
        val allGroupChatConversations = IMChatDataDao.getInstance().getAllGroupConversations(imUser, chatServerId)

        // Unlike resetAllChatConversations, a group conversation with no remaining message is not
        // deleted. It is still saved with chatHistory set to null, and each conversation is saved
        // on its own.
        allGroupChatConversations.forEach { conversation ->
            Log.i(TAG, "resetAllGroupChatConversation: ${conversation.target}")
            val history = findNewestChatHistory(userAtDomain, conversation.target)
            conversation.chatHistory = history
            if (StringUtils.isBlank(conversation.draftContent) && history != null) {
                conversation.latestMessageDate = history.createTime
            }
            IMChatDataDao.getInstance().resetConversationUnReadCount(imUser, conversation.target)
            chatConversationDao.save(conversation)
        }
    }


    /**
     * 删除单个聊天(单聊，群聊)的聊天记录
     */
    fun deleteChatHistory(targetAtDomain: String, createTimeFrom: Long?, createTimeTo: Long?) {
        try {
            val userAtDomain = userService.currentUser.getUserAtDomain()
            // greenDAO joins every where() condition with AND. The optional time bounds therefore
            // restrict both branches of the OR added below, and with both bounds null every time
            // is matched.
            val qb = chatHistoryDao.queryBuilder()
            createTimeFrom?.let {
                qb.where(ChatHistoryDao.Properties.CreateTime.ge(Date(createTimeFrom)))
            }
            createTimeTo?.let {
                qb.where(ChatHistoryDao.Properties.CreateTime.le(Date(createTimeTo)))
            }
            // and() only builds a condition without adding it to the query; whereOr below adds it.
            // Messages from the target match whatever their chat type, while messages to the
            // target match only when the chat type is "user".
            val history1 = qb.and(ChatHistoryDao.Properties.UserAtDomain.eq(userAtDomain), ChatHistoryDao.Properties.From.eq(targetAtDomain))
            val history2 = qb.and(ChatHistoryDao.Properties.UserAtDomain.eq(userAtDomain), ChatHistoryDao.Properties.To.eq(targetAtDomain), ChatHistoryDao.Properties.ChatType.eq("user"))
            val historyOrList = qb.whereOr(history1, history2)
            val list = historyOrList.list()
            val set = HashSet<Long>()
            // Ids and local files are gathered before the delete, because the rows can no longer
            // be read once they are removed.
            list.forEach {
                set.add(it.id)
                if (instance.isFileMsg(it)) {
                    IMChatDataDao.getInstance().deleteAllLocalFile(it)
                }
            }
            list.clear()
            FtsKeyDbDao.getInStance().deleteHistoryRecords(set)
            // Deletes the same rows that list() returned; entities already loaded stay in
            // greenDAO's identity scope.
            historyOrList.buildDelete().executeDeleteWithoutDetachingEntities()
            // Runs after the delete so the rebuild sees only the messages that remain; all group
            // conversations are refreshed as well.
            resetSingleChatConversation(targetAtDomain)
            resetAllGroupChatConversations()
            IMChatDataDao.getInstance().resetChatConversationCache()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG, e)
        }
    }

    /**
     * 删除单个聊天的聊天记录并返回删除状态
     */
    fun deleteChatHistoryGetStatus(targetAtDomain: String, createTimeFrom: Long?, createTimeTo: Long?): DeleteStatusUploadItemPojo {
        val deleteStatusUploadItemPojo = DeleteStatusUploadItemPojo()
        try {
            val userAtDomain = userService.currentUser.getUserAtDomain()
            val qb = chatHistoryDao.queryBuilder()

            createTimeFrom?.let {
                qb.where(ChatHistoryDao.Properties.CreateTime.ge(Date(createTimeFrom)))
            }
            createTimeTo?.let {
                qb.where(ChatHistoryDao.Properties.CreateTime.le(Date(createTimeTo)))
            }
            val history1 = qb.and(ChatHistoryDao.Properties.UserAtDomain.eq(userAtDomain), ChatHistoryDao.Properties.From.eq(targetAtDomain))
            val history2 = qb.and(ChatHistoryDao.Properties.UserAtDomain.eq(userAtDomain), ChatHistoryDao.Properties.To.eq(targetAtDomain), ChatHistoryDao.Properties.ChatType.eq("user"))
            val historyOrList = qb.whereOr(history1, history2)
            val list = historyOrList.list()
            val set = HashSet<Long>()
            list.forEach {
                // Each matched message yields one upload item carrying its stanza id and type.
                // Chatlet messages also get the chatlet name, or an empty string when the parsed
                // content is not chatlet content.
                val deleteStatusUploadItemMessagePojo = DeleteStatusUploadItemMessagePojo()
                deleteStatusUploadItemMessagePojo.messageId = it.stanzaId
                deleteStatusUploadItemMessagePojo.setType(it.getChatMsgType())
                if (instance.isChatletMsg(it)) {
                    val message: AbstractIMMessage = XMPPMessageParser.transform(it)
                    deleteStatusUploadItemMessagePojo.setPrimaryInfo((message.getContent() as? AbstractIMChatletContent)?.getChatletName()
                            ?: "")
                }
                deleteStatusUploadItemPojo.message.add(deleteStatusUploadItemMessagePojo)
                set.add(it.id)
                if (instance.isFileMsg(it)) {
                    IMChatDataDao.getInstance().deleteAllLocalFile(it)
                }
            }
            list.clear()
            FtsKeyDbDao.getInStance().deleteHistoryRecords(set)
            historyOrList.buildDelete().executeDeleteWithoutDetachingEntities()
            resetAllGroupChatConversations()
            resetSingleChatConversation(targetAtDomain)
            IMChatDataDao.getInstance().resetChatConversationCache()
            // Results are set to 2 only after every step has finished. If an exception is thrown,
            // items already added are returned with their default result.
            deleteStatusUploadItemPojo.message.forEach {
                it.result = 2
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG, e)
        }

        return deleteStatusUploadItemPojo
    }

    /**
     * 删除所有会话的聊天消息包括群聊和单聊
     */
    fun deleteUserSelfChatHistoryGetStatus(targetAtDomain: String, createTimeFrom: Long?, createTimeTo: Long?): DeleteStatusUploadItemPojo {
        val deleteStatusUploadItemPojo = DeleteStatusUploadItemPojo()
        try {
            val qb = chatHistoryDao.queryBuilder()
            createTimeFrom?.let {
                qb.where(ChatHistoryDao.Properties.CreateTime.ge(Date(createTimeFrom)))
            }
            createTimeTo?.let {
                qb.where(ChatHistoryDao.Properties.CreateTime.le(Date(createTimeTo)))
            }

            // No user or target condition is added, so this matches rows of every conversation in
            // the time range; with both bounds null it matches the whole table.
            val list = qb.list()
            val set = HashSet<Long>()
            list.forEach {
                set.add(it.id)
                if (instance.isFileMsg(it)) {
                    IMChatDataDao.getInstance().deleteAllLocalFile(it)
                }
            }
            list.clear()
            FtsKeyDbDao.getInStance().deleteHistoryRecords(set)
            qb.buildDelete().executeDeleteWithoutDetachingEntities()
            // Every conversation is checked afterwards, since any of them may have lost messages.
            resetAllChatConversations()
            IMChatDataDao.getInstance().resetChatConversationCache()
            // Runs only after the conversations and their cache are rebuilt, followed by an event
            // on the default EventBus.
            IMChatDataDao.getInstance().checkIsNeedImCobot()
            IMChatDataDao.getInstance().AddImRobot()
            EventBus.getDefault().post(UpdateConversationFromClearCache(true))
            deleteStatusUploadItemPojo.message.forEach {
                it.result = 2
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG, e)
        }

        return deleteStatusUploadItemPojo
    }


    /**
     * 查找最新的一条消息记录
     */
    fun findNewestChatHistory(userAtDomain: String, targetAtDomain: String): ChatHistory? {
        // A query failure returns null, so callers cannot tell it apart from an empty history;
        // resetSingleChatConversation then deletes the conversation.
        val history = try {
            val queryBuilder = chatHistoryDao.queryBuilder()
            // Matches on the Target column, not on From/To as the delete queries do.
            queryBuilder.where(
                    ChatHistoryDao.Properties.UserAtDomain.eq(userAtDomain),
                    ChatHistoryDao.Properties.Target.eq(targetAtDomain))
            queryBuilder.orderDesc(ChatHistoryDao.Properties.CreateTime)
            // Descending createTime with limit 1 gives the newest row; unique() returns null when
            // no row matches.
            queryBuilder.limit(1).unique()
        }catch (e:Exception){
            LogUtils.e(TAG, e)
            null
        }
        if (history == null) {
            Log.i(TAG, "findNewestChatHistory: $targetAtDomain null")
        } else {
            Log.i(TAG, "findNewestChatHistory: $targetAtDomain,body=${history.body}")
        }
        return history
    }

    /**
     * 获取所有发送失败的消息
     */
    fun getSendFailedMsgs(): List<ChatHistory> {
        val qb = chatHistoryDao.queryBuilder()
        // Either status matches, and the time bound below is ANDed with this OR.
        qb.whereOr(ChatHistoryDao.Properties.ImMessageStatus.eq(IMMessageStatus.send_fail.toString()), ChatHistoryDao.Properties.ImMessageStatus.eq(IMMessageStatus.created.toString()))
        // 24*60*60*1000 = 86,400,000 ms, so only messages from the last day count. For example,
        // now = 100,000,000 gives a cut-off of 13,600,000. The product fits in an Int.
        qb.where(ChatHistoryDao.Properties.CreateTime.ge(System.currentTimeMillis() - 24 * 60 * 60 * 1000))
        return qb.build().list()
    }

    fun isChatletMsg(chatHistory: ChatHistory): Boolean {
        return chatHistory.getChatMsgType() == "chatlet/third-party"
    }

    /**
     * These three types are the ones whose local files the delete methods remove.
     */
    fun isFileMsg(chatHistory: ChatHistory): Boolean {
        return chatHistory.getChatMsgType() == "file" || chatHistory.getChatMsgType() == "image" ||
                chatHistory.getChatMsgType() == "video"
    }

    fun resetSingleChatConversation(targetAtDomain: String) {
        Log.i(TAG, "resetSingleChatConversation: $targetAtDomain")
        val currentUser = userService.currentUser
        val chatServerId = currentUser.chatServerId
        val imUser = currentUser.imUser
        val userAtDomain = currentUser.getUserAtDomain() ?: ""
        val conversation = IMChatDataDao.getInstance().getChatConversation(imUser, chatServerId,
                targetAtDomain)
        // With no stored conversation nothing changes and no event is posted.
        if (conversation == null) {
            LogUtils.d(TAG, "resetSingleChatConversation: chatConversation is null")
            return
        }
        val history = findNewestChatHistory(userAtDomain, targetAtDomain)
        // With no remaining message the conversation is deleted and a QuitOrDismissGroupEvent
        // carrying the target is posted.
        if (history == null) { //代表已经被清空了
            chatConversationDao.delete(conversation)
            val event = QuitOrDismissGroupEvent()
            event.targetAtDomain = targetAtDomain
            EventBus.getDefault().post(event)
            return
        }
        conversation.chatHistory = history
        // A non-blank draft keeps the conversation's own latest date, as in
        // resetAllChatConversations.
        if (StringUtils.isBlank(conversation.draftContent)) {
            conversation.latestMessageDate = history.createTime
        }
        IMChatDataDao.getInstance().resetConversationUnReadCount(imUser, targetAtDomain)
        chatConversationDao.save(conversation)
    }

    fun updateMsgStatus(msgId: String, imMessageStatus: IMMessageStatus) {
        try {
            // The update runs on the IO scope, so this method returns before any status is
            // written.
            launchIO(scopeIO) {
                // Every row with this stanza id is updated, duplicates included; an empty result
                // updates nothing.
                val list = chatHistoryDao.queryBuilder().where(ChatHistoryDao.Properties.StanzaId.eq(msgId)).list()
                list?.run {
                    list.forEach {
                        it.imMessageStatus = imMessageStatus
                    }
                    chatHistoryDao.updateInTx(list)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            com.lanvalor.xhcommonlib.utils.Log.e("TryExt", "tryCatch: ", e)
        }
    }

    companion object {
        private val TAG = "IMDaoHelper"

        /**
         * A synchronized lazy, so only one instance is created even with concurrent first access.
         */
        @JvmStatic
        val instance: IMDaoHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMDaoHelper() }
    }
}
