/*
 * Declares the Office agent's Retrofit GET endpoints. A file key is fetched with a map of query
 * parameters, and that key is then used to download the file or check the agent; each result comes
 * as an RxJava Observable.
 */
package zenmeto.cn.xiaohui.im.officefile

import io.reactivex.Observable

import okhttp3.ResponseBody

import zenmeto.cn.xiaohui.bean.office.OfficeBean
import zenmeto.com.xhbizlib.model.BasePojo

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OfficeFileApiDataSource {
    //文件下载key
    @GET("/office/agent/file/get")
    fun getFileKey(@QueryMap params: Map<String, String>): Observable<OfficeBean>
    //文件下载
    @GET("/office/agent/file/download")
    fun download(@Query("key") key: String): Observable<ResponseBody>
    //office代理检测
    @GET("/office/agent/file/check")
    fun agentFileCheck(@Query("key") key: String): Observable<BasePojo>
}
