/*
 * Declares two POST endpoints for the power device feature, one returning an H5 link and one a
 * temporary account, each taking its parameters as a string map body.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.PowerDeviceH5LinkPojo
import zenmeto.com.xhbizlib.model.PowerDeviceTempAccountPojo
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthPdDataSource {
    /**
     * The map is sent as the request body, encoded by the converter configured on the Retrofit
     * instance; this interface fixes no keys.
     */
    @POST("/business/user/powerdevice/link")
    fun getH5Link(@Body params: Map<String, String>): Observable<PowerDeviceH5LinkPojo>

    @POST("/business/user/gettmp")
    fun getTempAccount(@Body params: Map<String, String>): Observable<PowerDeviceTempAccountPojo>
}
