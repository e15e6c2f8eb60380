/*
 * Implements GroupRickNameSource by forwarding both calls, with their arguments unchanged, to a
 * chat-server Retrofit proxy.
 */
package zenmeto.cn.xiaohui.repository.api

import io.reactivex.Observable
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.GroupNickNamePojoList
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator

class GroupRickNameSourceImpl: GroupRickNameSource {

    /**
     * The property has only a getter, so the proxy is requested from createChatServerApi again on
     * each access.
     */
    private val groupRickNameSouce get() = RetrofitServiceGenerator.createChatServerApi(GroupRickNameSource::class.java)


    override fun getNickName(token: String, im_room_id: Long): Observable<GroupNickNamePojoList> {
        return groupRickNameSouce.getNickName(token,im_room_id)

    }

    override fun setNickName(token: String, im_room_id: Long, tag_id: Long): Observable<BasePojo> {
        return groupRickNameSouce.setNickName(token,im_room_id,tag_id)
    }


}
