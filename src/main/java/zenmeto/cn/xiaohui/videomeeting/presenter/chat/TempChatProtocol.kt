/*
 * Declares the temporary chat view and presenter contracts, which add nothing beyond BaseView and
 * BasePresenter.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.chat

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

interface TempChatProtocol{
    interface View : BaseView
    interface Presenter: BasePresenter{

    }

}
