/*
 * Streams the chatlet messages held by a GroupMessageService, keeps only those that
 * IMMsgQuoteHelper.isChatLetCanQuote accepts, and wraps each in a QuoteChatMessage. The work runs
 * on the io scheduler and results arrive on the Android main thread. The service is built on the
 * first call and reused after that, so later calls read from it whatever room, group or subject
 * they pass.
 */
package zenmeto.cn.xiaohui.im.quote.model

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.GroupMessageService
import zenmeto.cn.xiaohui.im.IMComplexChatletContent
import zenmeto.cn.xiaohui.im.IMSimpleChatletContent
import zenmeto.cn.xiaohui.im.quote.bean.QuoteChatMessage
import zenmeto.cn.xiaohui.im.quote.contract.ChatLetContact
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper

class ChatLetModelImpl : ChatLetContact.IChatLetModel {

    /**
     * Created lazily by the first getChatLetData call and never replaced.
     */
    private var groupMessageService: GroupMessageService? = null

    override fun getChatLetData(roomAtDomain: String, RequestTaskGroupId: Long, subjectName: String): Observable<QuoteChatMessage<AbstractIMMessage>> {
        if (groupMessageService == null) {
            groupMessageService = GroupMessageService(roomAtDomain, RequestTaskGroupId, subjectName)
        }

        // Iterates the service's chatLetMessage collection as it is when subscription happens on
        // the io thread, emitting one item per message and then completing.
        return Observable.fromIterable(groupMessageService!!.chatLetMessage)
            .filter { msg ->
                val  chatletId=   when(msg.content){
                    is IMSimpleChatletContent -> {
                        (msg.content as IMSimpleChatletContent).chatletId
                    }
                    is IMComplexChatletContent -> {
                        (msg.content as IMComplexChatletContent).chatletId
                    }
                    else -> {
                        ""
                    }
                }
                IMMsgQuoteHelper.isChatLetCanQuote(chatletId,msg)
            }
            .map { QuoteChatMessage(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
