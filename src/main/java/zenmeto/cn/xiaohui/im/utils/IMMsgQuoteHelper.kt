/*
 * Builds, reads and updates the quote lists that chat messages carry in their JSON extend data.
 * When sending, handleQuoteMessageToJson feeds the selected messages through
 * convertImMsgToQuoteMsgJson, which names each sender via getUserNickName and writes a
 * "quote_list" array. When reading, getQuoteMsgContentList pulls the entries back out, and
 * convertQuoteMsgJsonToIMMsg turns them into messages, either from local chat history or, for
 * essence entries, through convertEssenceToImMessage. A shared in-memory cache, withdrawMsgMap,
 * holds withdrawn messages per conversation target. resetWithDrawQuoteMsgList clears it,
 * initWithdrawQuoteMsgList fills it asynchronously, addWithDrawMsg appends to it, and
 * getWithdrawQuoteList checks a quote selection against it.
 */
package zenmeto.cn.xiaohui.im.utils

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.SortedList

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.GsonUtil

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.observers.DisposableObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.AbstractChatActivity
import zenmeto.cn.xiaohui.im.AbstractIMChatletContent
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.ChatGroupActivity
import zenmeto.cn.xiaohui.im.ConsulterChatActivity
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.IMComplexChatletContent
import zenmeto.cn.xiaohui.im.IMMessageDirect
import zenmeto.cn.xiaohui.im.IMSimpleChatletContent
import zenmeto.cn.xiaohui.im.IMTextContent
import zenmeto.cn.xiaohui.im.SIMFileContent
import zenmeto.cn.xiaohui.im.bean.IMQuoteSubMsgContent
import zenmeto.cn.xiaohui.im.quote.bean.QuoteGroupChatMessage
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService
import zenmeto.cn.xiaohui.im.smack.EssenceQuoteMsgContent
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage
import zenmeto.cn.xiaohui.im.smack.IMImageContent
import zenmeto.cn.xiaohui.im.smack.IMVideoContent
import zenmeto.cn.xiaohui.im.smack.ImForwardUrlContent
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser
import zenmeto.cn.xiaohui.model.AnswerItem
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus
import zenmeto.com.xhdatabaselib.entity.im.MemberType

import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("CheckResult")
object IMMsgQuoteHelper{
    @JvmField
    val tag = "IMMsgQuoteHelper"
    /**
     * Fixed length of the array returned by getQuoteMsgIdList: shorter quote lists are padded with
     * "" and entries past this count are dropped.
     */
    private const val WITHDRAW_QUOTE_COUNT = 3
    /**
     * isChatLetCanQuote accepts these ids directly. They are also the only ids
     * getChatLetQuoteContent maps to a label; any other id yields "".
     */
    private val canQuoteChatletIds = listOf(
            "05a5ca98-b522-4766-a5f1-d6748b2a89df",
            "f6ff03cc-05cf-4b9b-8a9f-535365bdd882",
            "26f19dc9-dd0a-4d1c-b6df-9d2e302da48a"
    )
    /**
     * Passed to the DAO together with the target when withdrawn messages are queried. It is
     * refreshed from UserService by resetWithDrawQuoteMsgList and by loadWithdrawMsgs, before the
     * query runs.
     */
    private var currentUserAtDomain = ""
    /**
     * Keyed by conversation target (targetAtDomain). initWithdrawQuoteMsgList treats a missing key
     * and an empty list alike, as not yet loaded.
     */
    private val withdrawMsgMap = HashMap<String, ArrayList<AbstractIMMessage>>()
    /**
     * 订阅的事件消息
     */
    private var disposables = CompositeDisposable()


    @JvmStatic
    fun isQuoteFunctionEnable(message: AbstractIMMessage?, activity: AbstractChatActivity?): Boolean {
        if (message?.status == IMMessageStatus.text_censor_unqualified) return false
        // Because && binds tighter than ||, the secret check reads as (group message with
        // multiChatType 1 and an m2oChatRoom) or a multi-chat message service; either half alone
        // makes it true.
        var isSecret = false
        //私密会话
        isSecret = message is GroupChatMessage && message.multiChatType == 1 && activity?.m2oChatRoom != null ||
                (activity?.messageService?.isMultiChat ?: false)
        //群组匿名
        val isAnonymous = message is GroupChatMessage && message.isAnomymityEnable
        //写作群
        val isCreationGroup = activity is ChatGroupActivity &&
                (activity.chatRoom?.roomType == 1 ||
                        activity.chatRoom?.roomType == 2 ||
                        activity.chatRoom?.roomType == 3)
        //会客厅
        val isReceptionistSession = activity is ConsulterChatActivity

        // Example: a ChatGroupActivity whose room has roomType 2 sets isCreationGroup, so quoting
        // is refused even for a plain text message.
        return !(isSecret || isAnonymous || isCreationGroup || isReceptionistSession)
    }

    @JvmStatic
    fun convertMessageToQuoteMessage(abstractIMMessages: List<AbstractIMMessage?>): ArrayList<QuoteGroupChatMessage> {
        val arrayList = arrayListOf<QuoteGroupChatMessage>()
        if (CommonUtils.isListNotEmpty<AbstractIMMessage>(abstractIMMessages)) {
            for (abstractIMMessage in abstractIMMessages) {
                if (abstractIMMessage?.content is SIMFileContent) {
                    continue
                }
                arrayList.add(QuoteGroupChatMessage(abstractIMMessage))
            }
        }
        return arrayList
    }

    @JvmStatic
    fun convertImMsgToQuoteMsgJson(message: ArrayList<AbstractIMMessage>, messageService: AbstractIMMessageService, defaultNickName: String?): JSONArray {
        val jsonArray = JSONArray()
        for (iMMessage in message) {
            val content = iMMessage.content
            // Essence entries take the name stored in their content and skip getUserNickName, so
            // they never touch the room or the current user.
            val quoteNickName = if (content is EssenceQuoteMsgContent) content.senderNickName else getUserNickName(messageService, iMMessage, defaultNickName)
            val quoteJson = JSONConstructor.builder()
                    .put("quote_nick_name", quoteNickName)
            if (content is EssenceQuoteMsgContent) {
                //精华专用补丁
                quoteJson.put("quote_topic_board_id", (content as EssenceQuoteMsgContent).essenceId)
            } else {
                quoteJson.put("quote_message_id", iMMessage.messageId)
            }
            // With null content, quote_type is left out. No branch of the when below matches
            // either, so the object also has no quote_text.
            if (content != null) quoteJson.put("quote_type", content.msgType)
            // The first matching branch sets quote_text. A content type not listed here still gets
            // quote_type but no quote_text.
            when (content) {
                is IMImageContent -> {
                    quoteJson.put("quote_text", "[图片]")
                }
                is IMTextContent -> {
                    quoteJson.put("quote_text", content.text)
                }
                is ImForwardUrlContent -> {
                    quoteJson.put("quote_text", "[链接]${content.title}")
                }
                // 精华专用补丁
                is EssenceQuoteMsgContent -> {
                    // Besides the text, this repeats the topic board id already put above and adds
                    // the essence avatar, name, date and image URL. convertQuoteMsgJsonToIMMsg
                    // reads these back to rebuild the essence message.
                    quoteJson.put("quote_text", content.content)
                        .put("quote_topic_board_id", content.essenceId)
                        .put("quote_essence_avatar", content.senderAvatar)
                        .put("quote_essence_user_name", content.senderNickName)
                        .put("quote_essence_name", content.date)
                        .put("quote_essence_image_url", content.essenceUrl)
                }
                is IMSimpleChatletContent -> {
                    quoteJson.put("quote_text", Cxt.getStr(R.string.user_im_quote_leave))
                        .put("quote_chatlet_id", content.chatletId)
                }
                is IMComplexChatletContent -> {
                    // getChatLetQuoteContent supplies the text, which is "" for any chatlet id
                    // outside canQuoteChatletIds.
                    quoteJson.put("quote_text", getChatLetQuoteContent(content)).put("quote_chatlet_id", content.chatletId)
                }
                is IMVideoContent -> {
                    quoteJson.put("quote_text", Cxt.getStr(R.string.user_im_quote_video))
                }
                is SIMFileContent -> {
                    quoteJson.put("quote_text", Cxt.getStr(R.string.user_im_quote_file) + content.fileName)
                }
            }
            // Entries always start as not withdrawn; updateWithdrawQuoteMsgStatus later rewrites
            // the flag in stored extend data.
            quoteJson.put("is_withdraw", false).put("destroy_time", iMMessage.destoryTime)
            jsonArray.put(quoteJson.build())
        }
        return jsonArray
    }

    @JvmStatic
    fun convertEssenceToIMMessage(intent: Intent?): ArrayList<AbstractIMMessage> {
        // A null intent gives an empty list; otherwise the extra is read as a serialized list of
        // AnswerItem under "ESSENCE_QUOTE_DATA".
        if (intent == null) return ArrayList<AbstractIMMessage>()
        val answerItemList = intent.getSerializableExtra("ESSENCE_QUOTE_DATA") as ArrayList<AnswerItem>
        val resultList = ArrayList<AbstractIMMessage>()
        if (CommonUtils.isListNotEmpty<AnswerItem>(answerItemList)) {
            for (item in answerItemList) {
                resultList.add(convertEssenceToImMessage(item))
            }
        }
        return resultList
    }

    //精华专用补丁
    @JvmStatic
    fun convertEssenceToImMessage(essenceData: AnswerItem): AbstractIMMessage {
        // Turns an essence answer into a quote-ready message: EssenceQuoteMsgContent holds the
        // answer's fields, wrapped in an anonymous AbstractIMMessage marked as a sent,
        // successfully delivered message whose target user name is the answer's author name.
        val essenceId = essenceData.increId
        val essenceAvatar = essenceData.headUrl
        val essenceNickName = essenceData.name
        val essenceDate = essenceData.answerTime
        // An answer with no text is quoted as the image placeholder "[图片]".
        val essenceText = if (TextUtils.isEmpty(essenceData.answerContent)) "[图片]" else essenceData.answerContent
        val essenceUrl = essenceData.imgUrl
        val headTag = "[精华$essenceId]"
        // Example: id "12" and text "abc" give "[精华12]abc", while "[精华12]abc" stays as it is. The
        // check matters because convertQuoteMsgJsonToIMMsg feeds an already tagged quote text back
        // in, and without it each round trip would add another tag.
        val quoteText = if (essenceText.startsWith(headTag)) essenceText else headTag + essenceText
        val content = EssenceQuoteMsgContent(essenceId, essenceAvatar, essenceNickName, essenceDate, quoteText, essenceUrl)
        // The essence id is passed in the constructor next to empty strings and -1 for both long
        // values.
        return object : AbstractIMMessage(content, "", essenceId, "", "", "", -1L, -1L,
                IMMessageStatus.send_success, IMMessageDirect.send, "", "") {
            override fun getTargetUserName(): String {
                return essenceNickName
            }
        }
    }

    @JvmStatic
    fun convertQuoteMsgJsonToIMMsg(quoteMsgJson: String): ArrayList<AbstractIMMessage> {
        val imMessageList = arrayListOf<AbstractIMMessage>()
        val quoteMessageList = GsonUtil.jsonToList<IMQuoteSubMsgContent>(quoteMsgJson, object : TypeToken<List<IMQuoteSubMsgContent>>() {}.type)
        for (quoteMessage in quoteMessageList) {
            //精华专用补丁
            if (quoteMessage.essenceId.isNotEmpty()) {
                val answerItem = AnswerItem()
                answerItem.increId = quoteMessage.essenceId
                answerItem.headUrl = quoteMessage.essenceAvatar
                answerItem.name = quoteMessage.essenceNickName
                answerItem.answerTime = quoteMessage.essenceDate
                // The stored quote text already starts with the essence tag, so
                // convertEssenceToImMessage leaves it unchanged.
                answerItem.answerContent = quoteMessage.quoteText
                answerItem.imgUrl = quoteMessage.essenceUrl
                imMessageList.add(convertEssenceToImMessage(answerItem))
            } else {
                val chatHistoryDAO = IMChatDataDao.getInstance()
                // Lookup takes two steps: message id to history id, then history id to the stored
                // record, which XMPPMessageParser turns back into a message.
                val historyId = chatHistoryDAO.getChatHistoryIdByMessageId(quoteMessage.quoteMessageId)
                val chatHistory = chatHistoryDAO.getChatHistoryByHistoryId(historyId)
                val imMessage = XMPPMessageParser.transform(chatHistory)
                imMessageList.add(imMessage)
            }
        }
        return imMessageList
    }

    @JvmStatic
    fun isChatLetCanQuote(chatletId: String?,message: AbstractIMMessage?): Boolean {

        if(canQuoteChatletIds.contains(chatletId)) {
            return true
        }
        message?.let {
            val content = it.content
            if(content is IMSimpleChatletContent) {
                return true
            }
        }

        return false
    }

    @JvmStatic
    fun isQuoteMessageExist(list: ArrayList<AbstractIMMessage>?, message: AbstractIMMessage?): Boolean {
        if (list?.isEmpty() == true) {
            return false
        }
        val messageId = message?.messageId
        return list?.filter { it.messageId == messageId }?.isNotEmpty() ?: false
    }

    @JvmStatic
    fun isQuoteMessageExist(list: ArrayList<AbstractIMMessage>?, messageId: String?): Boolean {
        if (list?.isEmpty() == true) {
            return false
        }
        return list?.filter { it.messageId == messageId }?.isNotEmpty() ?: false
    }

    @JvmStatic
    fun isQuoteMessageExist(list: SortedList<AbstractIMMessage>?, message: AbstractIMMessage?): Boolean {
        if (list?.size() == 0) return false
        val messageId = message?.messageId
        list?.let {
            for (i in 0 until it.size()) {
                if (messageId == it[i]?.messageId) {
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun getExistQuoteMsgIndex(quoteMessageList: ArrayList<AbstractIMMessage>, message: AbstractIMMessage?): Int {
        if (quoteMessageList.isEmpty()) return -1
        var index = -1
        for ((i, msg) in quoteMessageList.withIndex()) {
            if (message?.messageId == msg.messageId) {
                index = i
                break
            }
        }
        return index
    }

    @JvmStatic
    fun getUserNickName(messageService: AbstractIMMessageService, abstractIMMessage: AbstractIMMessage, defaultNickName: String?): String {
        val roomEntity = messageService.chatRoomEntity
        var nickName = abstractIMMessage.targetUserNickName

        val currentUser = UserService.getInstance().currentUser
        if (roomEntity != null) {
            if (roomEntity.roomType == 4 || roomEntity.roomType == 5) {
                val members = roomEntity.members
                // Example: targetUserName "u1@d" contains member imUserName "u1", so the quote is
                // attributed to the room owner's trueName. An empty targetUserName also picks the
                // owner; any other sender keeps its own nickname.
                nickName = if (members.any { abstractIMMessage.targetUserName.contains(it.imUserName) } || abstractIMMessage.targetUserName.isEmpty()) members.first() { it.memberType == MemberType.OWNERS }.trueName
                else abstractIMMessage.targetUserNickName
            } else {
                if (abstractIMMessage.isSentFromSelf) {
                    nickName = if (defaultNickName.isNullOrEmpty()) {
                        if (nickName.isNullOrEmpty()) {
                            currentUser.trueName
                        } else {
                            nickName
                        }
                    } else {
                        defaultNickName
                    }
                }
            }
        } else {
            // 不存在聊天室时，自己发的取当前用户名，否则取会话对方昵称
            nickName = if (abstractIMMessage.isSentFromSelf) {
                currentUser.trueName
            } else {
                messageService.targetNickName
            }
        }
        return nickName!!
    }

    @JvmStatic
    fun handleQuoteMessageToJson(list: ArrayList<AbstractIMMessage>?, builder: JSONConstructor.Builder?, messageService: AbstractIMMessageService, defaultNickName: String?) {
        if (builder == null) return
        if (list?.isNotEmpty() == true) {
            val quoteJsonArray = IMMsgQuoteHelper.convertImMsgToQuoteMsgJson(list, messageService, defaultNickName);
            builder.put("quote_list", quoteJsonArray)
        }
    }

    @JvmStatic
    fun getQuoteMsgIdList(extendDataStr: String): Array<String> {

        val quoteArray = Array(WITHDRAW_QUOTE_COUNT) { "" }

        val quoteMsgContent = getQuoteMsgContentList(extendDataStr)
        for (i in 0 until WITHDRAW_QUOTE_COUNT) {
            if (i < quoteMsgContent.size) {
                quoteArray[i] = quoteMsgContent[i].quoteMessageId
            }
        }
        return quoteArray
    }

    @JvmStatic
    fun getQuoteMsgContentList(extendDataStr: String?): ArrayList<IMQuoteSubMsgContent> {
        val quoteMessageList = ArrayList<IMQuoteSubMsgContent>()

        if (extendDataStr == null ||  extendDataStr.isEmpty()) return quoteMessageList

        try {
            val extendDataJson = JSONObject(extendDataStr)

            val type = extendDataJson.optString("type", "")

            val dataType = extendDataJson.optString("data-type", "")

            val isTypeNeedQuote = type == "text"||
                    type == "chatlet/cloudaccount" ||
                    type == "tip" ||
                    type == "chatlet/cloudaccount_g"

            val isDataTypeNeedQuote = dataType == "text" ||
                    dataType == "chatlet/cloudaccount" ||
                    dataType == "tip"

            // The data passes if either field qualifies. Example: type "image" with data-type
            // "text" still goes on. "chatlet/cloudaccount_g" counts only under "type", not under
            // "data-type".
            if ((TextUtils.isEmpty(type) || !isTypeNeedQuote) && (TextUtils.isEmpty(dataType) || !isDataTypeNeedQuote)) {
                return quoteMessageList
            }

            val data = extendDataJson.optJSONObject("data")
            if (data != null && data.has("quote_list")) {
                // getString returns a stored JSON array as its text, so the list parses the same
                // way whether it was saved as an array or as a string.
                val quotes = data.getString("quote_list")
                val quoteList = GsonUtil.jsonToList(quotes, IMQuoteSubMsgContent::class.java)
                quoteMessageList.addAll(quoteList)
            }
        } catch (e: Exception) {
            // On any parse error the exception is printed and the list is returned as it stands,
            // which is empty because entries are added only after parsing succeeds.
            e.printStackTrace()
        }

        return quoteMessageList
    }

    @JvmStatic
    fun getChatLetQuoteContent(content: AbstractIMChatletContent?): String? =
            if (content != null && !TextUtils.isEmpty(content.chatletId)) {
                when (content.chatletId) {
                    "05a5ca98-b522-4766-a5f1-d6748b2a89df" -> Cxt.getStr(R.string.user_im_quote_feedback) //意见反馈
                    "f6ff03cc-05cf-4b9b-8a9f-535365bdd882" -> Cxt.getStr(R.string.user_im_quote_punch)    //打卡
                    "26f19dc9-dd0a-4d1c-b6df-9d2e302da48a" -> Cxt.getStr(R.string.user_im_quote_meeting)   //会议
                    else -> ""
                }
            } else {
                ""
            }

    @JvmStatic
    fun getWithdrawQuoteList(quoteMessageList: java.util.ArrayList<AbstractIMMessage>): List<AbstractIMMessage> {
        if (quoteMessageList.isEmpty()) return emptyList()

        val withdrawMessageList = withdrawMsgMap[quoteMessageList.first().targetAtDomain]
        val resultList = ArrayList<AbstractIMMessage>()
        for (message in quoteMessageList) {
            if (isQuoteMessageExist(withdrawMessageList, message)) {
                resultList.add(message)
            }
        }
        return resultList
    }

    @JvmStatic
    fun updateWithdrawQuoteMsgStatus(extendDataStr: String, withDrawMsgId: String): JSONObject {
        val quoteMsgContentList = IMMsgQuoteHelper.getQuoteMsgContentList(extendDataStr)
        val withdrawQuoteList = ArrayList<IMQuoteSubMsgContent>()
        quoteMsgContentList.forEach() {
            // An entry with a quote message id matches when either id contains the other, not only
            // when they are equal.
            if (!it.quoteMessageId.isNullOrEmpty() && (withDrawMsgId.contains(it.quoteMessageId) || it.quoteMessageId.contains(withDrawMsgId))) {
                withdrawQuoteList.add(it)
            }
        }
        // Entries in withdrawQuoteList are the same objects as in quoteMsgContentList, so setting
        // the flag here changes what is serialized below.
        withdrawQuoteList.forEach() {
            it.isWithdraw = true
        }

        val extDataStr = JSONConstructor.builder(extendDataStr).build()
        // Without a "data" key, the parsed extend data is returned unchanged. Otherwise quote_list
        // becomes whatever getQuoteMsgContentList returned, which is an empty array when its type
        // check rejected the data.
        if (extDataStr.has("data")) {
            val data = extDataStr.optJSONObject("data")
            data?.remove("quote_list")
            data?.put("quote_list", JSONArray(GsonUtils.toJson(quoteMsgContentList)))
            extDataStr.remove("data")
            extDataStr.put("data", data)
        }
        return extDataStr
    }

    @JvmStatic
    fun updateWithdrawQuoteMsgDeleteStatus(extendDataStr: String, deleteMsgId: String): JSONObject {
        val quoteMsgContentList = IMMsgQuoteHelper.getQuoteMsgContentList(extendDataStr)
        val withdrawQuoteList = ArrayList<IMQuoteSubMsgContent>()
        quoteMsgContentList.forEach() {
            if (deleteMsgId.contains(it.quoteMessageId) || it.quoteMessageId.contains(deleteMsgId)) {
                withdrawQuoteList.add(it)
            }
        }
        withdrawQuoteList.forEach() {
            it.hasDelete = true
        }

        val extDataStr = JSONConstructor.builder(extendDataStr).build()
        if (extDataStr.has("data")) {
            val data = extDataStr.optJSONObject("data")
            data?.remove("quote_list")
            data?.put("quote_list", JSONArray(GsonUtils.toJson(quoteMsgContentList)))
            extDataStr.remove("data")
            extDataStr.put("data", data)
        }
        return extDataStr
    }

    @JvmStatic
    fun initWithdrawQuoteMsgList(target: String) {
        if(withdrawMsgMap.containsKey(target)) {
            val messages = withdrawMsgMap[target]
            if(messages == null || messages.isEmpty()) {
                loadWithdrawMsgs(target)
            }
        } else {
            loadWithdrawMsgs(target)
        }
    }

    @JvmStatic
    fun resetWithDrawQuoteMsgList() {
        currentUserAtDomain = UserService.getInstance().currentUser.userAtDomain ?: ""
        withdrawMsgMap.clear()
    }

    @JvmStatic
    fun addWithDrawMsg(withDrawMsg: AbstractIMMessage) {
        val targetAtDomain = withDrawMsg.targetAtDomain
        if(withdrawMsgMap.containsKey(targetAtDomain)) {
            val withdrawMsgList = withdrawMsgMap[targetAtDomain]
            if(withdrawMsgList == null || withdrawMsgList.isEmpty()) {
                val newList = ArrayList<AbstractIMMessage>()
                newList.add(withDrawMsg)
                withdrawMsgMap[targetAtDomain] = newList
            }else {
                withdrawMsgList.add(withDrawMsg)
            }
        } else {
            val newList = ArrayList<AbstractIMMessage>()
            newList.add(withDrawMsg)
            withdrawMsgMap[targetAtDomain] = newList
        }
    }

    private fun loadWithdrawMsgs(target: String) {
        // The field is set here, before subscribing, because emitWithdrawMsgs reads it on the io
        // thread.
        currentUserAtDomain = UserService.getInstance().currentUser.userAtDomain ?: ""
        disposables.add(
                queryWithdrawMsgs(target)
                        .subscribeWith(object : DisposableObserver<List<AbstractIMMessage>>() {
                            override fun onNext(t: List<AbstractIMMessage>) {
                                putWithdrawMsgs(target, t)
                            }

                            override fun onError(e: Throwable) {
                                disposables.delete(this)
                                // With no RxJavaPlugins error handler installed, RxJava passes
                                // this wrapped error to the thread's uncaught exception handler.
                                RxJavaPlugins.onError(OnErrorNotImplementedException(e))
                            }

                            override fun onComplete() {
                                disposables.delete(this)
                            }
                        })
        )
    }


    private fun queryWithdrawMsgs(target: String): Observable<List<AbstractIMMessage>> {
        // The query runs on the io scheduler and results arrive on the main thread, so
        // putWithdrawMsgs always writes the cache from the main thread.
        return Observable.create<List<AbstractIMMessage>> {
            emitWithdrawMsgs(target,it)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun emitWithdrawMsgs(target: String, emitter: ObservableEmitter<List<AbstractIMMessage>>) {
        // Each database record for the conversation between currentUserAtDomain and target is
        // turned into a message. If the DAO throws, Observable.create sends the exception to
        // onError.
        val map = IMChatDataDao.getInstance()
                .getConversationLatestDayWithDrawMsgList(currentUserAtDomain,target)
                .map(XMPPMessageParser::transform)
        // Emits exactly one list, possibly empty, and then completes.
        emitter.onNext(map)
        emitter.onComplete()
    }

    private fun putWithdrawMsgs(target: String, it: List<AbstractIMMessage>) {
        // Copies the emitted list, so later addWithDrawMsg appends change only the cached copy.
        val newList = ArrayList<AbstractIMMessage>(it)
        withdrawMsgMap[target] = newList
    }


}
