/*
 * Declares reading and setting a nickname tag in a chat room, keyed by the user token and the room
 * id.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.GroupNickNamePojoList
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GroupRickNameSource {
    @GET("/business/user/chat/room/setting/getnickname")
    fun getNickName(@Query("token") token:String,@Query("im_room_id")im_room_id:Long)
            : Observable<GroupNickNamePojoList>

    /**
     * Although this is a POST, it sends token, room and tag only in the query string and adds no
     * body of its own.
     */
    @POST("/business/user/chat/room/setting/setnickname")
    fun setNickName(@Query("token") token: String, @Query("im_room_id") im_room_id: Long
                    , @Query("tag_id") tag_id:Long): Observable<BasePojo>
}
