/*
 * Declares empty view and presenter contracts for enterprise contact search on top of the base
 * ones.
 */
package zenmeto.cn.xiaohui.im.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

interface EnterpriseContactSearchProtocol {

    interface View: BaseView{

    }

    interface Presenter: BasePresenter{

    }

}
