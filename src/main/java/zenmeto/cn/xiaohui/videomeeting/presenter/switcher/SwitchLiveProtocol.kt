/*
 * MVP contract for picking a live stream to share: the view lists LiveSwitcherInfo entries and
 * shows or dismisses dialogs, while the presenter loads entries, records one selection (nullable),
 * shares it, binds a render view to an entry and reports whether an entry is displaying.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderView
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo

interface SwitchLiveProtocol {
    interface View : BaseView {
        fun showData(data: List<LiveSwitcherInfo>)

        fun showAlertDialog()

        fun dismissDialog()
    }
    interface Presenter: BasePresenter{
        fun loadData()
        fun selectShareLive(info: LiveSwitcherInfo?)
        fun shareLive()
        fun setVideoRenderView(renderView: VideoRenderView, info: LiveSwitcherInfo)
        fun isDisplaying(info: LiveSwitcherInfo): Boolean
    }
}
