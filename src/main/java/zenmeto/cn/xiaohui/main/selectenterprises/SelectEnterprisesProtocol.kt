/*
 * MVP contract for the enterprise selection screen; View adds nothing to BaseView.
 */
package zenmeto.cn.xiaohui.main.selectenterprises

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.bean.LoginDomainInfo

interface SelectEnterprisesProtocol {
    interface View : BaseView
    interface Presenter : BasePresenter{

        fun associatedLogin(mobile: String?, info: LoginDomainInfo)
        /**
         * The default body is empty, so an implementation that does not override it never calls
         * onLoginSuccess.
         */
        fun associatedLogin(mobile: String?, info: LoginDomainInfo,onLoginSuccess : SelectEnterprisesActivity.OnLoginSuccess){

        }

    }
}
