/*
 * Implements UerTagDataSource by forwarding each call, with arguments in the same order, to a
 * Retrofit proxy of that interface obtained through the chatServerApi getter. Arguments bind by
 * position, so the parameter names here, which differ from the interface's, do not decide which
 * query key gets which value.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.model.FriendInvitationMessagePojo
import zenmeto.com.xhbizlib.model.UserTagDetailPojo
import zenmeto.com.xhbizlib.model.UserTagPojo
import zenmeto.com.xhbizlib.model.UserTagSummaryPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class UserTagDataSourceImpl : UerTagDataSource {

    /**
     * friendId binds to the friend_id key because it fills the same position in the interface
     * method.
     */
    override fun getFriendInvitationMessage(token: String, friendId: String): Observable<BaseDataPojo<List<FriendInvitationMessagePojo>>> {
        return chatServerApi.getFriendInvitationMessage(token, friendId)
    }

    override fun replyFriendInvitation(token: String, friendId: String, content: String): Observable<BaseDataPojo<Void>> {
        return chatServerApi.replyFriendInvitation(token, friendId, content)
    }

    /**
     * imUserName ends up under the user_name key, not im_user_name, because it fills the
     * interface's fourth slot.
     */
    override fun getTagSummaryList(token: String, type: Int, chatserverid: String, imUserName: String): Observable<BaseDataPojo<List<UserTagSummaryPojo>>> {
        return chatServerApi.getTagSummaryList(token, type, chatserverid, imUserName)
    }

    override fun getUserTagFromSomeone(token: String, imUserName: String, chatserverid: String, userName: String): Observable<BaseDataPojo<List<UserTagPojo>>> {
        return chatServerApi.getUserTagFromSomeone(token, imUserName, chatserverid, userName)
    }

    /**
     * Swapping names and imUserName here would send each under the other's key; both are Strings,
     * so the compiler would not catch it.
     */
    override fun setUserTagToSomeone(token: String, imUserName: String, names: String, chatserverid: String, userName: String): Observable<BaseDataPojo<Void>> {
        return chatServerApi.setUserTagToSomeone(token, imUserName, names, chatserverid, userName)
    }

    override fun deleteUserTag(token: String, tag_id: Int, chatserverid: String, userName: String): Observable<BaseDataPojo<Void>> {
        return chatServerApi.deleteUserTag(token, tag_id, chatserverid, userName)
    }

    /**
     * Returns the unwrapped UserTagDetailPojo stream, and imUserName is sent as user_name.
     */
    override fun getUserTagDetail(token: String, tag_id: Int, chatserverid: String, imUserName: String): Observable<UserTagDetailPojo> {
        return chatServerApi.getUserTagDetail(token, tag_id, chatserverid, imUserName)
    }

    override fun setSomeoneRemark(token: String, imUserName: String, remark: String, chatserverid: String, userName: String): Observable<BaseDataPojo<Void>> {
        return chatServerApi.setSomeoneRemark(token, imUserName, remark, chatserverid, userName)
    }

    override fun getSomeoneRemark(token: String, imUserName: String, chatserverid: String, userName: String): Observable<BaseDataPojo<Void>> {
        return chatServerApi.getSomeoneRemark(token, imUserName, chatserverid, userName)
    }

    /**
     * imUserNames fills im_user_names and the final imUserName fills user_name; the two names
     * differ by one letter.
     */
    override fun setUserTagToGroupOfPeople(token: String, tag_id: Int, name: String, imUserNames: String, chatserverid: String, imUserName: String): Observable<BaseDataPojo<Void>> {
        return chatServerApi.setUserTagToGroupOfPeople(token, tag_id, name, imUserNames, chatserverid, imUserName)
    }

    /**
     * Every read gets the proxy through createChatServerApi again, since the getter has no backing
     * field.
     */
    private val chatServerApi: UerTagDataSource

        get(){
            return RetrofitServiceGenerator.createChatServerApi(UerTagDataSource::class.java)
        }
}
