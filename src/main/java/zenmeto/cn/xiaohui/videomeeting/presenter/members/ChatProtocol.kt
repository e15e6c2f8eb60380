/*
 * Declares the chat contracts: the view answers one boolean query, and the presenter adds nothing
 * beyond its base.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.members

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

class ChatProtocol {
    interface View : BaseView {
        fun isActivityAttachDialog(): Boolean
    }

    interface Presenter : BasePresenter {

    }
}
