/*
 * Defines the contract between the remote-sensing control screen and its presenter. Presenter
 * calls start asynchronous requests whose results come back through the View callbacks.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo

class RemoteSensingControlLoginProtocol {
    interface View : BaseView {

        /**
         * The presenter always passes the String it read from params["command"] here.
         */
        fun xiaohuiSendInstructionSuccess(command: Any)

        fun xiaohuiSendInstructionFailed(msg: String)

        fun getBindXiaozhiSuccess(message: XiaozhiMessagePojo)

        fun unbindXiaozhiSuccess(success: Boolean)
    }

    interface Presenter : BasePresenter {

        fun getAuthToken(token: String, imUserName: String)

        fun getBindXiaozhi(authToken: String)

        fun unBindXiaozhi(authToken: String, id: String)

        fun xiaohuiSendInstruction(authToken: String, params: Map<String, Any>)
    }
}
