/*
 * Retrofit call that posts a chat-room list query and emits the list. Its path has no leading
 * slash, so it is appended to the base URL's path.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.mvvm.bean.chatlist.ChatRoomListBean;
import zenmeto.cn.xiaohui.mvvm.bean.chatlist.ChatRoomListInputBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ImGroupListModel {
    /**
     * 获取群聊列表
     * @return 群聊列表 ChatRoomListBean
     */
    @POST("business/user/chat/room/list")
    Observable<ChatRoomListBean> getChatRoomList(@Body ChatRoomListInputBean inputBean);
}
