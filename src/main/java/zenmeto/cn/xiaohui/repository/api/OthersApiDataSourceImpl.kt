/*
 * Implements OthersApiDataSource by forwarding to a proxy from
 * RetrofitServiceGenerator.createChatServerApi, and adds a shortcut for the time query that fixes
 * the type.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.PreloadUrlsPojo
import zenmeto.com.xhbizlib.model.ServerTimePojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class OthersApiDataSourceImpl : OthersApiDataSource {
    override fun loadPreLoadUrls(token: String): Observable<PreloadUrlsPojo> {
        return serviceApi().loadPreLoadUrls(token)
    }


    /**
     * This overload is not part of the interface, so it is only reachable through this concrete
     * type. It sends type "1", the string form of DEFAULT_TYPE's value.
     */
    fun  loadSystemTime(token: String):Observable<ServerTimePojo>{
        return serviceApi().loadSystemTime(token,"1")
    }
    override fun loadSystemTime(token: String,type:String): Observable<ServerTimePojo> {
        return serviceApi().loadSystemTime(token,type)
    }
    private fun serviceApi(): OthersApiDataSource {
        return RetrofitServiceGenerator.createChatServerApi(OthersApiDataSource::class.java)
    }
}
