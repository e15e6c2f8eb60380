/*
 * Declares the Retrofit endpoints of the chat server's business API: wallet bonuses, top-ups,
 * payments, transfers and orders, plus feedback, meetings and enterprise lookup.
 * ChatServerDataSourceImpl turns the interface into a proxy. Every method returns an RxJava
 * Observable, and with Retrofit's RxJava adapter no request is sent until a caller subscribes. GET
 * methods expand the caller's map into query parameters, plain POST methods send the map as the
 * body through the Retrofit instance's converter, and multipart methods send RequestBody fields
 * and file parts. Most results come wrapped in BaseDataPojo or BasePojo, but a few are decoded
 * straight into their own bean.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.MultipartBody
import okhttp3.RequestBody
import zenmeto.cn.xiaohui.bean.feedback.FeedbackDetailPojo
import zenmeto.cn.xiaohui.bean.feedback.FeedbackListBasePojo
import zenmeto.cn.xiaohui.cof.http.BaseResponse
import zenmeto.cn.xiaohui.common.bean.CommonEnterpriseBean
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.cn.xiaohui.wallet.bean.AccountDetailInfo
import zenmeto.cn.xiaohui.wallet.bean.MonthOrderListData
import zenmeto.cn.xiaohui.wallet.bean.MonthWelfareSumData
import zenmeto.cn.xiaohui.wallet.bean.OrderInfo
import zenmeto.cn.xiaohui.wallet.bean.QrCodeInfoData
import zenmeto.cn.xiaohui.wallet.bean.WelfareDetailData
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.LastFeedbackPojo
import zenmeto.com.xhbizlib.model.PayPojo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap

/**
 * Each path here begins with "/", so Retrofit resolves it against the root of the configured base
 * URL's host and drops any path segment in that base URL.
 */
interface ChatServerDataSource{
     @GET("/business/user/wallet/bonus/get")
     @JvmSuppressWildcards
     fun getWelfare(@QueryMap map: Map<String, Any>) : Observable<BaseDataPojo<WelfareDetailData>>

    /**
     * Sends the map as the POST body and decodes PayPojo data. getWelfareGetAll below uses the
     * same path, but sends the map as query parameters and expects a list.
     */
    @POST("/business/user/wallet/bonus/getAll")
    @JvmSuppressWildcards
    fun getAll(@Body map: Map<String, Any>) : Observable<BaseDataPojo<PayPojo>>


    @POST("/business/user/feedback/delete")
    @JvmSuppressWildcards
    fun deleteFeedback(@Body map: Map<String, Any>): Observable<BasePojo>

    @GET("/business/user/wallet/getLatestFeedback")
    @JvmSuppressWildcards
    fun getLastestFeedback(@QueryMap map: Map<String, Any>): Observable<BaseDataPojo<LastFeedbackPojo>>


    @GET("/business/user/wallet/bonus/list")
    @JvmSuppressWildcards
    fun getWelfareOrders(@QueryMap map: Map<String, Any>) : Observable<BaseDataPojo<MonthWelfareSumData>>

    /**
     * This differs from getAll above only in the HTTP verb and the decoded type.
     */
    @GET("/business/user/wallet/bonus/getAll")
    @JvmSuppressWildcards
    fun getWelfareGetAll(@QueryMap map: Map<String, Any>) : Observable<BaseDataPojo<List<WelfareDetailData>>>

    @GET("/business/user/redot")
    @JvmSuppressWildcards
    fun getWelfareRedDot(@QueryMap map: Map<String, Any>) : Observable<BaseDataPojo<Boolean>>

    /**
     * 钱包相关的接口
     */
    /**
     * 钱包充值
     */
    @POST("/business/user/wallet/topup")
    @JvmSuppressWildcards
    fun walletInCharge(@Body map: Map<String, Any>) : Observable<BaseDataPojo<PayPojo>>

    /**
     * 充值扫码获取二维码
     */
    @GET("/business/user/wallet/topup/qrcode")
    @JvmSuppressWildcards
    fun walletInTopup(@QueryMap map: Map<String, Any>) : Observable<BaseDataPojo<String>>

    /**
     * 取消充值
     */
    @POST("/business/user/wallet/topup/cancel")
    @JvmSuppressWildcards
    fun walletCancelInCharge(@Body map: Map<String, Any>) : Observable<BasePojo>


    /**
     * 获取支付码
     */
    @POST("/business/user/wallet/pay")
    @JvmSuppressWildcards
    fun walletPay(@Body map: Map<String, Any>) : Observable<PayPojo>

    /**
     * 获取月度订单列表
     */
    @GET("/business/user/wallet/order/list")
    @JvmSuppressWildcards
    fun walletOrders(@QueryMap map: Map<String, Any>) : Observable<BaseDataPojo<MonthOrderListData>>

    /**
     * 获取转账二维码信息
     */
    @GET("/business/user/wallet/qrcode/info")
    fun getQrCodeInfo(@QueryMap map: Map<String, String>) : Observable<BaseDataPojo<QrCodeInfoData>>

    /**
     * 扫码充值，获取二维码
     */
    @GET("/business/user/wallet/qrcode/get")
    fun getQrCodeData(@QueryMap map: Map<String, String>) : Observable<BaseDataPojo<String>>

    /**
     *  提交转账订单
     */
    @POST("/business/user/wallet/transfer")
    @JvmSuppressWildcards
    fun submitTransfer(@Body map: Map<String, Any>) : Observable<BaseDataPojo<String>>

    /**
     *  获取订单详情
     */
    @GET("/business/user/wallet/order/detail")
    fun getOrderDetail(@QueryMap map: Map<String, String>) : Observable<BaseDataPojo<OrderInfo>>

    /**
     * Sends exactly the same request as getOrderDetail and decodes the same OrderInfo type, so for
     * a given map the two methods are interchangeable.
     */
    @GET("/business/user/wallet/order/detail")
    fun getChargeOrderDetail(@QueryMap map: Map<String, String>) : Observable<BaseDataPojo<OrderInfo>>

    /**
     * 提交充值的外部订单号
     */
    @POST("/business/user/wallet/topup/submitOuterOrderId")
    @JvmSuppressWildcards
    fun submitOuterOrderId(@Body map: Map<String, Any>) : Observable<BasePojo>

    @GET("/business/user/wallet/account/detail")
    fun getAccountDetail(@QueryMap map: Map<String, String>) : Observable<BaseDataPojo<AccountDetailInfo>>

    @GET("/business/user/wallet/bonus/sum")
    fun getBonusSum(@QueryMap map: Map<String, String>) : Observable<BaseDataPojo<Long>>

    /**
     * Sends one raw part whose name and headers come from the MultipartBody.Part itself. Both the
     * part and the returned Observable are declared nullable.
     */
    @Multipart
    @POST("/business/user/wallet/pay/upload")
    fun uploadImage(@Part some:MultipartBody.Part?): Observable<BaseResponse<String>>?

    @Multipart
    @POST("/business/user/wallet/feedback")
    @JvmSuppressWildcards
    fun postFeedBack(@PartMap map: Map<String, RequestBody>, @Part list: List<MultipartBody.Part>): Observable<BasePojo>

    @GET("/business/user/feedback/category")
    @JvmSuppressWildcards
    fun getFeedbackCategory(@QueryMap map: Map<String, Any>) : Observable<BaseDataPojo<Map<Int, String>>>

    /**
     * Each entry of the RequestBody map becomes a form field named by its key, and each element of
     * the list is added as its own part. postFeedBack above builds its request the same way on
     * another path.
     */
    @Multipart
    @POST("/business/user/feedback/submit")
    @JvmSuppressWildcards
    fun submitFeedback(@PartMap map: Map<String, RequestBody>, @Part list: List<MultipartBody.Part>): Observable<BasePojo>

    /**
     * Decodes the whole response into FeedbackListBasePojo instead of a BaseDataPojo wrapper.
     */
    @GET("/business/user/feedback/pager")
    @JvmSuppressWildcards
    fun getFeedbackList(@QueryMap map: Map<String, Any>) : Observable<FeedbackListBasePojo>


    @GET("/business/user/feedback/detail")
    @JvmSuppressWildcards
    fun getFeedbackDetail(@QueryMap map: Map<String, Any>) : Observable<BaseDataPojo<FeedbackDetailPojo>>

    @POST("/business/user/meeting/list")
    fun meetingList(@Body map: Map<String, String>) : Observable<BaseDataPojo<List<VideoMeetingBean>>>

    /**
     * Decodes the response straight into CommonEnterpriseBean.
     */
    @GET("/business/enterprise/get")
    @JvmSuppressWildcards
    fun getEnterprise(@QueryMap map: Map<String, Any>) : Observable<CommonEnterpriseBean>

}
