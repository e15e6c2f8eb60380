/*
 * Remote-sensing client registered with ARouter under the path in @Route, so it can be looked up
 * by that path at run time. Each API method forwards its arguments unchanged to a proxy from
 * RetrofitServiceGenerator.createRemoteSensingLanding, a separate factory from the chat-server
 * one, and returns the Observable untouched. The class stores no token. The caller must keep the
 * Authorization value and pass it into every call except getAuthToken.
 */
package zenmeto.cn.xiaohui.repository.api

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.XiaohuiExcuteResultPojo
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator
import zenmeto.com.xhbizlib.route.RouteSensingRequest

/***
 * 遥感相关的数据请求接口
 */

@Route(path = "/app_kt_repository_api/RemoteSensingLandingDataSourceImpl")
class RemoteSensingLandingDataSourceImpl : RemoteSensingLandingApiDataSource, RouteSensingRequest {

    /**
     * This is asked for on every call rather than cached in a field, so the class keeps no state
     * between requests.
     */
    private fun serviceApi(): RemoteSensingLandingApiDataSource {
        return RetrofitServiceGenerator.createRemoteSensingLanding(RemoteSensingLandingApiDataSource::class.java)
    }

    /**
     * init is required by RouteSensingRequest, since RemoteSensingLandingApiDataSource declares no
     * init. It is empty, and nothing else in the class needs setup.
     */
    override fun init(context: Context?) {

    }

    override fun getAuthToken(params: Map<String, String>): Observable<BaseDataPojo<String>> {
        return serviceApi().getAuthToken(params)
    }

    override fun getXiaozhiBindRelationShip(authToken: String): Observable<BaseDataPojo<XiaozhiMessagePojo>> {
        return serviceApi().getXiaozhiBindRelationShip(authToken)
    }

    override fun getXiaozhiById(authToken: String, id: String): Observable<BaseDataPojo<XiaozhiMessagePojo>> {
        return serviceApi().getXiaozhiById(authToken, id)
    }

    override fun getHistoryXiaozhiList(authToken: String): Observable<BaseDataPojo<List<XiaozhiMessagePojo>>> {
        return serviceApi().getHistoryXiaozhiList(authToken)
    }

    override fun searchRemoteSensingResult(authToken: String, uuid: String): Observable<BaseDataPojo<List<XiaohuiExcuteResultPojo>>> {
        return serviceApi().searchRemoteSensingResult(authToken, uuid)
    }

    override fun getNearbyXiaozhiList(authorization: String, params: Map<String, String>): Observable<BaseDataPojo<List<XiaozhiMessagePojo>>> {
        return serviceApi().getNearbyXiaozhiList(authorization, params)
    }

    override fun remarkXiaozhi(authToken: String, params: Map<String, String>): Observable<BaseDataPojo<Boolean>> {
        return serviceApi().remarkXiaozhi(authToken, params)
    }

    override fun topXiaozhi(authToken: String, params: Map<String, Any>): Observable<BaseDataPojo<Boolean>> {
        return serviceApi().topXiaozhi(authToken, params)
    }

    override fun xiaohuiSendInstruction(authToken: String, params: Map<String, Any>): Observable<BaseDataPojo<String>> {
        return serviceApi().xiaohuiSendInstruction(authToken, params)
    }

    override fun bindXiaozhiById(authToken: String, id: String): Observable<BaseDataPojo<XiaozhiMessagePojo>> {
        return serviceApi().bindXiaozhiById(authToken, id)
    }

    override fun unbindXiaozhiById(authToken: String, id: String): Observable<BaseDataPojo<Boolean>> {
        return serviceApi().unbindXiaozhiById(authToken, id)
    }
}
