/*
 * Retrofit contract for the scan-connection endpoints: both calls POST a CommonScanRequestData as
 * the request body, one to scan and one to cancel.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.cn.xiaohui.repository.bean.CommonScanRequestData
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.NewScanPojo
import retrofit2.http.Body
import retrofit2.http.POST

interface NewScanSource {

    @POST("/connection/scan")
    fun scanCode(@Body request: CommonScanRequestData): Observable<BaseDataPojo<NewScanPojo>>


    /**
     * Cancel returns a plain BasePojo with no data payload.
     */
    @POST("/connection/cancel")
    fun scanCancel(@Body request: CommonScanRequestData): Observable<BasePojo>
}
