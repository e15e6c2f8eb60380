/*
 * Answers the main search's three queries: contacts through ContactBookModel, joined group rooms
 * matched by name from the local chat DAO, and message history grouped by conversation. History
 * search asks the message service for keyword matches limited to the cached conversations'
 * domains. It then buckets the matches by targetAtDomain and walks the conversations in cache
 * order, building one ConversationSearchBean for each conversation that has matches. The group and
 * history queries do their work on an IO thread and deliver results on the main thread.
 */
package zenmeto.cn.xiaohui.business.search.model

import com.lanvalor.xhcommonlib.utils.Cxt

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.ConversationService
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation
import zenmeto.cn.xiaohui.business.conversation.bean.EmbedmentConversation
import zenmeto.cn.xiaohui.business.search.MainSearchProtocol
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.ConversationSearchBean
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.enterprisecontact.model.ContactBookModel
import zenmeto.cn.xiaohui.im.smack.CommonMessageService
import zenmeto.cn.xiaohui.im.utils.AssistantUtils
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.com.xhdatabaselib.entity.im.ChatType
import java.util.Locale

class MainSearchModel:MainSearchProtocol.Model {
    /**
     * Used by buildHistoryList both to limit the message query and to set the order and labels of
     * the results.
     */
    private val conversations = ConversationService.getInstance().cacheConList
    private val contactBookModel = ContactBookModel()

    companion object {
        // i is passed unchanged to getMessagesByKeyWord.
        private fun buildHistoryList(model: MainSearchModel, keyWord: String, i: Int, s: String): ArrayList<ConversationSearchBean> {
            val currentTimeMillis = System.currentTimeMillis()
            val list = ArrayList<ConversationSearchBean>()
            LogUtils.v("MainSearchModel", "conversationListSize: " + model.conversations.size.toString())

            val targetAtDomains = model.conversations.map {
                it.targetAtDomain
            }

            val messagesByKeyWord = CommonMessageService.getInstance().getMessagesByKeyWord(keyWord, targetAtDomains, i)
            LogUtils.v("MainSearchModel", "raw searchTime=" + (System.currentTimeMillis() - currentTimeMillis))

            val msgMap = HashMap<String, MutableList<AbstractIMMessage>>()

            // Groups the matches by domain, for example messages for A, B, A give A=[m1, m3] and
            // B=[m2]. getOrElse does not insert the new list, so it is stored back explicitly.
            messagesByKeyWord.forEach {
                msgMap.getOrElse(it.targetAtDomain) {
                    mutableListOf()
                }.apply {
                    this.add(it)
                    msgMap[it.getTargetAtDomain()] = this
                }

            }

            // Results follow the order of the conversation cache, not of the messages, and
            // conversations without matches are skipped.
            model.conversations.forEach { conversation ->
                val targetAtDomain = conversation.targetAtDomain
                val msgList = msgMap[targetAtDomain]?: return@forEach
                if(msgList.isNotEmpty()){
                    // Group conversations become group beads; only couple and embedment
                    // conversations become user beans, and any other conversation type is dropped
                    // even if it has matches.
                    if (conversation is AbstractGroupConversation) {
                        var conversationSearchBean = ConversationSearchBean()
                        conversationSearchBean.chatType = ChatType.group
                        conversationSearchBean.conversationName = (conversation as AbstractGroupConversation).title
                        conversationSearchBean.msgRecordList = msgList
                        conversationSearchBean.msgNum = msgList.size

                        conversationSearchBean.targetDomain = targetAtDomain
                        conversationSearchBean.subjectId = conversation.subjectId
                        conversationSearchBean.refImUserName = conversation.refImUserName
                        conversationSearchBean.iconUrl = conversation.iconUrl
                        list.add(conversationSearchBean)
                    } else {
                        val coupleConversation = (conversation is CoupleConversation)
                        if (coupleConversation ||  conversation is EmbedmentConversation) {
                            var conversationSearchBean = ConversationSearchBean()
                            conversationSearchBean.chatType = ChatType.user

                            // The assistant conversation is shown under a localized title instead
                            // of its own.
                            if (AssistantUtils.isXiaohuiAssistant(conversation)) {
                                conversationSearchBean.conversationName = Cxt.getStr(R.string.user_im_robot_title)
                            } else {
                                conversationSearchBean.conversationName = conversation.title
                            }

                            conversationSearchBean.iconUrl = conversation.iconUrl
                            conversationSearchBean.msgRecordList = msgList
                            conversationSearchBean.msgNum = msgList.size

                            conversationSearchBean.targetDomain = targetAtDomain
                            // A couple chat carries its friendId and an embedment chat its
                            // ownership, so only one of these fields is filled.
                            if (coupleConversation) {
                                conversationSearchBean.friendId = (conversation as CoupleConversation).friendId
                            } else {
                                conversationSearchBean.embedmentOwnership = (conversation as EmbedmentConversation).getEmbedmentOwnership()
                            }

                            list.add(conversationSearchBean)

                        }
                    }
                }

            }
            LogUtils.v("MainSearchModel", "searchTime=" + (System.currentTimeMillis() - currentTimeMillis))
            return list
        }
        // Scans every joined room, skipping quit ones, and keeps those whose natural_name contains
        // the keyword, ignoring case under the default locale. An empty keyword matches every
        // room.
        private fun filterGroupRooms(keyword: String, it: String): ArrayList<ChatRoom> {
            val list = ArrayList<ChatRoom>()
            val chatDao = IMChatDataDao.getInstance()
            chatDao.listMyAllRoomEntitys().filter {
                !it.isQuit
            }.forEach { chatRoomEntity ->
                val chatRoom = chatDao.getChatRoom(chatRoomEntity)
                if(chatRoom.natural_name.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()))){
                    LogUtils.i("searchGroup", "natural_name:"+chatRoom.natural_name )
                    list.add(chatRoom)
                }

            }
            return list
        }
    }


    /**
     * Wrapping the work in map defers it until subscription, so the subscribeOn in queryHistory
     * decides the thread it runs on.
     */
    private fun searchHistory(s: String, i: Int) = Observable.just(s).map{
        buildHistoryList(this, s, i, it)
    }

    override fun queryContact(keyword: String): Observable<ArrayList<ContactSearchResultBean>> {
        // No schedulers are applied here, so threading is whatever ContactBookModel's observable
        // uses.
        return contactBookModel.searchContact(keyword)
    }

    override fun queryGroup(keyword: String): Observable<ArrayList<ChatRoom>> {
        // just plus map keeps the database scan lazy, so subscribeOn moves it off the main thread.
        return Observable.just(keyword).map {
            filterGroupRooms(keyword, it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun queryHistory(keyword: String, i: Int): Observable<ArrayList<ConversationSearchBean>> {
        return searchHistory(keyword, i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }



}
