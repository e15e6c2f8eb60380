/*
 * Defines the contract between the tag summary list screen and its presenter: the view receives
 * the loaded items or an error message, and the presenter starts the load.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.adapter.UserTagSummaryItemViewModel

interface UserTagSummaryListProtocol {

    interface View: BaseView{
        fun onLoadingUserTagSummaryListSuccess(list: List<UserTagSummaryItemViewModel>)
        fun onLoadingUserTagSummaryListFailure(msg:String)
        fun hideEmptyView()
        fun showEmptyView()
    }
    interface Presenter : BasePresenter{
        fun loadUserTagSummaryList()
    }
}
