/*
 * Loads quotable chatlet messages for the view. Each request clears the shared message list when
 * it subscribes, collects every emitted message, and on completion sorts the list newest first and
 * shows it, or shows the empty view. An error shows the empty view and the error text. clear()
 * disposes the latest subscription, and isFinished reports whether that subscription is disposed.
 */
package zenmeto.cn.xiaohui.im.quote.presenter

import android.os.Bundle
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.quote.bean.QuoteChatMessage
import zenmeto.cn.xiaohui.im.quote.contract.ChatLetContact
import zenmeto.cn.xiaohui.im.quote.model.ChatLetModelImpl

class ChatLetPresenterImpl(view: ChatLetContact.IChatLetView) : ChatLetContact.IChatLetPresenter {

    var view: ChatLetContact.IChatLetView = view

    private val model = ChatLetModelImpl()

    /**
     * Holds only the most recent request, and a new call overwrites it.
     */
    private var disposable: Disposable? = null

    /**
     * Shared by all requests and refilled from empty on each subscription.
     */
    private val messages: ArrayList<QuoteChatMessage<AbstractIMMessage>> = ArrayList()

    override fun reset() {

    }

    override fun initData(bundle: Bundle?) {

    }

    override fun clear() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    override fun getChatLetData(roomAtDomain: String, RequestTaskGroupId: Long, subjectName: String) {
        disposable = model.getChatLetData(roomAtDomain, RequestTaskGroupId, subjectName)
            .doOnSubscribe { clearMessages(it) }
            .subscribe({
                addMessage(it)
            },
                {
                    handleError(it)
                }
            ) { showSortedMessages() }
    }

    private fun addMessage(it: QuoteChatMessage<AbstractIMMessage>) {
        messages.add(it)
    }

    private fun handleError(it: Throwable) {
        view.showChatLetEmptyView()
        // A throwable without a message is shown as an empty string.
        view.showErrorMsg(it.message?:"")
    }

    private fun showSortedMessages() {
        if (messages.isNotEmpty()) {
            // A single message needs no sorting.
            if (messages.size > 1) {
                // newest first
                messages.sortWith(Comparator { o1, o2 -> compareValues(o2.message.createTime, o1.message.createTime) })
            }
            view.showChatLetData(messages)
        } else {
            view.showChatLetEmptyView()
        }
    }

    private fun clearMessages(d: Disposable) {
        messages.clear()
    }

    override fun isFinished(): Boolean {
        // False before any request has been made.
        return disposable != null && disposable!!.isDisposed
    }

}
