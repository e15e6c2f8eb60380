/*
 * MVP contract for the history-switch dialog: the view takes a list of Serializable so one list
 * can hold desktop and space-file entries, and the presenter keeps one selection, sends it and
 * checks by id whether an entry is displaying.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import java.io.Serializable
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo

interface SwitchProjectShowHistoryProtocol {
    interface View : BaseView {
        fun showData(data: List<Serializable>)

        fun showAlertDialog()

        fun dismissDialog()
    }
    interface Presenter : BasePresenter {
        fun loadData()
        fun selectShareDeskTop(info: DisplayingDesktopInfo?)
        fun selectShareFile(info: DisplayingSpaceFileInfo?)
        fun sendShare()
        /**
         * Takes the entry's id, not the entry, and compares it with the id of the material now
         * being shared.
         */
        fun isDisplaying(switcherInfo: String): Boolean
    }
}
