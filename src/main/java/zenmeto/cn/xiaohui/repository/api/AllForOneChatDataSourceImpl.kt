/*
 * Implements AllForOneChatDataSource by delegating each call to a Retrofit proxy of that same
 * interface, built against the chat server. It adds no logic of its own. Callers get the proxy's
 * Observable unchanged, so scheduling, error handling and unwrapping of the BaseDataPojo envelopes
 * stay with the subscriber.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.AllForOneChatCreateResultPojo
import zenmeto.com.xhbizlib.model.AllForOneChatPermissionResultPojo
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.ChatRoomItemPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class AllForOneChatDataSourceImpl : AllForOneChatDataSource {

    /**
     * Each forwarding method calls this afresh rather than keeping a field, so any reuse of the
     * proxy depends on RetrofitServiceGenerator.
     */
    private fun chatApi(): AllForOneChatDataSource {
        return RetrofitServiceGenerator.createChatServerApi(AllForOneChatDataSource::class.java)
    }

    /**
     * Arguments are forwarded by position, so targetImUserName becomes the to_im_user_name query
     * value despite the different parameter name.
     */
    override fun createAllForOneChatRoomWithMembers(token: String, targetImUserName: String, invitees: String): Observable<AllForOneChatCreateResultPojo> {
        return chatApi().createAllForOneChatRoomWithMembers(token, targetImUserName, invitees)
    }

    override fun getMyAllForOneChatRoomList(token: String, searchType: Int): Observable<BaseDataPojo<List<ChatRoomItemPojo>>> {
        return chatApi().getMyAllForOneChatRoomList(token, searchType)
    }

    override fun getSingleChatPermissionUserInTheRoom(token: String, roomId: Long): Observable<BaseDataPojo<List<AllForOneChatPermissionResultPojo>>> {
        return chatApi().getSingleChatPermissionUserInTheRoom(token, roomId)
    }

    /**
     * imUserNames is sent as the single im_user_names query value, exactly as given, with no
     * splitting or validation here.
     */
    override fun grantSingleChatPermissionToUsers(token: String, roomId: Long, imUserNames: String): Observable<BasePojo> {
        return chatApi().grantSingleChatPermissionToUsers(token, roomId, imUserNames)
    }
}
