/*
 * Declares empty view and presenter contracts that only inherit BaseView and BasePresenter, for
 * SelectXzPresenter.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

interface SelectXzProtocol {
    interface View:BaseView{

    }

    interface Presenter:BasePresenter{

    }
}
