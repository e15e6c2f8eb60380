/*
 * Binds a TempChatProtocol view to the shared base presenter and adds no behaviour of its own.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.chat

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

class TempChatPresenter(view: TempChatProtocol.View) : BasePresenterImpl<TempChatProtocol.View>(view), TempChatProtocol.Presenter{

}
