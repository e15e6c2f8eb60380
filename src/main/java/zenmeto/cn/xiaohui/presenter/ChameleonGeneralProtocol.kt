/*
 * Declares the MVP contract for the configurable home screen. The presenter exposes load and check
 * operations, most of them keyed by a type string or an id. The view answers through paired
 * success and failure callbacks for panels, the two-level header, hot news and the float window.
 * It also has hooks for the toolbar, the background and RecyclerView refreshes.
 * ChameleonHomeWithDataPresenter, for example, drives the view by calling several of these
 * callbacks in order after a load completes.
 */
package zenmeto.cn.xiaohui.presenter

import com.mikepenz.fastadapter.IItem
import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.chameleon.panels.ChameleonToolbarViewModel
import zenmeto.cn.xiaohui.home.Info
import zenmeto.cn.xiaohui.view.ChameleonTwoLevelHeaderViewModel
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.BaseHotNewsModuleViewModel
import zenmeto.com.slot.FloatWindowViewModel
import zenmeto.com.slot.HomeNoticeBoardViewModel
import zenmeto.com.slot.HotNewsModuleChildViewModel
import zenmeto.com.slot.MoreOptionViewModel

interface ChameleonGeneralProtocol {

    interface View : BaseView {
        fun initRightSlotsAndMoreOptions(rightSlots: List<MoreOptionViewModel>, moreOptions: List<MoreOptionViewModel>)
        fun onLoadingTwoLevelHeaderSuccess(header: ChameleonTwoLevelHeaderViewModel)
        fun onLoadingTwoLevelHeaderFailed(message: String)
        fun initToolBar(iconMode: Boolean, data: ChameleonToolbarViewModel)
        fun setRecyclerViewColor(colorStr: String)
        /**
         * Hands out the view's adapter through its FastAdapterItemChildClickListener type, so
         * callers reach it through that interface.
         */
        fun getChameleonFastAdapter(): FastAdapterItemChildClickListener
        fun notifyRecyclerViewDataChanged()
        fun notifyRecyclerViewItemChanged(position: Int)
        /**
         * Overloads the no-argument refresh with a position and a payload; the catalogs contract
         * names the same idea notifyRecyclerViewItemChangedWithPayload.
         */
        fun notifyRecyclerViewDataChanged(position: Int,payload:Any)
        fun onLoadingPanelListSucceed(panelPojoList: List<PanelPojo>)
        fun onLoadingPanelListFailed(message: String)
        fun onLoadingHotNewsByChannelIdSuccess(list: List<HotNewsModuleChildViewModel>)
        fun onLoadingHotNewsByChannelIdFailed(message: String)
        fun onLoadingFloatWindowSuccess(floatWindow: FloatWindowViewModel)
        fun onLoadingFloatWindowFailure(message: String)
        fun hideBackground()
        fun onlyFinishRefresh()
        fun resetType(type: String)
        fun setBackgroundColor(colorStr: String)
        fun setBackground(url: String, type: Int)
    }

    interface Presenter : BasePresenter {
        fun checkIfNeedUpdate()
        fun checkIfNewFriendsRequest()
        fun checkHasNewNotice(action: Int, viewModel: HomeNoticeBoardViewModel)
        fun loadNoticeBoardData(action: Int)
        fun setViewModelList(viewModelList: MutableList<IItem<*, *>>)
        fun getEmailInfoFromCache(): Info?
        fun loadLatestMessage()
        fun loadLatestEmailInfoFromNetwork()
        fun loadDiligenceData()
        fun recalculateUsedOftenCatalogs(catalogId: Long)
        fun loadTodoAffairs()
        fun loadToolbarMoreOptions(type: String)
        fun updateNewAvatar()
        fun loadMyCloudApp()
        fun postMyCloudAppHistory(appId:Long)
        fun loadTwoLevelHeader(type: String)
        fun loadPanelList(type: String)
        /**
         * Besides the channel id and type, the requesting module view model is passed in; the list
         * result goes to onLoadingHotNewsByChannelIdSuccess or to the matching failure callback.
         */
        fun loadHotNewsByChannelId(channelId: Int,type: Int,model: BaseHotNewsModuleViewModel<*, *, *>)
        fun loadFloatWindow(type: String)
    }
}
