/*
 * Declares the contract between the group chat info screen and its presenter: the view receives
 * member loading and quit outcomes, and the presenter reads contact settings and leaves a room.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.model.ChatRoom

interface MoreToOneInfoProtocol {
    interface View : BaseView {
        fun onGettingRoomMembersSuccess()
        fun getGettingRoomMembersFailure()
        fun quitRoomSuccess()
        fun quitRoomFailed()
    }

    interface Presenter : BasePresenter {
        fun getRoomMembers()
        fun setSecretDataOption(imUserName: String)
        fun setNotToDisturbOption(imUserName: String)
        fun quitRoom(chatRoom: ChatRoom)
    }
}
