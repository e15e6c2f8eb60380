/*
 * Declares the cloud-printing endpoints: the approval configuration, approver users, submitting a
 * print job, listing printers and uploading a file to print. CloudPrintDataSourceImpl implements
 * this interface by forwarding each call to a Retrofit proxy of the same interface.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import okhttp3.MultipartBody
import zenmeto.cn.xiaohui.bean.print.ApprovalBean
import zenmeto.cn.xiaohui.bean.print.ApprovalStatusBean
import zenmeto.cn.xiaohui.bean.print.PrintWorkBean
import zenmeto.cn.xiaohui.bean.print.PrinterBean
import zenmeto.cn.xiaohui.bean.print.UpLoadFileBean
import zenmeto.com.xhbizlib.model.BaseDataPojo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface CloudPrintDataSource {
    @GET("/cloudprint/config/1")
    fun checkApprovalStatus(): Observable<BaseDataPojo<ApprovalStatusBean>>

    /**
     * The explicit Content-type header marks the body as UTF-8 JSON. getUserList, addPrintWork and
     * printerList all carry this header.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/cloudprint/xiaohui/api/user/list")
    fun getUserList(@Body map: Map<String, String>): Observable<BaseDataPojo<List<ApprovalBean>>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/cloudprint/xiaohui/api/activity/add")
    fun addPrintWork(@Body bean: PrintWorkBean): Observable<BaseDataPojo<Any>>

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/cloudprint/xiaohui/api/printer/user/list")
    fun printerList(@Body map: Map<String, String>): Observable<BaseDataPojo<PrinterBean>>

    /**
     * Uploads a single multipart part; its field name and headers come from the part itself.
     */
    @Multipart
    @POST("/cloudprint/activity/printedfile/upload")
    fun uploadFile(@Part file: MultipartBody.Part): Observable<BaseDataPojo<UpLoadFileBean>>
}
