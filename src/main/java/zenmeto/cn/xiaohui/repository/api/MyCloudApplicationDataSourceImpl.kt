/*
 * Implements MyCloudApplicationDataSource by passing every call unchanged to a proxy from
 * RetrofitServiceGenerator.createDomainUrl. It keeps no state, and each method returns the proxy's
 * Observable as it is.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import okhttp3.RequestBody
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.MyCloudAppPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class MyCloudApplicationDataSourceImpl : MyCloudApplicationDataSource {
    /**
     * Getter with no backing field: each read asks createDomainUrl again, so a proxy is requested
     * once per call made through this class.
     */
    private val domainApi: MyCloudApplicationDataSource
        get() = RetrofitServiceGenerator.createDomainUrl(MyCloudApplicationDataSource::class.java)

    override fun loadMyApp(companyName: String,
                           chatServerId: Long, token: String): Observable<BaseDataPojo<List<MyCloudAppPojo>>> {
        return domainApi.loadMyApp(companyName, chatServerId, token)
    }

    override fun loadMyRecentApp(companyName: String,
                                 chatServerId: Long, token: String): Observable<BaseDataPojo<List<MyCloudAppPojo>>> {
        return domainApi.loadMyRecentApp(companyName, chatServerId, token)
    }

    override fun postUseApp(companyName: String, chatServerId: Long, token: String, params: RequestBody): Observable<BaseDataPojo<Void>> {
        return domainApi.postUseApp(companyName, chatServerId, token, params)
    }

}
