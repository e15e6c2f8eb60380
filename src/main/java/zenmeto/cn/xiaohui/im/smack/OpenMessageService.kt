/*
 * Builds the home-screen summary of the newest IM conversation, merges it with an associated
 * account's summary, manages login and logout, searches stored history, and sends, forwards,
 * resends and shares messages. Each send path first writes a ChatHistory row through
 * IMChatDataDao, may schedule burn-after-reading with saveDestroyMsg, and converts the row into an
 * AbstractIMMessage with XMPPMessageParser. Only then does it get the SmackClient for the current
 * user and send. Results come back through AbstractNormalXMPPMessageListener callbacks and are
 * reported by sendMessageSuccess, sendMessageFailed or the broadcast helpers. The current user is
 * read from UserService on every call instead of being cached.
 */
package zenmeto.cn.xiaohui.im.smack

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.lanvalor.xhcommonlib.utils.Log

import java.io.Serializable
import java.util.Date

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.ConversationService
import zenmeto.cn.xiaohui.business.conversation.bean.LatestAssociatedAccountConversation
import zenmeto.cn.xiaohui.cloudaccount.CustomUrlCallbackUtil
import zenmeto.cn.xiaohui.embed.EmbedAppService
import zenmeto.cn.xiaohui.embed.EmbedInfoAbstractIm
import zenmeto.cn.xiaohui.home.CommonInfoService
import zenmeto.cn.xiaohui.home.Info
import zenmeto.cn.xiaohui.im.AbstractChatActivity
import zenmeto.cn.xiaohui.im.AbstractDownloadableContent
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.IMComplexChatletSticker
import zenmeto.cn.xiaohui.im.IMMessageDirect
import zenmeto.cn.xiaohui.im.IMTextContent
import zenmeto.cn.xiaohui.im.SIMFileContent
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper
import zenmeto.cn.xiaohui.im.utils.AssistantUtils
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.Utils.AndroidUtils
import zenmeto.cn.xiaohui.system.ChatServerInfo
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.user.model.AbstractBaseImInfo
import zenmeto.cn.xiaohui.user.model.AbstractGroupInfoAbstractIm
import zenmeto.cn.xiaohui.user.model.ConsulterServiceGroupInfoAbstractIm
import zenmeto.cn.xiaohui.user.model.ContactImInfo
import zenmeto.cn.xiaohui.user.model.GroupInfoAbstractIm
import zenmeto.cn.xiaohui.user.model.UserConsultGroupInfoAbstractIm
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.JobListener
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.utils.SystemTimeService
import zenmeto.cn.xiaohui.utils.XiaohuiException
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity
import zenmeto.com.xhdatabaselib.entity.im.ChatType
import zenmeto.com.xhdatabaselib.entity.im.DestoryChatMsg
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus
import zenmeto.com.xhdatabaselib.entity.im.MessageType

import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.id.StanzaIdUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Singleton reached through the companion's instance; the private constructor prevents other
 * instances. Apart from the DAO and UserService handles it keeps no fields, so calls can follow a
 * user switch without any reset.
 */
class OpenMessageService private constructor() {
    /**
     * DAO handle taken once when the single instance is built. Some methods use this field while
     * others call IMChatDataDao.getInstance() again; both reach the DAO for reads and writes.
     */
    protected var imChatDataDao = IMChatDataDao.getInstance()
    /**
     * Log tag used by the Log and LogUtils calls throughout this class.
     */
    private val tag = "CommonMessageService"
    private val userService = UserService.getInstance()

    /**
     * IM login name of the current user, read afresh on each call. It scopes history queries and
     * deletions to the account that is signed in now.
     */
    fun myImUserName(): String {
        return userService.getCurrentUser().imUser
    }

    /**
     * Deletes one stored message row. The row is matched by its history id, the current user's IM
     * name and the chat target, so rows owned by another signed-in account are not touched.
     */
    fun deleteOneMsgHistory(historyId: Long?, target: String?) {
        val user = UserService.getInstance().getCurrentUser()
        val myImUserName = user.imUser
        imChatDataDao.deleteOneMsgHistory(historyId, myImUserName, target)
    }

    /**
     * Reconnects only when a user is signed in and IM is enabled for that user; otherwise it does
     * nothing. The smackClient getter it uses throws XiaohuiException when the user has no IM
     * name, which is why the method declares that exception.
     */
    @Throws(XiaohuiException::class)
    fun tryReconnect(andAlarm: Boolean) {
        val user = UserService.getInstance().currentUser
        if (user != null && user.imEnable) {
            smackClient.tryReconnect(andAlarm)
        }
    }

    /**
     * Delivers the latest-conversation summary to infoListener, usually through postToMainThread.
     * When the chosen conversation's group room or contact is not in the local store yet, it first
     * refreshes that data from the network and builds the summary in the success callback. The
     * conversations list used in that callback is the one captured before the fetch. On a network
     * failure the listener gets null directly, without merging the associated account and without
     * posting to the main thread.
     */
    fun getLastestMessageInfo(infoListener: CommonInfoService.InfoListenter) {
        val user = UserService.getInstance().currentUser
        val conversations = allConversations
        val imContactsService = IMContactsService.getInstance()

        val conversation = pickLatestConversation(conversations)
        // No eligible conversation exists (an empty list, or none with history or a draft). The
        // summary then comes only from the associated account, or is null when there is none
        // either.
        if (conversation == null) {
            val info = this.mergeWithAssociatedInfo(null)
            postToMainThread(Runnable { infoListener.callback(info) })
            return
        }

        val chatHistory = conversation.chatHistory
        if (chatHistory != null) {
            val chatType = chatHistory.chatType
            // buildLatestInfo returns null for a group with no stored ChatRoomEntity. The room
            // list is therefore fetched from the network first, and the summary is built only
            // after that fetch succeeds.
            if (ChatType.group == chatType) {
                val chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chatHistory.target)
                if (chatRoomEntity == null) {
                    GroupChatService.getInstance().listChatRoomEntity(null,
                        GroupChatService.ChatRoomsListListener { chatRoomEntities -> callInfoListener(infoListener, user, conversations) }
                        , BizFailListener { _, _ -> infoListener.callback(null) }, false)
                    return
                }
            } else {
                // A one-to-one chat needs a stored contact for the display name. When none exists,
                // contacts are loaded from the network before the summary is built.
                val contactImInfo = imContactsService.getContactInfo(user.getUserAtDomain(), chatHistory.target)
                if (contactImInfo == null) {
                    imContactsService.getContactInfosFromNet(null,
                        IMContactsService.ContactsMapListener { _ -> callInfoListener(infoListener, user, conversations) }
                        , BizFailListener { _, _ -> infoListener.callback(null) }, false)
                    return
                }
            }

            // Room or contact data is already local, so the summary can be built right away.
            callInfoListener(infoListener, user, conversations)
            return

        } else if (StringUtils.isBlank(conversation.draftContent)) {
            val info = this.mergeWithAssociatedInfo(null)
            postToMainThread(Runnable { infoListener.callback(info) })
            return
        }

        // Draft-only conversation: buildLatestInfo makes a summary holding the draft text and an
        // empty content.
        callInfoListener(infoListener, user, conversations)
        return
    }


    /**
     * Merges the given summary, which may be null, with the associated account's summary using the
     * rules in getMergedLatestChatInfo.
     */
    private fun mergeWithAssociatedInfo(info: Info?): Info? {
        val associatedInfo = this.latestAssociateInfo
        return getMergedLatestChatInfo(info, associatedInfo)
    }

    /**
     * Builds the summary from the conversation list, reports its unread total to
     * AssociateAccountService as this account's badge, merges it with the associated account's
     * summary and posts the result to the main thread. When no summary can be built, the merge
     * still runs with null, so the associated account's summary alone can still reach the
     * listener.
     */
    private fun callInfoListener(listenter: CommonInfoService.InfoListenter, user: User, list: List<ChatConversation>?) {
        val tmp_info = buildLatestInfo(user, list)
        if (tmp_info != null) {
            // The badge is registered under this user's chat server id and IM name. The value is
            // the unread count before merging, so the associated account's own unread messages are
            // not counted into it.
            AssociateAccountService.getInstance().setCurrentBadgeForOtherAssociationAccount(user.chatServerId, user.imUser, tmp_info.unReadTotal)
            tmp_info.unReadTotal = tmp_info.unReadTotal
            val info = mergeWithAssociatedInfo(tmp_info)
            postToMainThread(Runnable { listenter.callback(info) })
        } else {
            val info = mergeWithAssociatedInfo(null)
            postToMainThread(Runnable { listenter.callback(info) })
        }
    }

    /**
     * Each call makes a Handler bound to the main Looper, so the runnable runs on the main thread
     * whatever thread calls this. The UI listeners depend on this.
     */
    private fun postToMainThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /**
     * All stored conversations of the current user on the current user's chat server. The DAO is
     * queried on every read, so two reads may return different lists.
     */
    private val allConversations: List<ChatConversation>
        private get() {
            val user = userService.currentUser
            return imChatDataDao.getAllConversations(user.imUser, user.chatServerId)
        }

    /**
     * Walks the list in the order given and picks the first eligible conversation that has unread
     * messages. When none has unread messages, it returns the first eligible one, or null. A
     * conversation is ineligible if it has neither history nor a non-blank draft, or if it is a
     * group whose room is missing or whose roomType is not 0, 1, 2, 4 or 5. Example: [A with no
     * history or draft, B a group of type 3, C a user chat with 0 unread, D a user chat with 2
     * unread] skips A and B, keeps C as fallback and returns D.
     */
    private fun pickLatestConversation(conversations: List<ChatConversation>): ChatConversation? {
        var needRet: ChatConversation? = null
        for (conversation_tmp in conversations) {
            // Continues only if the draft is not blank, so entries with a draft but no messages
            // stay eligible.
            if (conversation_tmp.chatHistory == null) {
                if (!StringUtils.isNotBlank(conversation_tmp.draftContent)) {
                    continue
                }
            }

            //过滤无效客服组
            var chatRoomEntity: ChatRoomEntity?
            if (conversation_tmp.chatType === ChatType.group) {
                chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(conversation_tmp.target)
                if (chatRoomEntity != null) {
                    // Only these room types count. Any other type, such as 3, leaves the
                    // conversation out as if it did not exist.
                    when (chatRoomEntity.roomType) {
                        0, 1, 2, 4, 5 -> {
                            if (needRet == null) {
                                needRet = conversation_tmp
                            }
                            val unReadMsgCnt = conversation_tmp.unReadMsgCnt
                            if (unReadMsgCnt > 0) {
                                return conversation_tmp
                            }
                        }
                        else ->{}
                    }
                }
            } else {
                if (needRet == null) {
                    needRet = conversation_tmp
                }
                val unReadMsgCnt = conversation_tmp.unReadMsgCnt
                if (unReadMsgCnt > 0) {
                    return conversation_tmp
                }
            }
        }
        return needRet
    }

    /**
     * Makes the summary Info for the conversation chosen by pickLatestConversation. It fills
     * content, draft, creation time, the unread total over the whole list and the contact or group
     * details. It returns null for an empty list, a missing group room, an unknown contact, or a
     * group type that createGroupImInfo does not map. The time taken is logged at debug level.
     */
    private fun buildLatestInfo(user: User, list: List<ChatConversation>?): Info? {
        val inTime_tmp = System.currentTimeMillis()
        val imContactsService = IMContactsService.getInstance()
        val userAtDomain = user.userAtDomain
        // Both null and an empty list give no summary. Callers then fall back to
        // associated-account data.
        if (list == null || list.size <= 0) {
            return null
        }
        val conversation = pickLatestConversation(list)
        if (conversation != null) {
            val chatHistory = conversation.chatHistory
            val app = XiaohuiApp.getApp()
            val info = Info()
            // Summaries built here carry type -1. The associated-account summary uses -3, so
            // consumers can tell the two apart.
            info.type = -1

            var userName: String? = ""
            var userDetail: AbstractBaseImInfo? = null

            val draft = conversation.getDraft()
            val draftContent = conversation.getDraftContent()

            // Draft-only conversation: content stays empty, the draft is shown trimmed, and the
            // time is the conversation's latest message date. A group gets its details from
            // createGroupImInfo with the current chat server id, the target, the nickname and the
            // at-me flag. A user chat gets a bare ContactImInfo holding the target. Any other chat
            // type leaves the contact null.
            if (chatHistory == null) {
                if (StringUtils.isBlank(draftContent)) {
                    return null
                } else {
                    info.content = ""
                    info.draft = draft.trim { it <= ' ' }
                    val latestMessageDate = conversation.getLatestMessageDate()
                    info.createAt = latestMessageDate.time
                    info.unReadTotal = ConversationService.getInstance().getUnReadMessageCount(user, list)
                    // If createGroupImInfo cannot map the room, the whole summary is dropped
                    // rather than shown without details.
                    if (ChatType.group === conversation.chatType) {
                        userDetail = createGroupImInfo(conversation)
                        if (userDetail == null) return null
                        val currentChatServerId = ChatServerService.getInstance().getCurrentChatServerId()
                        (userDetail as AbstractGroupInfoAbstractIm).companyId = currentChatServerId
                        userDetail.setImUserNameAtDomain(conversation.target)
                        (userDetail as AbstractGroupInfoAbstractIm).groupName = conversation.targetNickName
                        (userDetail as AbstractGroupInfoAbstractIm).isSomeOneAtMe = conversation.someOneAtMe
                    } else if (ChatType.user === conversation.chatType) {
                        userDetail = ContactImInfo()
                        userDetail.setImUserNameAtDomain(conversation.target)
                    }
                    info.conversationContact = userDetail
                }
                return info
            }
            // A group message whose room is not stored locally gives no summary.
            // getLastestMessageInfo fetches rooms first to avoid this.
            if (ChatType.group === chatHistory.chatType) {
                val chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chatHistory.target)
                if (chatRoomEntity == null) {
                    return null
                }
            }

            // An embedded app entry has priority over a normal contact for the same target. Only
            // when neither exists does the summary fail.
            if (ChatType.user === chatHistory.chatType) {
                val embedInfo = EmbedAppService.getInstance().getEmbedInfo(user, chatHistory.target)
                userDetail = embedInfo
                if (embedInfo == null) {
                    val targetAtDomain = chatHistory.target
                    userDetail = imContactsService.getContactInfo(userAtDomain, targetAtDomain)
                    if (userDetail == null) {
                        return null
                    }
                }
            }

            // Order of precedence for the sender label: the assistant label, then the "me" label
            // for own messages, then the group nickname, then the contact or embed nickname. Later
            // blocks may still change it for anonymous or multi-chat group messages.
            if (AssistantUtils.isXiaohuiAssistant(chatHistory.from, chatHistory.to)) {
                userName = app.getString(R.string.user_im_assistant)
            } else if (chatHistory.isSendFromMe) {
                userName = app.getString(R.string.user_im_me)
                if (ChatType.group === chatHistory.chatType) {
                    userDetail = createGroupImInfo(conversation)
                    if (userDetail == null) return null
                    userDetail.setImUserNameAtDomain(chatHistory.target)
                    (userDetail as AbstractGroupInfoAbstractIm).subjectId = chatHistory.subjectId
                    (userDetail as AbstractGroupInfoAbstractIm).groupName = chatHistory.fromGroupName
                    (userDetail as AbstractGroupInfoAbstractIm).companyId = ChatServerService.getInstance().getCurrentChatServerId()
                }
            } else if (ChatType.group === chatHistory.chatType) {
                userName = chatHistory.targetNickName
                val chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chatHistory.target)
                if (chatRoomEntity != null) {
                    // For rooms of type 2 the sender name is replaced by a fixed literal label, so
                    // the actual sender's nickname is not shown.
                    if (chatRoomEntity.roomType == 2) {
                        userName = "客服"
                    }

                }
                userDetail = createGroupImInfo(conversation)
                if (userDetail == null) return null
                userDetail.setImUserNameAtDomain(chatHistory.target)
                (userDetail as AbstractGroupInfoAbstractIm).subjectId = chatHistory.subjectId
                (userDetail as AbstractGroupInfoAbstractIm).groupName = chatHistory.fromGroupName
                (userDetail as AbstractGroupInfoAbstractIm).companyId = ChatServerService.getInstance().getCurrentChatServerId()
            } else if (ChatType.user === chatHistory.chatType) {
                if (userDetail is ContactImInfo) {
                    userName = (userDetail as ContactImInfo).getNickName()
                } else if (userDetail is EmbedInfoAbstractIm) {
                    userName = (userDetail as EmbedInfoAbstractIm).nickName
                }
            }

            // Covers user chats that never resolved details and any chat type that none of the
            // branches handled.
            if (userDetail == null) return null

            // Parses the stored row into a message so its content can render the summary text and
            // group-only flags can be read.
            val message = XMPPMessageParser.transform(chatHistory)
            val content = message.content

            // For received anonymous group messages, the label becomes the localized anonymity
            // prefix followed by the anonymous nickname. A null nickname adds nothing after the
            // prefix.
            if (message is GroupChatMessage) {
                if (message.direct === IMMessageDirect.receive) {
                    if (message.isAnomymityEnable) {
                        val anonymityNickName = (message as GroupChatMessage).anonymityNickName
                        userName = getString(R.string.user_im_anonymity) + if (anonymityNickName == null) "" else anonymityNickName
                    }
                }
            }

            // Received group messages with multiChatType of 0 or more take the stored contact's
            // nickname when one exists. This block runs after the anonymity block, so the contact
            // name wins when both apply.
            if (message is GroupChatMessage) {
                if (message.direct === IMMessageDirect.receive && message.multiChatType >= 0) {
                    val targetUserAtDomain = (message as GroupChatMessage).targetUserAtDomain
                    val contact = IMChatDataDao.getInstance().getContact(message.userAtDomain, targetUserAtDomain)

                    if (contact != null) userName = contact.nickName

                }
            }


            // A withdrawn message shows a fixed tip for own messages and the stored withdraw tip
            // for others, in place of its content.
            if (IMMessageStatus.withdrawed == chatHistory!!.imMessageStatus) {
                if (chatHistory!!.isSendFromMe) {
                    info.content = getString(R.string.user_im_withdraw_msg_tip)
                } else {
                    info.content = chatHistory!!.withdrawTip
                }
            } else if (content != null) {
                if (content is IMTextContent) {
                    if (userDetail is AbstractGroupInfoAbstractIm) {
                        userDetail.setSomeOneAtMe(conversation.someOneAtMe)
                    }
                }
                // The content renders its own one-line text from the sender label and the stored
                // row.
                info.content = content.getInfoText(userName, chatHistory!!)
            } else if (TextUtils.isEmpty(userName)) {
                info.content = getString(R.string.user_im_chat_unsupport_message_type)
            } else {
                info.content = userName + app.getString(R.string.user_im_says) + getString(R.string.user_im_chat_unsupport_message_type)

            }

            // The draft is set only when non-blank. getMergedLatestChatInfo later checks the draft
            // to keep this summary ahead of the associated account.
            if (StringUtils.isNotBlank(draft)) {
                info.draft = draft.trim { it <= ' ' }
            }

            val createTime = chatHistory!!.createTime

            info.createAt = createTime.time
            // The unread total covers every conversation in the list, not only the chosen one.
            info.unReadTotal = ConversationService.getInstance().getUnReadMessageCount(user, list)

            info.setConversationContact(userDetail)
            Log.d("--->", "getLatestMessageInfo=" + (System.currentTimeMillis() - inTime_tmp))

            return info
        }
        return null
    }

    /**
     * Maps the conversation target's stored room to a details object. Types 0, 1, 4 and 5 give a
     * plain GroupInfoAbstractIm, type 3 gives ConsulterServiceGroupInfoAbstractIm, and type 2
     * gives UserConsultGroupInfoAbstractIm; the last two are built from the room entity. A missing
     * room or any other type gives null, and callers then drop the summary.
     */
    private fun createGroupImInfo(conversation: ChatConversation): AbstractBaseImInfo? {
        val chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(conversation.target)
        if (chatRoomEntity != null) {

            val roomType = chatRoomEntity.roomType
            if (0 == roomType || 1 == roomType || 5 == roomType || 4 == roomType) {
                return GroupInfoAbstractIm()
            } else {
                if (3 == roomType) {
                    return ConsulterServiceGroupInfoAbstractIm(chatRoomEntity)
                } else if (2 == roomType) {
                    return UserConsultGroupInfoAbstractIm(chatRoomEntity)
                }
            }
        }
        return null
    }

    /**
     * Resolves a string resource through the application context, so it works without an Activity.
     */
    fun getString(resId: Int): String {
        return XiaohuiApp.getApp().getString(resId)
    }

    /**
     * Synchronous summary of the latest conversation built from stored data only. Unlike
     * getLastestMessageInfo it never fetches from the network and never merges the associated
     * account.
     */
    val cachedLatestMessageInfo: Info?
        get() {
            val list = allConversations
            val user = UserService.getInstance().currentUser
            return buildLatestInfo(user, list)
        }

    /**
     * Unread count over all of the current user's conversations, recomputed by ConversationService
     * on every read.
     */
    val unReadCount: Long
        get() {
            val list = allConversations
            val user = UserService.getInstance().currentUser
            return ConversationService.getInstance().getUnReadMessageCount(user, list)
        }

    /**
     * Picks one summary to show when both exist and gives it the sum of both unread totals; the
     * chosen object is changed in place. A current summary with a draft always wins. Next, the
     * side that alone has unread messages wins. Otherwise the later createAt wins, with a tie
     * going to current. Example: current (3 unread, time 100) and associate (0 unread, time 200)
     * returns current with 3. With 1 and 2 unread and times 100 and 200, it returns associate with
     * 3. If only one exists it is returned unchanged.
     */
    fun getMergedLatestChatInfo(currentImInfo: Info?, associateImInfo: Info?): Info? {
        if (currentImInfo != null && associateImInfo != null) {
            //均存在的情况下，比较两者时间戳，然后融合的关键属性是未读消息数，创建时间
            val unReadTotal = currentImInfo.unReadTotal + associateImInfo.unReadTotal

            val currentCreateTime = currentImInfo.createAt
            val associateCreateTime = associateImInfo.createAt
            // The draft rule comes before every time comparison, so a pending draft keeps its
            // conversation on top even when it is older.
            if (StringUtils.isNotBlank(currentImInfo.getDraftContent())) {
                currentImInfo.unReadTotal = unReadTotal
                return currentImInfo
            }

            // The unread rule comes first; the time comparison only decides when both sides have
            // unread messages or neither does.
            if (currentCreateTime != null && associateCreateTime != null) {
                if (currentImInfo.unReadTotal > 0 && associateImInfo.unReadTotal <= 0) {
                    currentImInfo.unReadTotal = unReadTotal
                    return currentImInfo
                } else if (currentImInfo.unReadTotal <= 0 && associateImInfo.unReadTotal > 0) {
                    associateImInfo.unReadTotal = unReadTotal
                    return associateImInfo
                }
                //比较抬头时间
                if (currentCreateTime >= associateCreateTime) {
                    currentImInfo.unReadTotal = unReadTotal
                    return currentImInfo
                } else {
                    associateImInfo.unReadTotal = unReadTotal
                    return associateImInfo
                }

            } else if (currentCreateTime != null) {//其一为空的情况
                currentImInfo.unReadTotal = unReadTotal
                return currentImInfo
            } else if (associateCreateTime != null) {
                associateImInfo.unReadTotal = unReadTotal
                return associateImInfo
            } else {
                return null
            }
        } else {
            // When at most one summary exists, it is returned unchanged and its unread total is
            // not changed.
            return currentImInfo ?: associateImInfo
        }
    }

    //获取关联账户的最新消息
    private val latestAssociateInfo: Info?
        get() {
            // Builds an Info from the latest associated-account conversation: its update time as
            // createAt, type -3, the cached unread count for associated accounts as the total, and
            // a text that names the company. Null when there is no associated conversation.
            val associateAccount = LatestAssociatedAccountConversation.getInstance().latest
            if (associateAccount != null) {
                val associateImInfo = Info()

                val updateTime = associateAccount.updateTime
                associateImInfo.createAt = updateTime.time//设置创建时间为最后更新时间
                associateImInfo.type = -3//关联账户的特殊类型标志
                associateImInfo.unReadTotal = AssociateAccountService.getInstance().associateUnReadCountFromCache
                val contentStr: String
                val unReadCount = associateAccount.unReadMsgCount
                val companyName = associateAccount.companyName

                // The text resource also includes the count when this conversation has unread
                // messages. This per-conversation count can differ from unReadTotal, which comes
                // from the cache.
                if (unReadCount > 0) {
                    contentStr = XiaohuiApp.getApp().getString(R.string.associate_account_conversation_has_message, companyName, unReadCount)
                } else {
                    contentStr = XiaohuiApp.getApp().getString(R.string.associate_account_conversation_no_message, companyName)
                }
                associateImInfo.content = contentStr
                return associateImInfo
            }
            return null
        }

    /**
     * Synchronous, stored-data-only version of what getLastestMessageInfo delivers: the latest
     * summary merged with the associated account's summary.
     */
    val cacheImInfo: Info?
        get() {
            return getMergedLatestChatInfo(this.cachedLatestMessageInfo, this.latestAssociateInfo)
        }

    /**
     * Logs out every client through SmackClient's static logoutAll, not only the current user's
     * client.
     */
    fun logoutAll() {
        SmackClient.logoutAll()
    }

    /**
     * Logs out the given client with the CLOSE_BY_USER status. A null client is only logged.
     */
    fun logout(smackClient: SmackClient?) {
        if (smackClient != null) {
            smackClient.logout(SmackLoginStatus.CLOSE_BY_USER)
        } else {
            Log.e(tag, "try to logout smackClient while it is null")
        }
    }

    /**
     * Logs in the current user's client. The job runs in XiaohuiException.tryCatch, so the
     * exception declared by the smackClient getter is not thrown back to this method's caller.
     */
    fun tryLogin() {
        XiaohuiException.tryCatch(object : JobListener {
            @Throws(XiaohuiException::class)
            override fun callback() {
                val smackClient = this@OpenMessageService.smackClient
                val currentUser = UserService.getInstance().getCurrentUser()
                LogUtils.v(tag, "user " + currentUser.imUser + " try to login")
                smackClient.login()
            }
        })
    }

    /**
     * Gives the client for the current user. It throws XiaohuiException when no user is signed in
     * or the IM name is empty. When the current chat server has no XMPP host or port 0, the server
     * matching the user's chatServerId is used in its place.
     */
    @get:Throws(XiaohuiException::class)
    val smackClient: SmackClient
        get() {
            val currentUser = UserService.getInstance().getCurrentUser()
            if (currentUser == null || TextUtils.isEmpty(currentUser.imUser)) {
                throw XiaohuiException("user may has been logout")
            }
            var currentChatServer: ChatServerInfo? = ChatServerService.getInstance().getCurrentChatServer()
            val openfireXmppHost = currentChatServer!!.openfireXmppHost
            val openfireXmppPort = currentChatServer!!.openfireXmppPort
            if (TextUtils.isEmpty(openfireXmppHost) || openfireXmppPort == 0) {
                currentChatServer = ChatServerService.getInstance().getChatServer(currentUser.chatServerId)
            }
            // The client is looked up by the XMPPAccount built from the user and the chosen
            // server, so the host, port and credentials all come from this call.
            return SmackClient.getInstance(getXmppAccount(currentUser!!, currentChatServer!!))
        }

    /**
     * Same as smackClient, but the "no user" exception is logged and turned into null for callers
     * that cannot handle the exception.
     */
    val smackClientOrNull: SmackClient?
        get() {
            try {
                return smackClient
            } catch (e: XiaohuiException) {
                Log.e(tag, e.message, e)
            }

            return null
        }


    /**
     * Deletes the conversation with the given target for the current user on the current user's
     * chat server.
     */
    fun deleteSingleConversation(userRoomAtDomain: String?) {
        imChatDataDao.deleteConversationByTarget(myImUserName(), userRoomAtDomain, userService.getCurrentUser().chatServerId)
    }

    /**
     * Clears all stored history with the target for the current user. No result listener is
     * passed, so the caller gets no notice when it finishes.
     */
    fun deleteHistory(target: String?) {
        imChatDataDao.deleteHistory(myImUserName(), target, null as zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener?)
    }
    /**
     * Search with the "text" filter: stored rows matching the keyword with the target, for the
     * current user, each converted to a message. The result list is new and empty when nothing
     * matches.
     */
    fun getMessagesByKeyWord(keyWord: String?, targetAtDomain: String?): List<AbstractIMMessage> {
        val records = ArrayList<AbstractIMMessage>()
        val myImUserName = myImUserName()
        val histories = imChatDataDao.getChatHistoriesByKeyWord(myImUserName, targetAtDomain, keyWord, "text", null)
        for (i in histories.indices) {
            val message = XMPPMessageParser.transform(histories[i])
            records.add(message)
        }
        return records
    }
    /**
     * Passes messageId as the keyword to the same "text" search used by getMessagesByKeyWord, then
     * converts the rows the same way.
     */
    fun getMessagesById(messageId: String?, targetAtDomain: String?): List<AbstractIMMessage>{
        val records = ArrayList<AbstractIMMessage>()
        val myImUserName = myImUserName()
        val histories = imChatDataDao.getChatHistoriesByKeyWord(myImUserName, targetAtDomain, messageId, "text", null)
        for (i in histories.indices) {
            val message = XMPPMessageParser.transform(histories[i])
            records.add(message)
        }
        return records
    }

    /**
     * Loads the stored chatlet history with the target and converts every row to a message,
     * keeping the DAO's order.
     */
    fun getChatLetMessage(targetAtDomain: String?): List<AbstractIMMessage> {
        val records = ArrayList<AbstractIMMessage>()
        val myImUserName = myImUserName()
        val histories = imChatDataDao.getChatLetHistory(myImUserName, targetAtDomain)
        for (i in histories.indices) {
            val message = XMPPMessageParser.transform(histories[i])
            records.add(message)
        }
        return records
    }

    /**
     * Same as getMessagesByKeyWord but with the "card" filter.
     */
    fun getLinkMessagesByKeyWord(keyWord: String?, targetAtDomain: String?): List<AbstractIMMessage> {
        val records = ArrayList<AbstractIMMessage>()
        val myImUserName = myImUserName()
        val histories = imChatDataDao.getChatHistoriesByKeyWord(myImUserName, targetAtDomain, keyWord, "card", null)
        for (i in histories.indices) {
            val message = XMPPMessageParser.transform(histories[i])
            records.add(message)
        }
        return records
    }

    /**
     * Marks the row with this stanza id as failed through the DAO, then broadcasts the updated
     * message with toast id 0. If the DAO finds no row, no broadcast is sent.
     */
    fun saveAndBroadcastFailed(stanzaId: String?, xmppAccount: XMPPAccount?) {
        val chatHistory = imChatDataDao.sendFailed(xmppAccount, stanzaId)
        if (chatHistory != null) {
            val sMessage = XMPPMessageParser.transform(chatHistory)
            sendingFinishedBroadcast(sMessage, 0)
        }


    }

    /**
     * Tells open chat screens that a send finished by sending an app-wide broadcast with
     * ACTION_SEND_FINISHED. The message and a toast resource id go as extras; the id is 0 when no
     * toast applies.
     */
    fun sendingFinishedBroadcast(sMessage: AbstractIMMessage?, resId: Int) {
        val intent = Intent(AbstractChatActivity.ACTION_SEND_FINISHED)
        intent.putExtra(AbstractChatActivity.CALLBACK_MESSAGE, sMessage)
        intent.putExtra(AbstractChatActivity.CALLBACK_TOAST_ID, resId)
        XiaohuiApp.getApp().sendBroadcast(intent)
    }

    /**
     * Success counterpart of saveAndBroadcastFailed: the row becomes sent, then it is broadcast
     * with toast id 0.
     */
    fun saveAndBroadcastSuccess(stanzaId: String?, xmppAccount: XMPPAccount?) {
        val chatHistory = imChatDataDao.sendSucceed(xmppAccount, stanzaId)
        if (chatHistory != null) {
            val sMessage = XMPPMessageParser.transform(chatHistory)
            sendingFinishedBroadcast(sMessage, 0)
        }

    }

    /**
     * Order: the in-memory status is set first, then the stored row, then the broadcast, then the
     * listener. Screens receiving the broadcast and the listener therefore both see send_fail.
     */
    fun sendMessageFailed(resId: Int, messageResultListener: AbstractIMMessageService.MessageResultListener, sMessage: AbstractIMMessage, chatHistory: ChatHistory?) {
        sMessage.status = IMMessageStatus.send_fail
        imChatDataDao.updateStatus(chatHistory, IMMessageStatus.send_fail)
        sendingFinishedBroadcast(sMessage, resId)
        messageResultListener.callback(resId, sMessage)
    }


    /**
     * Resends a message as a new copy. The copy keeps its message id (a fresh stanza id is used
     * only when it has none), gets status created and the server-adjusted time, and is stored as a
     * new history row. The copy is returned without waiting for the send result. Null means
     * cloning failed or no history row could be made.
     */
    fun newMessageAndReSend(imMessage: AbstractIMMessage): AbstractIMMessage? {
        try {
            val sentFromSelf = imMessage.isSentFromSelf
            val messageClone = imMessage.clone()
            val stamp = StanzaIdUtil.newStanzaId()
            val systemTime = SystemTimeService.getInstance().appccSystemTime

            // Reusing the message id lets the resent copy be matched with the original. Only
            // messages without an id get a new stanza id.
            if (TextUtils.isEmpty(messageClone.messageId)) {
                messageClone.messageId = stamp
            }
            messageClone.status = IMMessageStatus.created
            messageClone.createTime = systemTime
            val history = createSendHistory(messageClone)
            if (history != null) {
                messageClone.historyId = history.id
                XiaohuiException.tryCatch(object : JobListener {
                    @Throws(XiaohuiException::class)
                    override fun callback() {
                        val smackClient = this@OpenMessageService.smackClient
                        // A non-zero result code is only logged; the stored row is not updated by
                        // this listener. A BizFailListener error goes through sendMessageFailed
                        // instead.
                        ReSendProcessor.getInstance().reSendMessage(smackClient, history, messageClone, object : AbstractNormalXMPPMessageListener() {
                            override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                                if (code == 0) {
                                    LogUtils.v(tag, "re-send chat message success:$message")
                                    val content = messageClone.content
                                    // After a successful resend, a URL-forward message that the
                                    // user sent themself also calls its success callback URL, when
                                    // the URL is set.
                                    if (imMessage is CoupleChatMessage && content is ImForwardUrlContent) {
                                        if (sentFromSelf) {
                                            //成功回调
                                            val sucCallbackUrl = (imMessage as CoupleChatMessage).sucCallbackUrl
                                            if (StringUtils.isNotBlank(sucCallbackUrl)) {
                                                CustomUrlCallbackUtil.requestSuccess(sucCallbackUrl)
                                            }
                                        }
                                    }
                                } else {
                                    Log.e(tag, "re-send chat message failed again:$message")
                                }
                            }
                        }, object : BizFailListener {
                            override fun callback(errorCode: Int, errorMessage: String?) {
                                // The caller of this method has no listener here, so an empty
                                // MessageResultListener is passed; the status change and the
                                // broadcast still take place.
                                this@OpenMessageService.sendMessageFailed(errorCode, AbstractIMMessageService.MessageResultListener { _, _ -> }, messageClone, history)
                            }
                        })
                    }
                })
                return messageClone
            }
        } catch (e: CloneNotSupportedException) {
            Log.e(tag, e.message, e)
        }
        return null
    }

    /**
     * Converts the message into a ChatHistory, stores it and updates the conversation, then writes
     * the stored id back onto the message. Null when the message cannot be converted; nothing is
     * stored then.
     */
    fun createSendHistory(message: AbstractIMMessage): ChatHistory? {
        val chatHistory = XMPPMessageParser.transform(message)
        if (chatHistory != null) {

            val updatedHistory = imChatDataDao.saveAndUpdateConversation(chatHistory, false)
            message.historyId = updatedHistory.id
            val content = message.content
            // Downloadable and chatlet sticker contents also record the history id so later
            // updates can find their row.
            if (content is AbstractDownloadableContent) {
                content.chatHistoryId = chatHistory.id
            } else if (content is IMComplexChatletSticker) {
                content.setChatHistoryId(chatHistory.id)
            }
            return updatedHistory
        }
        return null
    }

    /**
     * File messages with targetUserName, found by a "file" search with an empty keyword and
     * target2. The keyword argument is not passed on. Only rows whose parsed content is
     * SIMFileContent are kept.
     */
    fun getFileMessagesList(targetUserName: String?, keyword: String?, target2: String?): List<AbstractIMMessage> {
        val records = ArrayList<AbstractIMMessage>()
        val myImUserName = myImUserName()
        val histories = imChatDataDao.getChatHistoriesByKeyWord(myImUserName, targetUserName, "", "file", target2)
        val size = histories.size
        for (i in 0 until size) {
            val message = XMPPMessageParser.transform(histories[i])
            if (message.content is SIMFileContent) {
                records.add(message)
            }
        }
        return records
    }
    /**
     * Like getFileMessagesList but with the "url" filter, keeping only ImForwardUrlContent
     * messages.
     */
    fun getConMessagesList(targetUserName: String?, keyword: String?, target2: String?): List<AbstractIMMessage> {
        val records = ArrayList<AbstractIMMessage>()
        val myImUserName = myImUserName()
        val histories = imChatDataDao.getChatHistoriesByKeyWord(myImUserName, targetUserName, "", "url", target2)
        val size = histories.size
        for (i in 0 until size) {
            val message = XMPPMessageParser.transform(histories[i])
            if (message.content is ImForwardUrlContent) {
                records.add(message)
            }
        }
        return records
    }

    /**
     * Forwards a chatlet. The stored forward row copies the original's body and sender fields, the
     * message is sent to the target, and the message is returned at once; a success result later
     * sets send_success. Non-zero send codes are only logged and the listener is not called. A
     * quit group fails at once through sendMessageFailed.
     */
    fun forwardChatletMessage(originChatHistory: ChatHistory, chatType: ChatType, groupName: String, subjectId: Long,
                              targetAtDomain: String, extendDataJson: JSONObject, now: Long,
                              baseData: Map<String, Serializable>?,
                              messageResultListener: AbstractIMMessageService.MessageResultListener): AbstractIMMessage {
        val stanzaId = StanzaIdUtil.newStanzaId()
        // The "request-data" entry is removed before the extras are stored and sent, so the
        // forwarded chatlet does not carry it.
        extendDataJson.remove("request-data")
        if (baseData != null) {
            if (baseData.containsKey("isMultiChat")) {
                try {
                    // Multi-chat and inline flags come from the caller's baseData, not from the
                    // original message, so they describe the new send.
                    extendDataJson.put("isMultiChat", baseData["isMultiChat"])
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (baseData.containsKey("is_inline")) {
                try {
                    extendDataJson.put("is_inline", baseData["is_inline"])
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        val extendData = extendDataJson.toString()
        val currentUser = UserService.getInstance().currentUser
        val body = originChatHistory.body
        val chatHistory = createForwardHistory(originChatHistory, currentUser, "", extendData, stanzaId, groupName, subjectId, now, targetAtDomain, chatType, baseData)
        // Burn-after-reading is set up after the row is stored, because the destroy time is based
        // on the row's creation time and the record needs the row id.
        saveDestroyMsg(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory)
        val sMessage = XMPPMessageParser.transform(chatHistory)
        XiaohuiException.tryCatch(object : JobListener {
            @Throws(XiaohuiException::class)
            override fun callback() {
                val smackClient = this@OpenMessageService.smackClient
                if (ChatType.group == chatType) {
                    // Sending to a group the user has quit is not tried. The failure uses the
                    // group's state string id as the result code, so the UI can show why.
                    if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
                        this@OpenMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), messageResultListener, sMessage, chatHistory)
                    } else {
                        smackClient.sendGroupMessage(stanzaId, body, extendData, targetAtDomain, groupName, subjectId, object : AbstractNormalXMPPMessageListener() {
                            override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                                if (code == 0) {
                                    this@OpenMessageService.sendMessageSuccess(messageResultListener, sMessage)
                                } else {
                                    Log.w(tag, "send message failed:$code")
                                }
                            }
                        })
                    }
                } else {
                    smackClient.sendCoupleMessage(stanzaId, body, extendData, targetAtDomain, object : AbstractNormalXMPPMessageListener() {
                        override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                            if (code == 0) {
                                this@OpenMessageService.sendMessageSuccess(messageResultListener, sMessage)
                            } else {
                                Log.w(tag, "send message failed:$code")
                            }
                        }
                    })
                }
            }
        })
        return sMessage
    }

    // 阅后即焚：记录消息的销毁时间
    private fun saveDestroyMsg(destroyState: Long, chatHistory: ChatHistory?) {
        // Does nothing unless the target has a positive burn-after-reading delay in seconds.
        // Otherwise it stores a DestoryChatMsg for the row and saves the destroy time on the
        // history. Example: createTime 1,000,000 ms and delay 30 gives destroy time 1,030,000 ms.
        // chatHistory must not be null when the delay is positive.
        if (destroyState > 0L) {
            val destroyTime = chatHistory!!.createTime.time + destroyState * 1000L
            chatHistory.setDestoryTime(Date(destroyTime))
            val currentUser = UserService.getInstance().currentUser
            val destoryChatMsg = DestoryChatMsg(null, Date(destroyTime), chatHistory.target, currentUser.chatServerId, chatHistory.id, currentUser.imUser)
            IMChatDataDao.getInstance().saveDestoryMsgChat(destoryChatMsg)
            IMChatDataDao.getInstance().updateChatHistory(chatHistory)
        }
    }

    /**
     * Sticker version of forwardChatletMessage with the same storing, burn-after-reading and
     * sending steps. The extras are sent as given, without removing "request-data" or copying the
     * baseData flags; baseData still sets the row's multi-chat value.
     */
    fun forwardStickerMessage(originChatHistory: ChatHistory, chatType: ChatType, groupName: String, subjectId: Long,
                              targetAtDomain: String, extendDataJson: JSONObject, now: Long,
                              baseData: Map<String, Serializable>?,
                              messageResultListener: AbstractIMMessageService.MessageResultListener): AbstractIMMessage {
        val stanzaId = StanzaIdUtil.newStanzaId()
        val extendData = extendDataJson.toString()
        val currentUser = UserService.getInstance().currentUser
        val body = originChatHistory.body
        val chatHistory = createForwardHistory(originChatHistory, currentUser, "", extendData, stanzaId, groupName, subjectId, now, targetAtDomain, chatType, baseData)
        saveDestroyMsg(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory)
        val sMessage = XMPPMessageParser.transform(chatHistory)
        XiaohuiException.tryCatch(object : JobListener {
            @Throws(XiaohuiException::class)
            override fun callback() {
                val smackClient = this@OpenMessageService.smackClient
                if (ChatType.group == chatType) {
                    if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
                        this@OpenMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), messageResultListener, sMessage, chatHistory)
                    } else {
                        smackClient.sendGroupMessage(stanzaId, body, extendData, targetAtDomain, groupName, subjectId, object : AbstractNormalXMPPMessageListener() {
                            override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                                if (code == 0) {
                                    this@OpenMessageService.sendMessageSuccess(messageResultListener, sMessage)
                                } else {
                                    Log.w(tag, "send message failed:$code")
                                }
                            }
                        })
                    }
                } else {
                    smackClient.sendCoupleMessage(stanzaId, body, extendData, targetAtDomain, object : AbstractNormalXMPPMessageListener() {
                        override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                            if (code == 0) {
                                this@OpenMessageService.sendMessageSuccess(messageResultListener, sMessage)
                            } else {
                                Log.w(tag, "send message failed:$code")
                            }
                        }
                    })
                }
            }
        })
        return sMessage
    }

    /**
     * Entry point for forwarding a stored message. Rows without extend data return null. Otherwise
     * the extras are rebuilt with the current server time, anonymity fields and the data's at and
     * quote lists are removed, and the message is sent by the chatlet or the normal forward path.
     * Example: type "chatlet/third-party", or any type starting with "Chatlet", takes the chatlet
     * path; "image/png" takes the normal path.
     */
    fun forwardMessage(targetAtDomain: String, chatHistory: ChatHistory, chatType: ChatType, groupTopicName: String,
                       groupSubjectId: Long, baseData: Map<String, Serializable>?,
                       errorTipListener: AbstractIMMessageService.MessageResultListener): AbstractIMMessage? {
        if (chatHistory.extendData == null) {
            return null
        }
        val appccSystemTime = SystemTimeService.getInstance().appccSystemTime
        val extendDataJson = BaseExtendDataParser.newMessageExtras(appccSystemTime, chatHistory.extendData)
        val type = extendDataJson.optString("type")
        val dataType = extendDataJson.optString("data-type")
        // A forwarded copy is sent under the forwarder's identity, so the original anonymous name
        // and avatar are removed.
        extendDataJson.remove("anonymity")
        extendDataJson.remove("anonymity_name")
        extendDataJson.remove("anonymity_avatar")
        try {
            // org.json's getJSONObject throws when "data" is missing or is not an object. The
            // catch therefore also handles extras without data; the rest of the forward goes on
            // either way.
            if (extendDataJson.getJSONObject("data") != null) {
                val data = extendDataJson.getJSONObject("data")
                data.remove("at_all")
                data.remove("at_list")
                data.remove("quote_list")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The current chat server id as text is what the normal path places on the new message.
        val companyId = ChatServerService.getInstance().currentChatServerId.toString()
        // The type or data-type is checked for the "Chatlet" prefix or for the exact third-party
        // chatlet value; the check is case-sensitive.
        val isChatlet = (!TextUtils.isEmpty(type) && type.startsWith("Chatlet"))
                || (!TextUtils.isEmpty(dataType) && dataType.startsWith("Chatlet"))
                || "chatlet/third-party" == type || "chatlet/third-party" == dataType
        val message: AbstractIMMessage
        if (isChatlet) {
            message = forwardChatletMessage(chatHistory, chatType, groupTopicName, groupSubjectId, targetAtDomain,
                extendDataJson, appccSystemTime, baseData, errorTipListener)
        } else {
            message = forwardNormalMessage(chatHistory, chatType, companyId, groupTopicName, groupSubjectId, targetAtDomain,
                extendDataJson, appccSystemTime, baseData, errorTipListener)
        }
        return message
    }

    /**
     * Forwards a stored sticker. It uses the same null check and at/quote cleanup as
     * forwardMessage but keeps the anonymity fields, then sends through the sticker overload
     * above.
     */
    fun forwardStickerMessage(targetAtDomain: String, chatHistory: ChatHistory, chatType: ChatType, groupTopicName: String,
                              groupSubjectId: Long, baseData: Map<String, Serializable>?,
                              errorTipListener: AbstractIMMessageService.MessageResultListener): AbstractIMMessage? {
        if (chatHistory.extendData == null) {
            return null
        }
        val appccSystemTime = SystemTimeService.getInstance().appccSystemTime
        val extendDataJson = BaseExtendDataParser.newMessageExtras(appccSystemTime, chatHistory.extendData)
        try {
            if (extendDataJson.getJSONObject("data") != null) {
                val data = extendDataJson.getJSONObject("data")
                data.remove("at_all")
                data.remove("at_list")
                data.remove("quote_list")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return forwardStickerMessage(chatHistory, chatType, groupTopicName, groupSubjectId, targetAtDomain, extendDataJson,
            appccSystemTime, baseData, errorTipListener)
    }

    /**
     * Forwards any non-chatlet message by rebuilding typed content from the extras and wrapping it
     * in a group or couple message. The message is stored with createSendHistory,
     * burn-after-reading is applied, and it is sent like the chatlet path. The type or data-type
     * prefix picks image, video, file, link (data-type only) or text. Media content is built only
     * when "data" exists; otherwise it stays null.
     */
    private fun forwardNormalMessage(history: ChatHistory, chatType: ChatType, companyId: String, groupName: String,
                                     subjectId: Long, targetAtDomain: String, extendDataJson: JSONObject, now: Long,
                                     baseData: Map<String, Serializable>?,
                                     messageResultListener: AbstractIMMessageService.MessageResultListener): AbstractIMMessage {
        if (baseData != null) {
            if (baseData.containsKey("isMultiChat")) {
                try {
                    extendDataJson.put("isMultiChat", baseData["isMultiChat"])
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            if (baseData.containsKey("is_inline")) {
                try {
                    extendDataJson.put("is_inline", baseData["is_inline"])
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        val stanzaId = StanzaIdUtil.newStanzaId()
        val extendData = extendDataJson.toString()
        val currentUser = UserService.getInstance().currentUser
        val userAtDomain = currentUser.userAtDomain
        val xiaohuiHao = currentUser.xiaohuiHao
        val data = extendDataJson.optJSONObject("data")
        val type = extendDataJson.optString("type")
        val dataType = extendDataJson.optString("data-type")
        // optBoolean is false for a numeric 1, so the extra optInt check also treats 1 as
        // official. Example: "offical": true and "offical": 1 both give true, and "offical": 0
        // gives false.
        val official = extendDataJson.optBoolean("offical") || extendDataJson.optInt("offical") == 1
        var content: AbstractIMMessageContent? = null
        val body = history.body
        // Image content reuses the original URLs and the original row's local image paths, and
        // writes the official flag back into data.
        if (type.startsWith("image") || dataType.startsWith("image")) {
            if (data != null) {
                val thumbUrl = data.optString("thumb_url")
                val originalUrl = data.optString("original_url")
                val appropriateUrl = data.optString("appropriate_url")
                val originalSize = data.optLong("original_size")
                try {
                    data.put("offical", official)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                content = IMImageContent(originalUrl, thumbUrl, appropriateUrl, originalSize,
                    history.localImagePath, history.localThumbImagePath, null, official, data)
            }
        } else if ((!TextUtils.isEmpty(type) && type.startsWith("video"))
            || (!TextUtils.isEmpty(dataType) && dataType.startsWith("video"))) {
            // Video content reuses the original row's local image and file paths, so a local copy
            // of the video and cover can be reused.
            if (data != null) {
                val width = data.optInt("width")
                val height = data.optInt("height")
                val photoName = data.optString("photo_name")
                val photoSize = data.optLong("photo_size")
                val localImagePath = history.localImagePath
                val photoUrl = data.optString("photo_url")
                val videoName = data.optString("video_name")
                val videoSize = data.optLong("video_size")
                val localFilePath = history.localFilePath
                val videoUrl = data.optString("video_url")
                content = IMVideoContent(width, height, photoName, photoSize, localImagePath, photoUrl,
                    videoName, videoSize, localFilePath, videoUrl, null, data)
            }
        } else if (type.startsWith("file") || dataType.startsWith("file")) {
            // File content reuses the original row's local file path. The size is read as an Int
            // and widened to Long.
            if (data != null) {
                val fileUrl = data.optString("file_url")
                val fileName = data.optString("file_name")
                val fileSize = data.optInt("file_size")
                try {
                    data.put("offical", official)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                content = SIMFileContent(fileName, history.localFilePath, fileSize.toLong(), fileUrl, null, official, data)
            }
        } else if (dataType.startsWith("link")) {
            // Link content takes its URL, title, description and image URL from data and its body
            // from the original row.
            if (data != null) {
                val title = data.optString("title")
                val desc = data.optString("desc")
                val url = data.optString("url")
                val imageUrl = data.optString("imageUrl")
                content = ImForwardUrlContent(history.body, data, url, title, desc, imageUrl)
            }
        } else {
            // Every other type becomes text. Its subtype is the data-type when that is not blank,
            // otherwise the type.
            content = IMTextContent(history.body, MessageType.normal, data, if (!StringUtils.isNotBlank(dataType)) type else dataType)
        }
        val sMessage: AbstractIMMessage
        // The chat type decides the message class: a group message carries the group name and
        // subject id, and a couple message does not.
        if (ChatType.group == chatType) {
            sMessage = GroupChatMessage(content, companyId, groupName, subjectId, stanzaId, userAtDomain, targetAtDomain, "",
                now, now, IMMessageStatus.created, IMMessageDirect.send, currentUser.avatarURL, xiaohuiHao, null, baseData)
        } else {
            sMessage = CoupleChatMessage(content, companyId, stanzaId, userAtDomain, targetAtDomain, "", now, now,
                IMMessageStatus.created, IMMessageDirect.send, currentUser.avatarURL, xiaohuiHao, null)
        }
        // The row is stored before sending. If the send never runs, the message still shows
        // locally with status created.
        val chatHistory = createSendHistory(sMessage)
        saveDestroyMsg(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory)
        XiaohuiException.tryCatch(object : JobListener {
            @Throws(XiaohuiException::class)
            override fun callback() {
                val smackClient = this@OpenMessageService.smackClient
                if (ChatType.group == chatType) {
                    if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
                        this@OpenMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), messageResultListener, sMessage, chatHistory)
                    } else {
                        smackClient.sendGroupMessage(stanzaId, body, extendData, targetAtDomain, groupName, subjectId, object : AbstractNormalXMPPMessageListener() {
                            override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                                if (code == 0) {
                                    this@OpenMessageService.sendMessageSuccess(messageResultListener, sMessage)
                                } else {
                                    Log.w(tag, "send message failed:$code")
                                }
                            }
                        })
                    }
                } else {
                    smackClient.sendCoupleMessage(stanzaId, body, extendData, targetAtDomain, object : AbstractNormalXMPPMessageListener() {
                        override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                            if (code == 0) {
                                this@OpenMessageService.sendMessageSuccess(messageResultListener, sMessage)
                            } else {
                                Log.w(tag, "send message failed:$code")
                            }
                        }
                    })
                }
            }
        })
        return sMessage
    }

    /**
     * One-to-one file send: only the target nickname is given; the group name and subject id are
     * null.
     */
    fun sendFileForCouple(fileInfo: FileInfo, targetTrueName: String?, targetAtDomain: String, chatType: ChatType,
                          messageCallbackListener: AbstractIMMessageService.MessageCallbackListener) {
        sendFile(fileInfo, targetTrueName, targetAtDomain, null, null, chatType, messageCallbackListener)
    }

    /**
     * Group file send: the group name and subject id are given and no target nickname is used.
     */
    fun sendFileForGroup(fileInfo: FileInfo, targetAtDomain: String, groupName: String?, targetSubjectId: Long,
                         chatType: ChatType, messageCallbackListener: AbstractIMMessageService.MessageCallbackListener) {
        sendFile(fileInfo, null, targetAtDomain, groupName, targetSubjectId, chatType, messageCallbackListener)
    }

    /**
     * Stores a file message row, applies burn-after-reading and sends it. The results use
     * saveAndBroadcastSuccess or saveAndBroadcastFailed keyed by stanza id, plus a string resource
     * id for the caller. The body is the localized file label; the file details travel in the
     * extras.
     */
    private fun sendFile(fileInfo: FileInfo, targetNickName: String?, targetAtDomain: String, groupName: String?,
                         subjectId: Long?, chatType: ChatType,
                         messageCallbackListener: AbstractIMMessageService.MessageCallbackListener) {
        val stanzaId = StanzaIdUtil.newStanzaId()
        val appccSystemTime = SystemTimeService.getInstance().appccSystemTime
        val currentUser = UserService.getInstance().currentUser
        val extendData = AbstractFileExtendDataParser.getFileMessageExtras(appccSystemTime, fileInfo, null, null)
        val body = getString(R.string.user_im_media_type_file)
        val date = Date(appccSystemTime)
        // The data type is the file's type and subtype joined by a slash, for example
        // "application" and "pdf" give "application/pdf".
        val dataType = "${fileInfo.type}/${fileInfo.subType}"
        val chatHistory = saveNewSendHistory(stanzaId, date, body, dataType, currentUser, targetNickName, extendData,
            groupName, subjectId, targetAtDomain, chatType, null, null)
        saveDestroyMsg(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory)
        XiaohuiException.tryCatch(object : JobListener {
            @Throws(XiaohuiException::class)
            override fun callback() {
                val smackClient = this@OpenMessageService.smackClient
                if (ChatType.group == chatType) {
                    // A quit group gives a failure at once and always reports the generic
                    // send-failed text, unlike the other send paths, which use the group's state
                    // string id.
                    if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
                        this@OpenMessageService.saveAndBroadcastFailed(stanzaId, smackClient.account)
                        messageCallbackListener.callback(R.string.user_im_send_failed)
                    } else {
                        smackClient.sendGroupMessage(stanzaId, body, extendData, targetAtDomain, groupName, subjectId, object : AbstractNormalXMPPMessageListener() {
                            override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                                if (code == 0) {
                                    this@OpenMessageService.saveAndBroadcastSuccess(stanzaId, smackClient.account)
                                    messageCallbackListener.callback(messageResId)
                                } else {
                                    Log.e(tag, "send message failed")
                                    messageCallbackListener.callback(R.string.user_im_send_failed)
                                }
                            }
                        })
                    }
                } else {
                    smackClient.sendCoupleMessage(stanzaId, body, extendData, targetAtDomain, object : AbstractNormalXMPPMessageListener() {
                        override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                            if (code == 0) {
                                this@OpenMessageService.saveAndBroadcastSuccess(stanzaId, smackClient.account)
                                messageCallbackListener.callback(messageResId)
                            } else {
                                Log.e(tag, "send message failed")
                                messageCallbackListener.callback(R.string.user_im_send_failed)
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * Sends shared content built from a caller's body, data type and custom extras. A multiChat
     * value of -1 means no multi-chat flag. The stored row keeps any success-callback URL found in
     * the extras. A non-zero send code reports the send-failed text to the listener; the stored
     * row is not updated here.
     */
    fun shareMessage(body: String, dataType: String, targetNickName: String?, customExtendData: String?,
                     groupName: String?, subjectId: Long?, targetAtDomain: String, chatType: ChatType,
                     messageResultListener: AbstractIMMessageService.MessageResultListener, multiChat: Int): AbstractIMMessage {
        val stanzaId = StanzaIdUtil.newStanzaId()
        val currentUser = UserService.getInstance().currentUser
        val appccSystemTime = SystemTimeService.getInstance().appccSystemTime
        val date = Date(appccSystemTime)
        // Adds three timestamps: server-adjusted create_time and mobile_create_time, and the
        // device's own clock as client_create_time.
        val extJson = JSONConstructor.builder(customExtendData)
            .put("create_time", appccSystemTime)
            .put("client_create_time", System.currentTimeMillis())
            .put("mobile_create_time", appccSystemTime)
            .build()
        // optString gives an empty string when the key is missing, so rows without a callback
        // store an empty URL rather than null.
        val sucCallbackUrl = extJson.optString("_send_success_url_callback")
        val baseData = HashMap<String, Serializable>()
        // baseData is filled only here, so the containsKey check below is true exactly when
        // multiChat is not -1.
        if (multiChat != -1) {
            baseData["isMultiChat"] = multiChat
        }
        if (baseData.containsKey("isMultiChat")) {
            try {
                extJson.put("isMultiChat", baseData["isMultiChat"])
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val extendData = extJson.toString()
        val chatHistory = saveNewSendHistory(stanzaId, date, body, dataType, currentUser, targetNickName, extendData,
            groupName, subjectId, targetAtDomain, chatType, sucCallbackUrl, baseData)
        saveDestroyMsg(DestoryMsgHelper.getInstance().getDestroyState(targetAtDomain), chatHistory)
        val sMessage = XMPPMessageParser.transform(chatHistory)
        XiaohuiException.tryCatch(object : JobListener {
            @Throws(XiaohuiException::class)
            override fun callback() {
                val smackClient = this@OpenMessageService.smackClient
                if (ChatType.group == chatType) {
                    if (GroupChatService.getInstance().isQuited(targetAtDomain)) {
                        this@OpenMessageService.sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetAtDomain), messageResultListener, sMessage, chatHistory)
                    } else {
                        smackClient.sendGroupMessage(stanzaId, body, extendData, targetAtDomain, groupName, subjectId, object : AbstractNormalXMPPMessageListener() {
                            override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                                if (code == 0) {
                                    this@OpenMessageService.sendMessageSuccess(messageResultListener, sMessage)
                                } else {
                                    Log.w(tag, "send message failed:$code")
                                    messageResultListener.callback(R.string.user_im_send_failed, sMessage)
                                }
                            }
                        })
                    }
                } else {
                    smackClient.sendCoupleMessage(stanzaId, body, extendData, targetAtDomain, object : AbstractNormalXMPPMessageListener() {
                        override fun callback(code: Int, stanzaId: String, messageResId: Int, message: Message) {
                            if (code == 0) {
                                this@OpenMessageService.sendMessageSuccess(messageResultListener, sMessage)
                            } else {
                                Log.w(tag, "send message failed:$code")
                                messageResultListener.callback(R.string.user_im_send_failed, sMessage)
                            }
                        }
                    })
                }
            }
        })
        return sMessage
    }

    /**
     * Builds a new outgoing ChatHistory for the current user, sets its message type from parsed
     * content, and stores it with a conversation update. It returns the stored row, not the object
     * built here.
     */
    private fun saveNewSendHistory(stanzaId: String, date: Date, body: String, dataType: String, user: User,
                                   targetNickName: String?, extendData: String, groupName: String?, subjectId: Long?,
                                   targetAtDomain: String, chatType: ChatType, sucCallbackUrl: String?,
                                   baseData: Map<String, Serializable>?): ChatHistory {
        val userAtDomain = user.userAtDomain
        val imUser = user.imUser
        // Only the exact data type "tip" makes a tip message; all others are normal.
        val messageType = if ("tip" == dataType) MessageType.tip else MessageType.normal
        // The multi-chat value is stored as text, or null when baseData lacks the key.
        val multiChat: String? = if (baseData != null && baseData.containsKey("isMultiChat")) baseData["isMultiChat"].toString() else null
        // The extras' quote ids fill three columns by index, so the helper must return at least
        // three entries.
        val quoteMsgIdList = IMMsgQuoteHelper.getQuoteMsgIdList(extendData)
        val readStatus = AndroidUtils.getReadStatusByContent(body)
        val chatHistory = ChatHistory(null, imUser, user.imDomain, user.userAtDomain, targetAtDomain, targetNickName,
            targetAtDomain, userAtDomain, body, date, null, date, extendData, chatType, IMMessageStatus.created, stanzaId,
            null, null, null, null, user.avatarURL, user.chatServerId.toString(), user.xiaohuiHao, groupName, subjectId,
            messageType, null, null, false, null, null, true, sucCallbackUrl, null, null, multiChat,
            readStatus, 0, quoteMsgIdList[0], quoteMsgIdList[1], quoteMsgIdList[2])
        // The message type column holds the parsed content's msgType, or an empty string when no
        // content can be built from the row.
        val content = XMPPMessageParser.constructContent(chatHistory)
        chatHistory.setChatMsgType(if (content != null) content.msgType else "")
        return imChatDataDao.saveAndUpdateConversation(chatHistory, false)
    }

    /**
     * Builds the forwarded row. The user name, domain, user-at-domain, company, body, local media
     * paths and quote ids are copied from the original, while the avatar, number and sender fields
     * come from the current user. The read-status argument is fixed at 1. The stored row is
     * returned.
     */
    private fun createForwardHistory(originHistory: ChatHistory, user: User, targetNickName: String, extendData: String,
                                     stanzaId: String, groupName: String, subjectId: Long, createTime: Long,
                                     targetAtDomain: String, chatType: ChatType,
                                     baseData: Map<String, Serializable>?): ChatHistory {
        val date = Date(createTime)
        val userAtDomain = user.userAtDomain
        val multiChat: String? = baseData?.get("isMultiChat")?.toString()
        val chatHistory = ChatHistory(null, originHistory.userName, originHistory.domain, originHistory.userAtDomain,
            targetAtDomain, targetNickName, targetAtDomain, userAtDomain, originHistory.body, date, null, date,
            extendData, chatType, IMMessageStatus.created, stanzaId, null, originHistory.localImagePath,
            originHistory.localThumbImagePath, originHistory.localFilePath, user.avatarURL, originHistory.fromCompanyId,
            user.xiaohuiHao, groupName, subjectId, originHistory.messageType, originHistory.localFileName,
            originHistory.localFileSize, false, null, null, true, null, null, null, multiChat, 1, 0,
            originHistory.quoteMessageIdOne, originHistory.quoteMessageIdTwo, originHistory.quoteMessageIdThree)
        val content = XMPPMessageParser.constructContent(chatHistory)
        chatHistory.setChatMsgType(if (content != null) content.msgType else "")
        return imChatDataDao.saveAndUpdateConversation(chatHistory, false)
    }

    /**
     * Success only sets the in-memory status and calls the listener with code 0; the stored row
     * and broadcasts are left to other code.
     */
    fun sendMessageSuccess(messageResultListener: AbstractIMMessageService.MessageResultListener, sMessage: AbstractIMMessage) {
        sMessage.status = IMMessageStatus.send_success
        messageResultListener.callback(0, sMessage)
    }

    /**
     * Marks a message rejected by content review: the in-memory and stored status change and a
     * broadcast goes out with toast id -1. The listener gets code -1 and a message rebuilt from
     * the history row instead of the object passed in. chatHistory must not be null here.
     */
    fun sendMessageUnqualified(chatHistory: ChatHistory?, messageResultListener: AbstractIMMessageService.MessageResultListener,
                               sMessage: AbstractIMMessage) {
        sMessage.status = IMMessageStatus.text_censor_unqualified
        imChatDataDao.updateStatus(chatHistory, IMMessageStatus.text_censor_unqualified)
        val message = XMPPMessageParser.transform(chatHistory!!)
        sendingFinishedBroadcast(message, -1)
        messageResultListener.callback(-1, message)
    }


    /**
     * Copies the connection and identity fields of the user and server into a new XMPPAccount,
     * with a fixed resource name. For a null user it returns an empty account with none of these
     * fields set.
     */
    fun getXmppAccount(currentUser: User?, currentChatServer: ChatServerInfo): XMPPAccount {
        val account = XMPPAccount()
        if(currentUser != null){
            account.domain = currentUser.imDomain
            account.host = currentChatServer.openfireXmppHost
            account.port = currentChatServer.openfireXmppPort
            account.userName = currentUser.imUser
            account.password = currentUser.imPwd
            account.trueName = currentUser.trueName
            account.avatarURL = currentUser.avatarURL
            account.xiaohuiHao = currentUser.xiaohuiHao
            account.resourceName = "xiaohui"
            account.companyId = currentUser.chatServerId
            account.robotNameAtDomain = currentUser.imRobotNameAtDomain

        }
        return account
    }

    companion object {
        /**
         * The one shared instance, created when the companion is first used.
         */
        val instance = OpenMessageService()
    }
}
