/*
 * Declares the Retrofit endpoints for chat rooms where several members talk one-to-one: reading
 * and granting per-room one-to-one chat permission, listing the caller's rooms and creating a room
 * with invitees. Each call takes the session token as a query parameter and returns an RxJava
 * Observable. The request is only sent once that Observable is subscribed.
 * AllForOneChatDataSourceImpl implements the same interface by forwarding to a proxy built from
 * it.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.AllForOneChatCreateResultPojo
import zenmeto.com.xhbizlib.model.AllForOneChatPermissionResultPojo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.ChatRoomItemPojo
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every parameter, including those of the two calls that change server state, travels in the query
 * string; none of these methods sends a request body. The user-name and invitee lists are each
 * passed as one pre-joined String.
 */
interface AllForOneChatDataSource {

    /**
     * 查看单聊权限用户
     */
    @GET("/business/user/chat/room/setting/getinline")
    fun getSingleChatPermissionUserInTheRoom(@Query("token") token: String,
                                             @Query("im_room_id") roomId: Long):
            Observable<BaseDataPojo<List<AllForOneChatPermissionResultPojo>>>

    /**
     *  设置单聊权限用户
     */
    @POST("/business/user/chat/room/setting/setinline")
    fun grantSingleChatPermissionToUsers(@Query("token") token: String,
                                         @Query("im_room_id") roomId: Long,
                                         @Query("im_user_names") usernames: String
                                         ): Observable<BasePojo>

    /**
     * 获取我的单聊群列表
     */
    @GET("/business/user/chat/room/list")
    fun getMyAllForOneChatRoomList(@Query("token") token: String,
                                   @Query("search_type") searchType: Int
    ): Observable<BaseDataPojo<List<ChatRoomItemPojo>>>

    /**
     * 创建单聊群并邀请成员
     */
    @GET("/business/user/chat/room/addinline")
    fun createAllForOneChatRoomWithMembers(@Query("token") token: String,
                                           @Query("to_im_user_name") to_im_user_name: String,
                                           @Query("invitees") invitees: String):
            Observable<AllForOneChatCreateResultPojo>
}
