/*
 * Declares two ways to fetch a page of external hot news from the same endpoint.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.HotNewsDataSetPojo
import zenmeto.com.xhbizlib.model.SpecialDataPojoForHotNews
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 外部新闻
 */
interface HotNewsDataSource {

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's own path instead of
     * the host root.
     */
    @GET("hotnews-api/externalInterface/getNewsPage")
    fun loadHotNewsByChannelId(@Query("encryptionKey") key:String,
                               @Query("userId")userId:String,
                               @Query("channelId")channelId:Int,
                               @Query("pageSize")pageSize:Int,
                               @Query("pageNo")pageNo:Int,
                               @Query("companyName")companyName:String): Observable<SpecialDataPojoForHotNews<HotNewsDataSetPojo>>

    /**
     * Sends one opaque data parameter in place of the separate key, user, channel, paging and
     * company parameters above.
     */
    @GET("hotnews-api/externalInterface/getNewsPage")
    fun loadHotNewsByEncryptedData(@Query("data") data:String):Observable<SpecialDataPojoForHotNews<HotNewsDataSetPojo>>



}
