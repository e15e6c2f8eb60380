/*
 * Declares the wallet payment HTTP endpoints as a Retrofit service interface, which
 * PayManageDataSourceImpl both implements and obtains a generated instance of. Each method maps to
 * one request: POST methods send a string-to-string map as the JSON body, GET methods put their
 * arguments in the query string, and every call returns an RxJava Observable of the parsed
 * response.
 */
package zenmeto.cn.xiaohui.wallet.repository

import io.reactivex.Observable
import zenmeto.cn.xiaohui.wallet.bean.PasswordExistBean
import zenmeto.cn.xiaohui.wallet.bean.PayResultBean
import zenmeto.cn.xiaohui.wallet.bean.ProcessOrderData
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PayManageDataSource {

    @POST("/business/user/wallet/pay/password/check")
    fun openFingerprintPasswordCheck(@Body params: Map<String, String>): Observable<PayResultBean>

    @POST("/business/user/wallet/scan/pay")
    fun otherPay(@Body params: Map<String, String>): Observable<PayResultBean>

    @POST("/business/user/wallet/passtransfer")
    fun ndbPay(@Body params: Map<String, String>): Observable<PayResultBean>

    @POST("/business/user/wallet/pay/password/pay")
    fun pay(@Body params: Map<String, String>): Observable<PayResultBean>

    @POST("/business/user/wallet/pay/password/set")
    fun setPayPassword(@Body params: Map<String, String>): Observable<BasePojo>

    @GET("/business/user/wallet/pay/password/exist")
    fun getIsPasswordExist(@Query("token") token: String): Observable<PasswordExistBean>

    /**
     * This path sits under /outer while the other endpoints start at /business; a leading slash
     * makes Retrofit resolve each path against the base URL's host root.
     */
    @POST("/outer/business/user/wallet/check/password")
    fun checkUserPassword(@Body params: Map<String, String>): Observable<PayResultBean>

    /**
     * Both token and id go in the query string, and the body is parsed as a BaseDataPojo wrapping
     * ProcessOrderData, which PayManageRepository unwraps.
     */
    @GET("/business/user/wallet/order/process/get")
    fun getAbnormalProcessOrderDetail(@Query("token") token: String, @Query("id") id: String): Observable<BaseDataPojo<ProcessOrderData>>
}
