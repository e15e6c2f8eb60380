/*
 * Declares the user tag, remark and friend invitation endpoints as a Retrofit interface, where
 * every call is a GET and every argument, the token included, travels as a URL query parameter.
 * Calls return cold RxJava Observables, so nothing is sent until subscription.
 * UserTagDataSourceImpl both implements this interface and forwards to a Retrofit proxy of it, so
 * a signature change here must be mirrored there.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.FriendInvitationMessagePojo
import zenmeto.com.xhbizlib.model.UserTagDetailPojo
import zenmeto.com.xhbizlib.model.UserTagPojo
import zenmeto.com.xhbizlib.model.UserTagSummaryPojo
import retrofit2.http.GET
import retrofit2.http.Query

interface UerTagDataSource {
    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path on
     * the base URL; this holds for every endpoint here.
     */
    @GET("/business/user/tag/list")
    fun getTagSummaryList(@Query("token") token: String
                          , @Query("type") type: Int
                          , @Query("todo_chatserver_id") chatserver_id: String
                          , @Query("user_name") user_name: String): Observable<BaseDataPojo<List<UserTagSummaryPojo>>>

    @GET("/business/user/friend/appeal/list")
    fun getFriendInvitationMessage(@Query("token") token: String, @Query("friend_id") friend_id: String): Observable<BaseDataPojo<List<FriendInvitationMessagePojo>>>

    /**
     * content travels in the query string, URL-encoded by Retrofit, so a long reply lengthens the
     * URL.
     */
    @GET("/business/user/friend/appeal/answer")
    fun replyFriendInvitation(@Query("token") token: String, @Query("friend_id") friend_id: String, @Query("content") content: String): Observable<BaseDataPojo<Void>>

    /**
     * Uses the snake_case key im_user_name, while the remark calls below use imUserName; the
     * server sees these as different keys.
     */
    @GET("/business/user/tag/gettag")
    fun getUserTagFromSomeone(@Query("token") token: String
                              , @Query("im_user_name") im_user_name: String
                              , @Query("todo_chatserver_id") chatserver_id: String
                              , @Query("user_name") user_name: String): Observable<BaseDataPojo<List<UserTagPojo>>>

    @GET("/business/user/tag/setremark")
    fun setSomeoneRemark(@Query("token") token: String
                         , @Query("imUserName") imUserName: String
                         , @Query("remark") remark: String
                         , @Query("todo_chatserver_id") chatserver_id: String
                         , @Query("user_name") user_name: String): Observable<BaseDataPojo<Void>>

    @GET("/business/user/tag/getremark")
    fun getSomeoneRemark(@Query("token") token: String
                         , @Query("imUserName") imUserName: String
                         , @Query("todo_chatserver_id") chatserver_id: String
                         , @Query("user_name") user_name: String): Observable<BaseDataPojo<Void>>


    /**
     * Binds its last parameter, named im_user_name, to the user_name key, while the target users
     * go in the single im_user_names value.
     */
    @GET("/business/user/tag/settag2")
    fun setUserTagToGroupOfPeople(@Query("token") token: String
                                  , @Query("tag_id") tag_id: Int
                                  , @Query("name") name: String
                                  , @Query("im_user_names") im_user_names: String
                                  , @Query("todo_chatserver_id") chatserver_id: String
                                  , @Query("user_name") im_user_name: String): Observable<BaseDataPojo<Void>>

    /**
     * Targets one user by im_user_name and sends tag names as one names value, whereas settag2
     * works from a tag_id.
     */
    @GET("/business/user/tag/settag")
    fun setUserTagToSomeone(@Query("token") token: String
                            , @Query("im_user_name") im_user_name: String
                            , @Query("names") names: String
                            , @Query("todo_chatserver_id") chatserver_id: String
                            , @Query("user_name") user_name: String): Observable<BaseDataPojo<Void>>

    @GET("/business/user/tag/delete")
    fun deleteUserTag(@Query("token") token: String
                      , @Query("tag_id") tag_id: Int
                      , @Query("todo_chatserver_id") chatserver_id: String
                      , @Query("user_name") user_name: String): Observable<BaseDataPojo<Void>>

    /**
     * Unlike the other calls here, the response is parsed straight into UserTagDetailPojo rather
     * than wrapped in BaseDataPojo.
     */
    @GET("/business/user/tag/get")
    fun getUserTagDetail(@Query("token") token: String
                         , @Query("tag_id") tag_id: Int
                         , @Query("todo_chatserver_id") chatserver_id: String
                         , @Query("user_name") user_name: String): Observable<UserTagDetailPojo>

}
