/*
 * Retrofit contract for two token-based GET queries, server time and the preload URL list, with
 * the token and type sent as URL query parameters.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.PreloadUrlsPojo
import zenmeto.com.xhbizlib.model.ServerTimePojo
import retrofit2.http.GET
import retrofit2.http.Query

interface OthersApiDataSource {

    companion object {
        const val DEFAULT_TYPE = 1;//默认展示类型
    }

    /**
     * type travels as a String even though DEFAULT_TYPE is an Int.
     */
    @GET("/business/sys/gettime")
    fun loadSystemTime(@Query("token") token: String, @Query("type") type: String): Observable<ServerTimePojo>
    @GET("/business/prestrain/query")
    fun loadPreLoadUrls(@Query("token") token: String): Observable<PreloadUrlsPojo>
}
