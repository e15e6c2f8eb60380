/*
 * Contract for the wallet order index screen. The presenter loads the account detail and the paged
 * orders, and the view receives the data together with loading and error states.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.wallet.bean.AccountDetailInfo
import zenmeto.cn.xiaohui.wallet.bean.MonthOrderListData

interface PayOrderIndexProtocol {

    interface Presenter : BasePresenter {
        fun getAcountDetail(time : String?)
        /**
         * Null arguments are left out of the request; type, status and inOut are also left out
         * when they are not positive.
         */
        fun getOrders(orderNo: String?, type: Int?,
                      status: Int?, time: String?, minAmount: Double?, maxAmount: Double?,
                      inOut: Int?)
        fun restartPageIndex()

    }

    interface View : BaseView {
        /**
         * PayOrderIndexPresenter passes true for b on every page after the first.
         */
        fun setOrders2View(data: MonthOrderListData, b:Boolean)
        fun stopLoading() //订单刷新结束刷新的loading
        fun setAccountDetail2View(data: AccountDetailInfo)

        fun setOrderErrorAndRefresh()   //订单列表出错直到刷新
        fun startLoading()
    }

}
