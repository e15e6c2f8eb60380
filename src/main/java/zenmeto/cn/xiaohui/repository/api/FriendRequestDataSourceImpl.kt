/*
 * Implements FriendRequestDataSource by handing its arguments, in order, to a chat-server Retrofit
 * proxy fetched anew on each call.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.FriendRequestDetailPojo
import zenmeto.com.xhbizlib.model.FriendRequestResultPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class FriendRequestDataSourceImpl : FriendRequestDataSource {

    private val friendRequestApi get() = RetrofitServiceGenerator.createChatServerApi(FriendRequestDataSource::class.java)

    override fun getFriendRequestDetail(token: String, applyId: Long): Observable<BaseDataPojo<FriendRequestDetailPojo>> {
        return friendRequestApi.getFriendRequestDetail(token, applyId)
    }

    /**
     * The last parameter is named applicantsStr here but memberIds in the interface. Kotlin
     * resolves named arguments against the caller's static type, so a named call must use the name
     * from whichever type the caller holds.
     */
    override fun sendFriendRequest(token: String, chatServerId: Long, imRoomName: String, applyReason: String, applicantsStr: String): Observable<FriendRequestResultPojo> {
        return friendRequestApi.sendFriendRequest(token, chatServerId, imRoomName, applyReason, applicantsStr)
    }

}
