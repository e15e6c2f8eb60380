/*
 * Declares the view and presenter contracts for a cloud panel list screen. The view receives the
 * loaded panels, load failures and per-item refreshes, and the presenter loads the list and holds
 * the adapter items.
 */
package zenmeto.cn.xiaohui.presenter

import com.mikepenz.fastadapter.IItem
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.com.pojo.PanelPojo

interface CloudPanelListProtocol {

    interface View : BaseView {
        fun onLoadingPanelListSucceed(panels: List<PanelPojo>)
        fun onLoadingPanelListFailed(msg: String)
        fun notifyItemChanged(position: Int)
        /**
         * The overload with a payload allows a partial rebind of the item at that position instead
         * of a full refresh.
         */
        fun notifyItemChanged(position: Int, payload: Any)
    }

    interface Presenter : BasePresenter {
        fun loadPanelList()
        fun checkAndExecuteRelevantFunction()
        fun setViewModelList(list: List<IItem<*, *>>)
    }

}
