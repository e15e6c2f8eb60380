/*
 * Declares two Retrofit GET calls that get their full URL at call time through @Url, with chat
 * server and user name sent as the chatserverId and imUserName query parameters.
 */
package zenmeto.com.model

import io.reactivex.Observable
import zenmeto.cn.powerbabe.mail.model.entity.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface XHMailService {

    @GET
    fun getRencentMailByImUserName(@Url url: String?,@Query("chatserverId") chatServer: String?, @Query("imUserName") imUserName: String?):Observable<BaseResponse<List<NewMailInfo>>>?



    @GET
    fun list(@Url url: String?,@Query("chatserverId") chatServer: Long, @Query("imUserName") imUserName: String?):Observable<BaseResponse<List<RecentMailInfo>>>?
}
