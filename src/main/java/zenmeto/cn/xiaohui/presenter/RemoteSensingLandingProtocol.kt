package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo

class RemoteSensingLandingProtocol {
    /**
     * getNearbyXiaozhiList has an empty default body, so an implementation that does not override
     * it does nothing when called. All the other methods must be implemented.
     */
    interface Presenter : BasePresenter {

        /**
         * 获取认证信息
        */
        fun getAuthToken();

        /**
         * 获取绑定小软的信息
         * @param authToken 认证信息
         */
        fun getBindXiaozhi(authToken: String)


        /*
         app 请求小软设备
         */
        fun xiaohuiSendInstruction(authToken: String, params: Map<String, Any>)

        /**
         * 历史的绑定小软的信息
         * @param authToken 认证信息
         */
        fun getHistoryXiaozhiList(authToken: String)

        /**
         * 附近的小软信息
         * @param authToken 认证信息
         * @param params
         */
        fun getNearbyXiaozhiList(authToken: String,params:Map<String,String>) {}

        /**
         * 绑定小软
         * @param authToken 认证信息
         * @param bindId 绑定Id
         */
        fun bindXiaozhi(authToken: String, bindId: String)

        /**
         * 备注小软名
         */
        fun remarkXiaozhi(authToken: String, pdId: String, remark: String)

        /**
         * 置顶小软名
         */
        fun topXiaozhi(authToken: String, pdId: String,top: Boolean)
    }

    /**
     * RemoteSensingLandingPresenter calls these on the main thread. xiaohuiSendInstructionSuccess
     * takes Any but is only given Strings, and topXiaozhiSuccess gets the requested flag rather
     * than the server's reply.
     */
    interface View : BaseView {
        /**
         * @param authToken 认证信息
         */
        fun getAuthTokenSuccess(authToken: String)

        /**
         * @param data 绑定的小软信息
         */
        fun getBindXiaozhiSuccess(data: XiaozhiMessagePojo)


        /*
        app 请求小软设备
         */
        fun xiaohuiSendInstructionSuccess(any: Any)

        /**
         * @param any 获取历史小软列表
         */
        fun getHistoryXiaozhiListSuccess(any: List<XiaozhiMessagePojo>)

        /**
         * @param any 获取附近小软列表
         */
        fun getNearbyXiaozhiListSuccess(any:List<XiaozhiMessagePojo>)

        /**
         * 绑定小软成功
         * @param data
         */
        fun bindXiaozhiSuccess(data: XiaozhiMessagePojo)

        /**
         * 备注小软名
         */
        fun remarkXiaozhiSuccess(result: Boolean)

        /**
         * 置顶小软名
         */
        fun topXiaozhiSuccess(result: Boolean)

        /**
         * 获取数据失败
         * @param msg 失败信息
         */
        fun getDataFailed(msg: String)
    }
}
