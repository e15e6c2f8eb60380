/*
 * Loads the detail of an abnormal process order and hands it to the view's onDetailDataCallback,
 * keeping the subscription in the inherited disposables.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import zenmeto.cn.xiaohui.wallet.contract.NDBProcessOrderContract
import zenmeto.cn.xiaohui.wallet.repository.PayManageRepository

class ProcessOrderDetailPresenter constructor(processOrderView: NDBProcessOrderContract.ProcessOrderView) :
    NDBProcessOrderContract.ProcessOrderViewPresenter(processOrderView) {

    private val payRepository: PayManageRepository = PayManageRepository(processOrderView.iContext)

    override fun getAbnormalProcessOrderDetail(orderId: String) {
        // The empty error handler consumes failures, so the view gets no callback when the request
        // fails.
        disposables.add(payRepository.getAbnormalProcessOrderDetail(orderId).subscribe({
            view.onDetailDataCallback(it)
        },{ }))
    }
}
