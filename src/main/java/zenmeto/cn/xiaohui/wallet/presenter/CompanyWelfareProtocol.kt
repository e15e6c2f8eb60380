/*
 * Pairs the view and presenter contracts of the company welfare screen. The presenter fetches the
 * badge flag, bonus sum and order pages, and the view receives them together with loading and
 * error state.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.wallet.bean.MonthWelfareSumData

interface CompanyWelfareProtocol {

    interface View : BaseView {

        fun setAccountDetail2View(accountDetail: Long)

        /**
         * CompanyWelfarePresenter passes true here for any page after the first.
         */
        fun setOrders2View( orderDatas: MonthWelfareSumData , hasNextPage: Boolean)

        fun startLoading()


        fun stopLoading()

        fun setOrderErrorAndRefresh()

        fun updateBadgeForAboutItem(show: Boolean)
    }

    interface Presenter : BasePresenter {

        fun checkWelfareRedDot()

        fun getAcountDetail()

        fun getOrders(orderNum: String?,status: Int?)

        /**
         * Must run before a fresh first-page load, otherwise getOrders continues from the last
         * page number.
         */
        fun restartPageIndex()
    }
}
