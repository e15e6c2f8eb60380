/*
 * Retrofit contract for the remote-sensing service. One token request carries no header; every
 * other call takes an Authorization header value and works on bind, history, nearby, remark and
 * top lists, or sends instructions and fetches their results. The header string is sent verbatim,
 * so any scheme prefix must already be in it.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.XiaohuiExcuteResultPojo
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RemoteSensingLandingApiDataSource {

    @POST("/auth/token")
    fun getAuthToken(@Body params: Map<String, String>): Observable<BaseDataPojo<String>>

    @GET("/api/powerdude/getbind")
    fun getXiaozhiBindRelationShip(@Header("Authorization") authToken: String): Observable<BaseDataPojo<XiaozhiMessagePojo>>

    /**
     * id fills the {id} path segment, and Retrofit URL-encodes it because encoded is not set.
     */
    @PUT("/api/powerdude/bind/{id}")
    fun bindXiaozhiById(@Header("Authorization") authToken: String, @Path("id") id: String): Observable<BaseDataPojo<XiaozhiMessagePojo>>

    @PUT("/api/powerdude/unbind/{id}")
    fun unbindXiaozhiById(@Header("Authorization") authToken: String, @Path("id") id: String): Observable<BaseDataPojo<Boolean>>

    @GET("/api/xiaozhi/get/{id}")
    fun getXiaozhiById(@Header("Authorization") authToken: String, @Path("id") id: String): Observable<BaseDataPojo<XiaozhiMessagePojo>>

    @GET("/api/powerdude/hisList")
    fun getHistoryXiaozhiList(@Header("Authorization") authToken: String): Observable<BaseDataPojo<List<XiaozhiMessagePojo>>>

    /**
     * Results are looked up by the uuid in the path; this POST carries no body.
     */
    @POST("/api/instructed/getresult/{uuid}")
    fun searchRemoteSensingResult(@Header("Authorization") authToken: String, @Path("uuid") uuid: String): Observable<BaseDataPojo<List<XiaohuiExcuteResultPojo>>>

    @POST("/api/powerdude/nearList")
    fun getNearbyXiaozhiList(@Header("Authorization") authorization: String, @Body params:Map<String, String>): Observable<BaseDataPojo<List<XiaozhiMessagePojo>>>

    @POST("/api/powerdude/remark")
    fun remarkXiaozhi(@Header("Authorization") authToken: String, @Body params: Map<String, String>): Observable<BaseDataPojo<Boolean>>

    @POST("/api/powerdude/top")
    fun topXiaozhi(@Header("Authorization") authToken: String, @Body params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseDataPojo<Boolean>>

    @POST("/api/powerdude/command")
    fun xiaohuiSendInstruction(@Header("Authorization") authToken: String,@Body params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseDataPojo<String>>
}
