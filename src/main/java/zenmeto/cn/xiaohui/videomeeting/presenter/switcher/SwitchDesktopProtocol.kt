/*
 * Pairs the desktop-switch presenter contract with its view. The presenter loads, checks, selects
 * and sends desktops, while the view shows the list and opens or dismisses dialogs.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.videomeeting.bean.DesktopSwitcherInfo

interface SwitchDesktopProtocol {
    interface Presenter : BasePresenter {
        fun loadData()
        fun selectShareDesktop(desktopSwitcherInfo: DesktopSwitcherInfo?)
        fun isDisplaying(desktopSwitcherInfo: DesktopSwitcherInfo): Boolean
        fun sendShareDesktop()
    }
    interface View : BaseView {
        fun showData(list: List<DesktopSwitcherInfo>)
        fun showAlertDialog()
        fun dismissDialog()
    }
}
