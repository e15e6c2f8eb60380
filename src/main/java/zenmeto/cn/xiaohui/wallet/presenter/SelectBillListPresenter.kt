/*
 * Pages through the bill list for a chosen type and pushes each page to the view. refreshList
 * records the type and restarts at page one, while loadMoreList asks for the page after the last
 * one the server reported. Both go through loadBillList. Its subscriber stores the server's paging
 * values in the fields, shows and hides the loading state, and appends a footer item once no more
 * pages remain.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.wallet.bean.ListEmptyFooterBo
import zenmeto.cn.xiaohui.wallet.bean.NdbBillListBo
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.repository.ChargeFeedbackRepository
import zenmeto.com.xhbizlib.model.BasePagerDataPojo
import zenmeto.com.xhbizlib.network.RxSubscriber

class SelectBillListPresenter constructor(view: NDBChargeFeedbackContract.NdbSelectBillListView) :
    NDBChargeFeedbackContract.SelectBillListPresenter(view){
    /**
     * Overwritten by each response and compared with currentPage in onNext to decide hasMore.
     */
    private var total = 0
    private  var sum = 0
    private val chargeRepository: ChargeFeedbackRepository = ChargeFeedbackRepository(view.iContext)
    private var currentPage = DEFAULT_PAGE
    private var pageSize = DEFAULT_PAGE_SIZE
    private var hasMore = true
    /**
     * Holds the type of the last refresh, which loadMoreList reuses; it stays 1 until refreshList
     * is called.
     */
    private var listType = 1

    companion object{

        const val DEFAULT_PAGE = 1

        const val DEFAULT_PAGE_SIZE = 20
    }

    private fun loadBillList(type: Int, pageNum: Int, pageSize: Int) {
        view.showLoading("")
        chargeRepository.getNdbBillList(type, pageNum, pageSize).subscribe(object :
            RxSubscriber<BasePagerDataPojo<NdbBillListBo>>() {
            override fun onComplete() {
                super.onComplete()
                view.dismissLoading()
            }

            // onComplete does not follow an error, so the loading state is dismissed here as well.
            override fun onError(code: Int, msg: String) {
                view.dismissLoading()
                view.showDataFail(msg)
            }

            // Adding the Disposable to the presenter's disposables lets them cancel this request.
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                disposables.add(d)
            }
            override fun onNext(t: BasePagerDataPojo<NdbBillListBo>) {
                total = t.total
                sum = t.sum
                currentPage = t.current
                // The page is copied into a MultiItemEntity list so that a footer of another item
                // type can be added to it.
                val bills = ArrayList<MultiItemEntity>(t.data)
                // For example, current 3 and total 3 give hasMore false, so a non-empty last page
                // gets a ListEmptyFooterBo, while an empty page gets none.
                hasMore = currentPage < total
                if(!hasMore && t.data.isNotEmpty()){
                    bills.add(ListEmptyFooterBo())
                }
                view.showData(bills, t.current, hasMore)
            }
        })
    }

    override fun loadMoreList() {
        // The following page is requested here. onNext then stores the server's current
        // value.
        loadBillList(listType, currentPage.inc(), pageSize)
    }

    /**
     * The type is stored here so that later loadMoreList calls request the same list.
     */
    override fun refreshList(type: Int) {
        listType = type
        currentPage = DEFAULT_PAGE
        loadBillList(type, currentPage, pageSize)
    }
}
