/*
 * Declares two chat-room application requests: fetching the details of one application, and
 * sending a new application with a reason and invitees.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.FriendRequestDetailPojo
import zenmeto.com.xhbizlib.model.FriendRequestResultPojo
import retrofit2.http.GET
import retrofit2.http.Query

interface FriendRequestDataSource {

    @GET("/business/user/chat/room/applyDetail")
    fun getFriendRequestDetail(@Query("token") token: String, @Query("apply_id") applyId: Long): Observable<BaseDataPojo<FriendRequestDetailPojo>>

    @GET("/business/user/chat/room/apply")
    fun sendFriendRequest(@Query("token") token: String, @Query("chatserver_id") chatServerId: Long,
                          @Query("im_room_name") imRoomName: String, @Query("apply_reason") applyReason: String,
                          @Query("invitees") memberIds: String): Observable<FriendRequestResultPojo>

}
