/*
 * Binds the enterprise contact search view to the base presenter and adds no behaviour of its own.
 */
package zenmeto.cn.xiaohui.im.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

class EnterpriseContactSearchPresenter(view: EnterpriseContactSearchProtocol.View): BasePresenterImpl<EnterpriseContactSearchProtocol.View>(view),EnterpriseContactSearchProtocol.Presenter {
}
