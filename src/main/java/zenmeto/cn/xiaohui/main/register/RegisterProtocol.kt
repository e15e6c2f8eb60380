/*
 * Defines the contract between the register screen and its presenter: the presenter requests
 * codes, server info and registration, and the view shows tips and starts the countdown.
 */
package zenmeto.cn.xiaohui.main.register

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

interface RegisterProtocol {

    interface Presenter : BasePresenter {
        fun getPublicValidateCode(mobile: String)
        fun getChatServerInfo(domain: String,mobile: String)
        fun getPasswordKey( pwd: String, mobile:String, code:String,name:String)
    }

    interface View : BaseView {
        fun showRegisterTip(msg: String)
        fun intervalTime()
    }

}
