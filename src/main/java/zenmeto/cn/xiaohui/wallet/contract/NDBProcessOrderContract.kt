/*
 * Pairs a processing-order screen with its presenter: getAbnormalProcessOrderDetail takes an order
 * id and returns nothing, so the loaded ProcessOrderData reaches the screen only through
 * onDetailDataCallback.
 */
package zenmeto.cn.xiaohui.wallet.contract

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.wallet.bean.ProcessOrderData

interface NDBProcessOrderContract {

    interface ProcessOrderView : BaseView{
        fun onDetailDataCallback(detailData: ProcessOrderData)
    }

    abstract class ProcessOrderViewPresenter(view: ProcessOrderView) : BasePresenterImpl<ProcessOrderView>(view) {
        abstract fun getAbnormalProcessOrderDetail(orderId: String)

    }

}
