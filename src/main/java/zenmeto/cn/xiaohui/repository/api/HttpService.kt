/*
 * Declares the Retrofit endpoints that HttpRepository calls. Each method returns a Call of
 * BaseDataPojo, which the repository unwraps. Paths that start with "/" resolve from the host root
 * and ignore any path in the base URL. The other paths are appended to the base URL's path.
 */
package zenmeto.cn.xiaohui.repository.api

import okhttp3.RequestBody
import zenmeto.cn.xiaohui.wallet.bean.NdbAuthInfoBean
import zenmeto.cn.xiaohui.wallet.bean.NdbChangeOrderList
import zenmeto.cn.xiaohui.wallet.bean.NdbOrderRecored
import zenmeto.cn.xiaohui.wallet.bean.NdbPayModeBean
import zenmeto.cn.xiaohui.wallet.bean.NdbRechargeBean
import zenmeto.com.xhbizlib.model.BaseDataPojo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface HttpService {
    @POST("ndb/user/get")
    fun getAuthInfo(@Body param: Map<String, String>): Call<BaseDataPojo<NdbAuthInfoBean>>

    /**
     * The leading slash makes this path and the update path resolve from the host root, unlike the
     * get path above.
     */
    @POST("/ndb/user/create")
    fun editAuthInfo(@Body param: Map<String, String>): Call<BaseDataPojo<Any>>

    @POST("/ndb/user/update")
    fun updateAuthInfo(@Body param: Map<String, String>): Call<BaseDataPojo<Any>>

    @POST("ndb/user/order/my")
    fun getChangeOrderList(@Body param: Map<String, String>): Call<BaseDataPojo<NdbChangeOrderList>>

    @POST("ndb/user/order/id")
    fun getChangeOrderDetail(@Body param: Map<String, String>): Call<BaseDataPojo<NdbOrderRecored>>

    @GET("ndb/enterprise/setting/get/{chatserverId}")
    fun getPayMode(@Path("chatserverId") chatserverId: String): Call<BaseDataPojo<NdbPayModeBean>>

    @POST("ndb/user/wallet/recharge")
    fun changeRecharge(@Body param: Map<String, String>): Call<BaseDataPojo<NdbRechargeBean>>

    @POST("chat/file/status")
    fun chatFileStatus(@Body param: Map<String, String>): Call<BaseDataPojo<Any>>

    /**
     * Sends a raw RequestBody, so the content type comes from the body itself and not from a
     * converter.
     */
    @POST("/event/powerbabe/report")
    fun reportEvent(@Body requestBody:RequestBody):Call<BaseDataPojo<Any>>
}
