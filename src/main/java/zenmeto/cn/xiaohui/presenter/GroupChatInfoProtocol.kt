/*
 * Defines the contract between the group chat info screen and its presenter: the presenter starts
 * room detail, nickname, quit and friend request work, and the view receives each outcome through
 * a success or failure callback.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity

interface GroupChatInfoProtocol{
    interface View:BaseView{
        fun onGettingRoomDetailSuccess(it: ChatRoomEntity)
        fun onGettingRoomDetailFailed(code: Int, msg: String)
        fun onQuitRoomSuccess()
        fun onQuitRoomFailed()
        fun onFailRickName(msg:String?)
        fun onSuccessRickName(tagName:String)
        fun onSendingFriendRequestSuccess(applyId: Long)
        fun onSendingFriendRequestFailed(msg: String)
    }
    interface Presenter:BasePresenter{
        /**
         * The room currently shown, null until setCurrentChatRoom is called.
         */
        val currentChatRoom: ChatRoom?
        fun setCurrentChatRoom(chatRoom: ChatRoom)
        fun getNickName(userId:Long)
        fun getRoomDetail(imRoomName: String)
        fun quitRoomInAllForOneChatMode(chatRoom: ChatRoom)
        fun quitRoomInNormalMode(chatRoom: ChatRoom)
        fun sendFriendRequest(userId: Long, imRoomName: String, applyReason: String, type: Int, applicantsStr: String)
    }
}
