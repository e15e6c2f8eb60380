/*
 * Defines the contract between the projection-screen material screen and its presenter: the view
 * shows a list and redraws single rows, and the presenter loads the list and toggles sharing for
 * one item.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.videomeeting.bean.ProjectionScreenMaterialInfo

interface ProjectionScreenMaterialProtocol {
    interface View : BaseView {
        fun showData(data: List<ProjectionScreenMaterialInfo>)
        /**
         * Receives the same position that was passed to share or unShare, after that item's
         * addShare flag has been updated.
         */
        fun notifyItemChanged(position: Int)
    }

    interface Presenter : BasePresenter {
        fun loadData()
        fun share(materialInfo: ProjectionScreenMaterialInfo, position: Int)
        fun unShare(materialInfo: ProjectionScreenMaterialInfo, position: Int)
    }
}
