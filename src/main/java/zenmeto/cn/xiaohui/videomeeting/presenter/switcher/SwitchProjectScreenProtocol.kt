/*
 * Declares the contract for the project-screen switch dialog: the presenter loads targets, records
 * a selection, sends it and checks which is showing, while the view shows lists and closes
 * dialogs.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.videomeeting.bean.ProjectScreenSwitcherInfo

interface SwitchProjectScreenProtocol {
    interface Presenter : BasePresenter{
        fun loadData()

        fun sendShare()

        /**
         * A null argument clears the current selection.
         */
        fun selectShare(switcherInfo: ProjectScreenSwitcherInfo?)
        fun isDisplaying(switcherInfo: ProjectScreenSwitcherInfo):Boolean
    }

    interface View :BaseView{
        fun showData(list:List<ProjectScreenSwitcherInfo>)

        fun dismissDialog()
        fun showAlertDialog()
    }
}
