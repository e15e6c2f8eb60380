/*
 * Declares the Retrofit endpoints for top-up feedback, order feedback and the simple order bill
 * list, each returning an RxJava Observable of a response wrapper. Reads pass the user token as a
 * query parameter together with paging values or an id. Submissions carry the token inside a body
 * map or in multipart fields. Paths start with a slash, so Retrofit resolves them from the host
 * root of whatever base URL the service is built with.
 */
package zenmeto.cn.xiaohui.wallet.repository

import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.MultipartBody
import okhttp3.RequestBody
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackDataPojo
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackDetailBo
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackListBo
import zenmeto.cn.xiaohui.wallet.bean.NdbBillListBo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePagerDataPojo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface ChargeFeedbackDataSource{

    @POST("/business/user/wallet/topup/feedback/submit")
    fun commitFeedback(@Body body: Map<String, String>): Observable<ChargeFeedbackDataPojo>


    @GET("/business/user/wallet/topup/feedback/list")
    fun getFeedbackList(@Query("token") token: String, @Query("page_num") pageNum: Int, @Query("page_size") pageSize: Int): Observable<BasePagerDataPojo<ChargeFeedbackListBo>>

    @GET("/business/user/wallet/topup/feedback/get")
    fun getFeedbackDetail(@Query("token") token: String, @Query("id") id: Int): Observable<BaseDataPojo<ChargeFeedbackDetailBo>>


    @GET("/business/user/wallet/order/feedback/get")
    fun getNdbFeedbackDetail(@Query("token") token: String, @Query("id") id: Int): Observable<BaseDataPojo<ChargeFeedbackDetailBo>>

    /**
     * JvmSuppressWildcards keeps the Java parameter types as Map<String, RequestBody> and
     * List<MultipartBody.Part> without wildcards, which Retrofit needs in order to read the
     * PartMap and Part element types.
     */
    @Multipart
    @POST("/business/user/wallet/order/feedback/submit")
    @JvmSuppressWildcards
    fun commitNdbFeedback(@PartMap params: Map<String, RequestBody>, @Part files: List<MultipartBody.Part>): Observable<ChargeFeedbackDataPojo>


    @GET("/business/user/wallet/order/simple/list")
    fun getNdbBillList(@Query("token") token: String, @Query("type") type: Int, @Query("page_num") pageNum: Int, @Query("page_size") pageSize: Int): Observable<BasePagerDataPojo<NdbBillListBo>>

    @GET("/business/user/wallet/order/feedback/list")
    fun getNdbFeedbackList(@Query("token") token: String,  @Query("type") type: Int,  @Query("page_num") pageNum: Int, @Query("page_size") pageSize: Int): Observable<BasePagerDataPojo<ChargeFeedbackListBo>>

}
