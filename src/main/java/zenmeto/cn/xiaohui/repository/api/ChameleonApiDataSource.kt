/*
 * Declares Retrofit endpoints for styles and panels: the current style ids, panel lists by type
 * with or without a more flag, and panel extras. Every call passes the token as a query parameter
 * and returns a BaseDataPojo envelope.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.pojo.CurrentStylePidsPojo
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import retrofit2.http.GET
import retrofit2.http.Query

interface ChameleonApiDataSource {
    /**
     * These paths have no leading slash, so Retrofit resolves them against the base URL's path
     * rather than the host root.
     */
    @GET("currentStyleContent")
    fun loadCurrentStyleIds(@Query("token") token: String): Observable<BaseDataPojo<CurrentStylePidsPojo>>

    @GET("style")
    fun loadPanelList(
        @Query("type") type: String,
        @Query("token") token: String,
        @Query("more") more: Boolean
    ): Observable<BaseDataPojo<PanelPojo>>

    /**
     * This overload sends no more parameter at all, not more=false.
     */
    @GET("style")
    fun loadPanelList(
        @Query("type") type: String,
        @Query("token") token: String
    ): Observable<BaseDataPojo<PanelPojo>>

    @GET("style/extra")
    fun loadPanelExtra(
        @Query("type") type: String,
        @Query("token") token: String,
        @Query("extra") extra: String
    ): Observable<BaseDataPojo<PanelPojo>>
}
