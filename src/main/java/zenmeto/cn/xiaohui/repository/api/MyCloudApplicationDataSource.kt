/*
 * Declares Retrofit endpoints that list the user's cloud apps and their recent apps, and record
 * the use of an app. Each call sends companyName, chatServerId and token as request headers, not
 * in the body. Results come back as RxJava Observables that wrap BaseDataPojo.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import okhttp3.RequestBody
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.MyCloudAppPojo
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface MyCloudApplicationDataSource {
    /**
     * POST with no body: all input travels in the three headers.
     */
    @POST("/wisdom/api/cloudApp/app/myApp")
    fun loadMyApp(@Header("companyName") companyName: String,
                                                      @Header("chatServerId") chatServerId: Long,
                                                      @Header("token") token: String): Observable<BaseDataPojo<List<MyCloudAppPojo>>>

    @POST("/wisdom/api/cloudApp/app/myRecentApp")
    fun loadMyRecentApp(@Header("companyName") companyName: String,
                                                            @Header("chatServerId") chatServerId: Long,
                                                            @Header("token") token: String): Observable<BaseDataPojo<List<MyCloudAppPojo>>>

    /**
     * Adds a fixed JSON Content-type header alongside the dynamic ones. The Void payload means
     * only the wrapper's own fields carry a result.
     */
    @POST("/wisdom/api/cloudApp/app/useApp")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun postUseApp(@Header("companyName") companyName: String,
                                                                        @Header("chatServerId") chatServerId: Long,
                                                                        @Header("token") token: String,
                                                                        @Body params: RequestBody):Observable<BaseDataPojo<Void>>
}
