/*
 * Presenter for the SelectXz screen that adds nothing beyond what BasePresenterImpl provides.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

class SelectXzPresenter(view: SelectXzProtocol.View):BasePresenterImpl<SelectXzProtocol.View>(view),SelectXzProtocol.Presenter {
}
