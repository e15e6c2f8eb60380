/*
 * Pages through charge feedback records of one list type and keeps the page cursor, total and
 * hasMore between calls. refreshList stores the type and starts again at page one. loadMoreList
 * asks for the page after the last one the server confirmed. Each reply overwrites the counters
 * with server values. A footer entry is appended when the last page has items. A loading indicator
 * is shown before every request and dismissed on completion or error.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackListBo
import zenmeto.cn.xiaohui.wallet.bean.ListEmptyFooterBo
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.repository.ChargeFeedbackRepository
import zenmeto.com.xhbizlib.model.BasePagerDataPojo
import zenmeto.com.xhbizlib.network.RxSubscriber

class ChargeFeedbackListPresenter(view: NDBChargeFeedbackContract.ChargeFeedbackListView) : NDBChargeFeedbackContract.ChargeFeedbackListPresenter(view) {
    companion object {
        const val FIRST_PAGE = 1
        const val PAGE_SIZE = 20
    }

    private val repository = ChargeFeedbackRepository(view.iContext)
    private var currentPage = FIRST_PAGE
    private var pageSize = PAGE_SIZE
    private var totalCount = 0
    private var hasMore = true
    private var sum = 0
    /**
     * Stored by refreshList so that loadMoreList requests the same type. Until refreshList runs,
     * it is 1.
     */
    private var listType = 1

    private fun loadFeedbackList(listType: Int, page: Int, size: Int) {

        view.showLoading("")
        repository.getFeedbackList(listType, page, size)
                .subscribe(object : RxSubscriber<BasePagerDataPojo<ChargeFeedbackListBo>>() {
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                    }

                    override fun onNext(t: BasePagerDataPojo<ChargeFeedbackListBo>) {
                        totalCount = t.total
                        sum = t.sum
                        currentPage = t.current

                        // The page is copied into a MultiItemEntity list so that a footer of a
                        // different item type can be appended to it.
                        val data = ArrayList<MultiItemEntity>(t.data)
                        // This compares the server's current page with t.total. For example,
                        // current 2 with total 3 gives true, and current 3 with total 3 gives
                        // false.
                        hasMore = currentPage < totalCount
                        // The footer is added only on the final page, and only when that page has
                        // items, so an empty result gets no footer.
                        if (!hasMore && t.data.isNotEmpty()) {
                            data.add(ListEmptyFooterBo())
                        }

                        view.showData(data, t.current, hasMore)
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        view.showDataFail(msg)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The disposable is registered as soon as the request starts, so the
                        // presenter can cancel it while it is still running.
                        disposables.add(d)
                    }
                })
    }

    override fun loadMoreList() {
        // The next page is requested without advancing the counter. A successful reply then
        // overwrites currentPage with the server's value.
        loadFeedbackList(listType, currentPage + 1, pageSize)
    }

    override fun refreshList(listType: Int) {
        this.listType = listType
        // Resetting before the request means that if this refresh fails, a later loadMoreList asks
        // for page 2.
        this.currentPage = FIRST_PAGE
        loadFeedbackList(listType, FIRST_PAGE, pageSize)
    }
}
