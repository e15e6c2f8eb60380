/*
 * Pairs the IM chat view and presenter: the presenter's relay returns a Disposable, and the view
 * exposes addDisposable to receive such handles.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.im.AbstractIMMessage

interface IMChatProtocol {
    interface View : BaseView {
        fun addDisposable(disposable: Disposable?)
    }

    interface Presenter : BasePresenter {
        fun relayToNewSpace(msg: AbstractIMMessage) : Disposable?
    }
}
