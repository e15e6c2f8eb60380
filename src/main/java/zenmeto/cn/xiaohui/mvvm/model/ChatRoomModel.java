/*
 * Retrofit service that adds and removes group-chat members; each method posts its input bean as
 * the body and emits a typed result through an RxJava Observable. Both paths begin with a slash,
 * so Retrofit resolves them from the base URL's host root and drops any path on the base URL.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomInviteInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomInviteOutputBean;
import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomKickInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.groupchat.ChatRoomKickOutputBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatRoomModel {

    /**
     * 群聊邀请人员
     */
    @POST("/business/user/chat/room/invite")
    Observable<ChatRoomInviteOutputBean> invite(@Body ChatRoomInviteInputBean inputBean);
    /**
     * 群聊删除人员
     */
    @POST("/business/user/chat/room/kick")
    Observable<ChatRoomKickOutputBean> kick(@Body ChatRoomKickInputBean inputBean);
}
