/*
 * Defines the contract between the space-file switcher dialog and its presenter: the presenter
 * loads, selects and sends files, and the view shows the list, alerts and dismissal.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.videomeeting.bean.SpaceFileSwitcherInfo

interface SwitchSpaceFileProtocol {
    interface Presenter : BasePresenter {
        fun isDisplaying(shareFileSwitcherInfo: SpaceFileSwitcherInfo?): Boolean
        fun loadData()
        fun selectShareFile(shareFileSwitcherInfo: SpaceFileSwitcherInfo?)
        fun sendShareFile()
    }

    interface View : BaseView {
        fun showAlertDialog()
        fun showData(dataList: List<SpaceFileSwitcherInfo>)
        fun dismissDialog()
    }
}
