/*
 * Declares the slide bar MVP contract: the presenter builds items from the view's cached chatkit
 * beans and returns them through the success callback.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.adapter.ChatSlideBarItemViewModel
import zenmeto.cn.xiaohui.im.ChatkitViewBean

interface ChatSlideBarProtocol {
    interface View : BaseView {
        /**
         * The presenter reads this as its source of beans.
         */
        val cachedChatkitViewBeansFromHostPage: List<ChatkitViewBean>
        fun onLoadingBarItemsSucceed(items: MutableList<ChatSlideBarItemViewModel>)
        fun onLoadingBarItemFailed(message: String)
    }

    interface Presenter : BasePresenter {
        fun loadBarItems()
    }
}
