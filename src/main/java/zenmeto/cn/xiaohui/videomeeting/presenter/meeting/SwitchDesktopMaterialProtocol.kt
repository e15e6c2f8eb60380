/*
 * Declares the presenter and view contract for desktop material switching: the presenter loads
 * data, and the view receives a list of DesktopMaterialInfo to show.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.videomeeting.bean.DesktopMaterialInfo

interface SwitchDesktopMaterialProtocol {
    interface Presenter :BasePresenter{
        fun loadData()
    }

    interface View :BaseView{
        fun showData(list:List<DesktopMaterialInfo>)
    }
}
