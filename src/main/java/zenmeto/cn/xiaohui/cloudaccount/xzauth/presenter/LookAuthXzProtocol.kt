/*
 * Declares the screen and presenter contracts for looking at one device's authorisation. The view
 * receives device details and signals for deletion and logout, and the presenter takes a device id
 * for each request.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PowerDeviceDetailPojo

interface LookAuthXzProtocol {
    interface View:BaseView{
        fun showPdDetail(detail: PowerDeviceDetailPojo, showLoading: Boolean)
        fun showDeletePdView()
        fun showLoginOutView()
    }

    interface Presenter : BasePresenter{
        /**
         * Takes the device id as a string, as do the deletion and logout requests.
         */
        fun getPdAuthDetail(pid:String)
        fun deletePdAuth(pid:String)
        fun loginOutSbPdAuth(pid:String)
    }
}
