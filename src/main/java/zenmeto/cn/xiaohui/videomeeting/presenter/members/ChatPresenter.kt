/*
 * Binds a chat view to the shared presenter base and adds no behavior of its own.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.members

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

class ChatPresenter(view: ChatProtocol.View) : BasePresenterImpl<ChatProtocol.View>(view), ChatProtocol.Presenter {

}
