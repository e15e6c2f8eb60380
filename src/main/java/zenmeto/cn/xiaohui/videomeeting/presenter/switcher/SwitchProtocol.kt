/*
 * MVP contract for SwitchPresenter: four send actions keyed by an outer id, or by user name for
 * live, and a view that closes its dialog after success.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

interface SwitchProtocol {
    interface View : BaseView {
        fun dismissDialog()
    }
    interface Presenter : BasePresenter {
        fun sendScreen2Share(outerId: String)
        fun sendDesktop2Present(outerId: String)
        fun sendFile2Present(outerId: String)
        fun sendLive2Present(userName: String)
    }
}
