/*
 * Declares the view and presenter contracts for the authorised-device screen, which loads device
 * detail and deletes the device's authorisation.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PowerDeviceDetailPojo

interface LookAuthedXzProtocol {
    interface View:BaseView{
        fun showPdDetail(detail: PowerDeviceDetailPojo)
        fun showDeletePdView()
    }

    interface Presenter : BasePresenter{
        fun getPdAuthDetail(pid:String)
        /**
         * The overload lets callers choose whether a loading indicator appears while the detail is
         * fetched.
         */
        fun getPdAuthDetail(pid:String,showLoading:Boolean)
        fun deletePdAuth(pid:String)
    }
}
