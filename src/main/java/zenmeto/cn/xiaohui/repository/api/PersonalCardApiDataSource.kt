/*
 * Retrofit contract for the personal card, power-device authorisation and user lookup endpoints.
 * Most calls take a loosely typed Map<String, String> whose keys the server defines, so nothing
 * here checks their names. Most POST methods put the map in the request body, while @QueryMap
 * methods spread it into the URL query string. Paths begin with a slash, which Retrofit resolves
 * from the host root rather than under any base URL path.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PowerDeviceDetailPojo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.PersonalCardPojo
import zenmeto.com.xhbizlib.model.PowerDeviceAddPojo
import zenmeto.com.xhbizlib.model.PowerDeviceAddResultPojo
import zenmeto.com.xhbizlib.model.PowerDeviceAuthPojo
import zenmeto.com.xhbizlib.model.PowerDevicePidPojo
import zenmeto.com.xhbizlib.model.RawUserPojo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PersonalCardApiDataSource {
    /**
     * Each map entry becomes one query parameter on the GET URL.
     */
    @GET("/business/user/card/get")
    fun loadPersonalCardDetail(@QueryMap queryMap: Map<String, String>): Observable<BaseDataPojo<PersonalCardPojo>>

    @POST("/business/user/powerdevice/list")
    fun powerdeviceList(@Body params: Map<String, String>): Observable<BaseDataPojo<List<PowerDeviceAuthPojo>>>

    /**
     * Unlike powerdeviceAdd, this POST sends its params in the URL query, not the body, so the
     * same map gives a different request.
     */
    @POST("/business/user/powerdevice/addtmp")
    fun powerdeviceAddWithTemp(@QueryMap params: Map<String, String>):Observable<PowerDeviceAddResultPojo>

    @POST("/business/user/powerdevice/add")
    fun powerdeviceAdd(@Body params: Map<String, String>):Observable<PowerDeviceAddResultPojo>

    @POST("/business/user/powerdevice/get")
    fun powerdeviceDetail(@Body params: Map<String, String>):Observable<BaseDataPojo<PowerDeviceDetailPojo>>

    /**
     * The Void payload means callers read only the BaseDataPojo wrapper; the same holds for delete
     * and deleteAuth.
     */
    @POST("/business/user/powerdevice/logout")
    fun powerdeviceLoginout(@Body params: Map<String, String>):Observable<BaseDataPojo<Void>>

    @POST("/business/user/powerdevice/delete")
    fun powerdeviceDelete(@Body params: Map<String, String>):Observable<BaseDataPojo<Void>>

    @POST("/business/user/powerdevice/deleteAuth")
    fun powerdeviceDeleteAuth(@Body params: Map<String, String>):Observable<BaseDataPojo<Void>>

    @POST("/business/user/powerdevice/grant/addfrom")
    fun addPdAuth(@Body params: Map<String, String>):Observable<PowerDeviceAddPojo>

    @POST("/business/user/powerdevice/grant/showfrom")
    fun powerpidByuuid(@Body params: Map<String, String>):Observable<PowerDevicePidPojo>

    /**
     * This path sits under /connection rather than /business, and the call returns a bare
     * BasePojo.
     */
    @POST("/connection/business/login")
    fun authPdLogin(@Body params: Map<String, String>):Observable<BasePojo>
    @GET("/business/user/getUserByMobile")
    fun loadUserByMobile(@Query("mobile") mobile:String, @Query("token") token:String):Observable<RawUserPojo>
    @GET("/business/user/card/background/list")
    fun loadPersonalCardBackground(@Query("token")token:String):Observable<BaseDataPojo<List<String>>>

}
