/*
 * Declares the contract for the main screen. The Presenter loads a popup by code, the slide-menu
 * panel data and the server time, and decides whether to show an update popup. The View receives a
 * success or failure callback for each load, plus the latest version string for the update prompt.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.ChameleonPopupViewModel

interface MainActivityProtocol {

    interface Presenter : BasePresenter {

        fun handleShowingUpdatePopupWindow()

        fun loadAppccServerTime()

        fun loadChameleonPopup(popupCode: String?)

        fun loadChameleonSlideMenuData()

    }

    interface View : BaseView {

        fun onLoadChameleonPopupFailed(message: String)

        fun onLoadChameleonPopupSuccess(chameleonPopupViewModel: ChameleonPopupViewModel)

        fun onLoadChameleonSlideMenuDataFailed(message: String)

        fun onLoadChameleonSlideMenuDataSuccess(panelPojo: PanelPojo)

        fun showUpdatePopupWindow(latestVersion:String)
    }

}
