/*
 * Pairs an audience view, told whether a kick succeeded or failed, with a presenter that starts
 * the kick.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.members

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

class AudienceProtocol {
    interface View : BaseView {
        fun kickSomeoneSucc()
        fun kickSomeoneFail()
    }

    interface Presenter : BasePresenter {
        fun kickSomeone(userName: String)
    }

}
