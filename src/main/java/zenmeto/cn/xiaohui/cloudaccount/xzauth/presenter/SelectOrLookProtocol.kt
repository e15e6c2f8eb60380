/*
 * Declares the contracts for the account-section list screen: the view accepts a section list or
 * an empty-state message, and the presenter starts the load.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.cloudaccount.AllCloudAccount925Adapter.CloudAccount925Info

interface SelectOrLookProtocol {
    interface View:BaseView{
        fun setList(list: List<CloudAccount925Info>)
        fun showEmptyList(show:String)
    }

    interface Presenter:BasePresenter{
        fun getCloudList()
    }
}
