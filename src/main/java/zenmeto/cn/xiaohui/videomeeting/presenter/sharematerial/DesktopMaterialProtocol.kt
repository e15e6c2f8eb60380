/*
 * Desktop-material contract: the view adds list display and per-row refresh to the shared
 * callback, and the presenter adds loading, sharing and unsharing of an item at a list position.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import zenmeto.cn.xiaohui.videomeeting.bean.DesktopMaterialInfo

public interface DesktopMaterialProtocol {

    interface View :BaseShareMaterialProtocol.BaseShareMaterialView{
        fun showData(shareList: List<DesktopMaterialInfo>)

        fun notifyItemChanged(position: Int)
    }

    interface Presenter : BaseShareMaterialProtocol.BaseShareMaterialPresenter<DesktopMaterialInfo>{
        fun loadData()
        fun shareMyDesktop(desktopMaterialInfo: DesktopMaterialInfo,position:Int)
        fun unShareMyDesktop(desktopMaterialInfo: DesktopMaterialInfo,position:Int)
    }
}
