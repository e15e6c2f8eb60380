/*
 * Declares the contract between the notice screen and its presenter. The presenter fetches a token
 * first, then pages messages and updates read status using that token, and the view receives each
 * result through its callbacks.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.im.yespmpnotice.bean.YesPMPMessage

interface YesPMPNoticeProtocol {
    /**
     * Callbacks the presenter invokes with each request's outcome; loadDataSuccess receives the id
     * to use for the next page.
     */
    interface View: BaseView {
        /**
         * 加载数据成功
         */
        fun loadDataSuccess(id : Int, objects: List<YesPMPMessage>)

        /**
         * 保存消息disposable
         */
        fun addDisposable(disposable: Disposable)

        /**
         * 加载数据失败
         */
        fun loadDataFailed(throwable: Throwable)

        /**
         * 获取Token成功
         */
        fun loadTokenSuccess(token: String)

        /**
         * 更新用户未读状态成功
         */
        fun updateUserUnreadStatusSuccess()
    }

    /**
     * Requests the view can start; the paging call returns its Disposable so the view can keep it,
     * for example through addDisposable.
     */
    interface Presenter: BasePresenter {
        /**
         * 对比消息
         */
        fun compareAndRefreshNewMessage(): Disposable

        /**
         * 加载下一页数据
         */
        fun getNextPageMessage(yespmpToken: String, id : Int, pageSize : Int): Disposable

        /**
         * 获取内容管控Token
         */
        fun getYesPmpToken()

        /**
         * 更新用户未读状态
         */
        fun updateUserUnreadStatus(yespmpToken: String, currentLastMessageId: String)
    }
}
