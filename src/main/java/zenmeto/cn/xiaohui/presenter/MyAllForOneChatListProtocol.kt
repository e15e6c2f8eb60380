/*
 * Declares the contract between the group chat list screen and its presenter. The presenter loads
 * rooms and leaves rooms, and the view receives a success or failure callback for each.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.adapter.MyAllForOneChatItemViewModel

interface MyAllForOneChatListProtocol {
    interface View : BaseView {
        /**
         * Receives the full converted list from one load, which the presenter also keeps in
         * presenterData.
         */
        fun onLoadingDataSuccess(result: List<MyAllForOneChatItemViewModel>)

        fun onLoadingDataFailed(errMsg: String)

        /**
         * 退群成功
         */
        fun onQuitRoomSuccess(selectedPosition: Int)

        /**
         * 退群失败
         */
        fun onQuitRoomFailed(errMsg: String)
    }

    interface Presenter : BasePresenter {
        /**
         * Results arrive through onLoadingDataSuccess or onLoadingDataFailed.
         */
        fun loadMyAllForOneChatData()

        /**
         * Holds the items from the last successful load, cleared and refilled each time.
         */
        val presenterData: MutableList<MyAllForOneChatItemViewModel>

        /**
         * 退群
         *
         * @param imRoomName 需要退群的房间name
         */
        fun quitRoom(imRoomName: String, mucName: String, subjectId: Long, naturalName: String, selectedPosition: Int)
    }
}
