/*
 * Pages essence-board answers into a shared message list and filters that list locally by keyword.
 * getEssenceData picks the page, the first page on refresh or the next one otherwise. A response
 * for the first page replaces the list, and any other page is appended. On error the page is reset
 * or rolled back. searchEssenceData filters the loaded list, and when nothing is loaded it fetches
 * the first page and then calls itself again.
 */
package zenmeto.cn.xiaohui.im.quote.presenter

import android.os.Bundle
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.im.quote.bean.QuoteChatMessage
import zenmeto.cn.xiaohui.im.quote.contract.EssenceContract
import zenmeto.cn.xiaohui.im.quote.model.EssenceModelImpl
import zenmeto.cn.xiaohui.model.AnswerItem

class EssencePresenterImpl(view: EssenceContract.IEssenceView) : EssenceContract.IEssencePresenter {

    var view: EssenceContract.IEssenceView = view

    private val messages: ArrayList<QuoteChatMessage<AnswerItem>> = ArrayList()

    private val searchResults: ArrayList<QuoteChatMessage<AnswerItem>> = ArrayList()

    /**
     * START_PAGE and FIRST_PAGE are both 1.
     */
    private var page = START_PAGE

    private val model = EssenceModelImpl()

    private var requestDisposable: Disposable? = null

    private var resultCount = 0

    /**
     * Stored before the -1 check, so it records even a rejected board id.
     */
    private var boardId:Long = 0

    override fun reset() {

    }

    override fun initData(bundle: Bundle?) {

    }

    override fun clear() {
        if (requestDisposable != null) {
            requestDisposable!!.dispose()
        }
    }

    override fun getEssenceData(boardId: Long, needRefresh: Boolean) {
        this.boardId = boardId
        // A board id of -1 sends no request and leaves page and messages untouched.
        if (boardId == -1L) {
            return
        }
        // After pages 1 and 2 have loaded, a load-more asks for 3 and a refresh goes back to 1.
        page = if (needRefresh) {
            FIRST_PAGE
        } else {
            page + 1
        }
        // The model ignores PAGE_SIZE and always requests 20 items.
        requestDisposable = model.getEssenceData(boardId, page, PAGE_SIZE).subscribe({ onEssencePage(it) }, { onEssenceError(needRefresh, it) })
    }

    override fun isFinished(): Boolean {
        return requestDisposable != null && requestDisposable!!.isDisposed
    }

    override fun searchEssenceData(boardId: Long, keyWord: String) {
        if (messages.isNotEmpty()) { //要filter的数据已经存在
            if (keyWord.isNotEmpty()) {
                searchResults.clear()
                // Uses a case-sensitive substring match on answer content, and searchResults is
                // refilled from empty on every search.
                searchResults.addAll(
                        messages.filter { it.message.answerContent.contains(keyWord) }
                )
                view.showEssenceData(searchResults)
            } else {
                view.showEssenceData(messages)
            }
        } else { //重新获取数据
            page = FIRST_PAGE
            requestDisposable = model.getEssenceData(boardId, page, PAGE_SIZE)
                    .subscribe({ onSearchPage(boardId, keyWord, it) }, { onSearchError(it) })
        }
    }

    private fun onEssencePage(list: ArrayList<AnswerItem>) {
        resultCount = list.size
        // Compares against the page field at response time to decide between replacing and
        // appending.
        if (this.page == FIRST_PAGE) {
            messages.clear()
        }
        messages.addAll(list.map { QuoteChatMessage(it) })
        if (messages.isNotEmpty()) {
            view!!.showEssenceData(messages)
        } else {
            view.showEssenceEmptyView()
        }
    }

    private fun onEssenceError(needRefresh: Boolean, ex: Throwable) {
        if (needRefresh) {
            this.page = FIRST_PAGE
            // A failed refresh leaves the page at the first page and shows the empty view instead
            // of an error.
            view!!.showEssenceEmptyView()
        } else {
            // Rolls back so the next load-more asks for the same page again: a failed page 3 sets
            // page to 2, and the next call requests 3.
            this.page--
            view!!.showErrorMsg(ex.message?:"")
        }
    }

    private fun onSearchPage(boardId: Long, keyWord: String, list: ArrayList<AnswerItem>) {
        resultCount = list.size
        if (this.page == FIRST_PAGE) {
            messages.clear()
        }
        messages.addAll(list.map { QuoteChatMessage(it) })
        // nothing to search in; searching again would request the same empty page forever
        if (messages.isEmpty()) {
            view.showSearchEmptyView()
            return
        }
        // Messages are now non-empty, so this call takes the filter branch and does not fetch
        // again.
        searchEssenceData(boardId, keyWord)
    }

    private fun onSearchError(ex: Throwable) {
        // The error text is dropped, and only the search-empty view is shown.
        view.showSearchEmptyView()
    }

    companion object {

        const val START_PAGE = 1

        const val FIRST_PAGE = 1

        /**
         * Passed to the model but not used in the server request, which uses 20 on its own.
         */
        const val PAGE_SIZE = 20
    }
}
