/*
 * Declares three JSON POST endpoints for an ad position: asking whether an ad should show, and
 * reporting a show and a click. Each takes a prebuilt RequestBody and returns a BaseDataPojo
 * envelope.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import okhttp3.RequestBody
import zenmeto.cn.xiaohui.bean.baiduads.BaiduAdsCheckInfo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface BaiduAdsDataSource {

    /**
     * The header fixes the declared content type, while the JSON itself is built by the caller.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/positionBehavior/checkIsShow")
    fun checkIsShow(@Body body: RequestBody): Observable<BaseDataPojo<BaiduAdsCheckInfo>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/positionBehavior/show")
    fun onAdsShow(@Body body: RequestBody): Observable<BaseDataPojo<String>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/positionBehavior/click")
    fun onAdsClick(@Body body: RequestBody): Observable<BaseDataPojo<String>>

}
