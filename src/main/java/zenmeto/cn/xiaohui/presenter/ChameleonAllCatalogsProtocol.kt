/*
 * Declares the MVP contract for a catalog screen. The presenter receives panel data and an item
 * list, switches between browse and edit modes, and moves catalog children between the used-often
 * group and the normal group. The view receives panel load results and RecyclerView refresh
 * requests.
 */
package zenmeto.cn.xiaohui.presenter

import com.mikepenz.fastadapter.IItem
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.CatalogChildViewModel

interface ChameleonAllCatalogsProtocol {

    interface View : BaseView {
        fun onLoadingPanelListSucceed(panelPojoList: List<PanelPojo>)
        fun onLoadingPanelListFailed(message: String)
        fun notifyRecyclerViewItemChangedWithPayload(position: Int, payload: Any)
        fun notifyRecyclerViewDataChanged()
        fun notifyRecyclerViewItemChanged(position: Int)

    }

    interface Presenter : BasePresenter {
        fun setSpecificData(specificData:PanelPojo)
        fun setViewModelList(viewModelList: List<IItem<*,*>>)
        /**
         * fromPosition is a Long here, while the view's notify methods take Int positions.
         */
        fun addDataToUsedOften(fromPosition: Long, catalogChildViewModel: CatalogChildViewModel)
        fun toggleToBrowserMode()
        fun toggleToEditMode()
        fun toggleMode()
        fun isInEditMode(): Boolean
        fun removeDataToNormal(fromPosition: Long, catalogChildViewModel: CatalogChildViewModel)
        fun isUsedOftenFulled(): Boolean
    }
}
