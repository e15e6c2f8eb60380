/*
 * Declares endpoints to add, delete, list and update development machines. All four are GET
 * requests that carry their parameters in the query string.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.cn.xiaohui.cloudaccount.codedigger.bean.DevelopmentMachineBean
import zenmeto.com.xhbizlib.model.BaseDataPojo
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface CodiggerApiDataSource {

    /**
     * Void as the data type means the wrapper carries no usable data, since Void's only value is
     * null.
     */
    @GET("/business/user/codedigger/mudem/add")
    fun addDevelopmentMachine(@QueryMap params: Map<String, String>): Observable<BaseDataPojo<Void>>

    @GET("/business/user/codedigger/mudem/del")
    fun deleteDevelopmentMachine(@QueryMap params: Map<String, String>): Observable<BaseDataPojo<Void>>

    @GET("/business/user/codedigger/mudem/list")
    fun getDevelopmentMachineList(@QueryMap params: Map<String, String>): Observable<BaseDataPojo<List<DevelopmentMachineBean>>>

    @GET("/business/user/codedigger/mudem/update")
    fun updateDevelopmentMachine(@QueryMap params: Map<String, String>): Observable<BaseDataPojo<Void>>

}
