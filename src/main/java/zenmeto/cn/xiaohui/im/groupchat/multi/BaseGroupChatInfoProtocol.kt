/*
 * Defines the contract between a group chat info presenter and its view. The presenter takes
 * requests such as loading room detail, quitting a room, creating a room copied from another,
 * sending friend requests and granting single-chat permission. None of these calls returns a
 * value, so every result reaches the view only through its callbacks, which mostly come in success
 * and failure pairs.
 */
package zenmeto.cn.xiaohui.im.groupchat.multi

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity

interface BaseGroupChatInfoProtocol {
    interface Presenter : BasePresenter {
        fun getRoomDetail(roomImName: String)
        /**
         * getCurrentChatRoom returns a nullable ChatRoom, so callers cannot assume this setter has
         * already been called.
         */
        fun setCurrentChatRoom(chatRoom: ChatRoom)
        fun getPermissionMemberList(): MutableList<String>
        fun getCurrentChatRoom(): ChatRoom?
        fun quitRoomInNormalMode(chatRoom: ChatRoom)
        fun quitRoomInAllForOneChatMode(chatRoom: ChatRoom)
        fun createAllForOneChatRoom(copyFromImRoomName: String, newRoomName: String)
        fun sendFriendRequest(imUserId: Long, imName: String, nickName: String, sourceType: Int, source: String)
        fun getNickName(imUserId: Long)
        fun getSingleChatPermissionUserInTheRoom(targetImUserId: Long)
        /**
         * Takes the target's id and name, the room name and the list of member im names to grant
         * permission to.
         */
        fun grantSingleChatPermissionToUsers(targetId: Long, targetName: String, roomName: String, memberImNames: MutableList<String>)
    }

    interface View : BaseView {
        fun onQuitRoomSuccess()
        fun onQuitRoomFailed()
        fun onCreateOneForAllRoomSuccess(room: ChatRoom)
        fun onCreateOneForAllRoomFailed(code:Int,msg:String)
        fun onSuccessRickName(markName:String)
        fun onFailRickName(markName:String?)
        fun onSendingFriendRequestSuccess(id: Long)
        fun onSendingFriendRequestFailed(errorStr: String)
        fun onGettingSingleChatPermissionUserInTheRoomSuccess(imName: String)
        fun onGettingSingleChatPermissionUserInTheRoomFailed(imUserId: String)
        fun onGrantSingleChatPermissionSuccess(newName: String)
        fun onGrantSingleChatPermissionFailed(newName: String)
        fun onGettingRoomDetailSuccess(roomEntity: ChatRoomEntity)
        /**
         * Unlike the other callbacks, this one takes no arguments and has no paired failure
         * callback.
         */
        fun handleEmptySituation()
        fun onGettingRoomDetailFailed(errorCode: Int,message: String)
    }
}
