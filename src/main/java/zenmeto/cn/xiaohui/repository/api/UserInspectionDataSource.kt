/*
 * Declares the Retrofit endpoints for a day's patrol: list today's entries, start one with a file
 * part, and end one with or without a file. The start and end calls send their fields as query
 * parameters taken from a map.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.MultipartBody
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.UserInspectionDataPojo
import zenmeto.com.xhbizlib.model.UserInspectionStartInfoPojo
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserInspectionDataSource {
    @GET("/business/patrol/today")
    fun loadTodayInspectionList(@Query("token") token: String): Observable<BaseDataPojo<List<UserInspectionDataPojo>>>


    @Multipart
    @POST("/business/patrol/start")
    @JvmSuppressWildcards
    fun startTodayInspection(@QueryMap info: Map<String, Any>, @Part part: MultipartBody.Part): Observable<BaseDataPojo<UserInspectionStartInfoPojo>>


    /**
     * Same path as the multipart overload below, but this one sends no request body.
     */
    @POST("/business/patrol/end")
    @JvmSuppressWildcards
    fun endTodayInspection(@QueryMap info: Map<String, Any>): Observable<BasePojo>

    @Multipart
    @POST("/business/patrol/end")
    @JvmSuppressWildcards
    fun endTodayInspection(@QueryMap info: Map<String, Any>, @Part part: MultipartBody.Part): Observable<BasePojo>

}
