/*
 * Contract for the user tag editing screen. The presenter loads a tag's member rows, saves a tag
 * with its members, or deletes it. The View gets one success and one failure callback per
 * operation, and each failure carries a message.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.adapter.UserItemViewModel

interface EditUserTagProtocol {
    interface View : BaseView {
        fun onLoadingUserTagDetailSucceed(userItems: List<UserItemViewModel>)

        fun onLoadingUserTagDetailFailed(msg: String)

        fun onDeleteUserTagSucceed()

        fun onDeleteUserTagFailed(msg: String)

        fun onSettingUserTagToGroupOfPeopleSucceed()

        fun onSettingUserTagToGroupOfPeopleFailed(msg: String)
    }

    interface Presenter : BasePresenter {
        /**
         * EditUserTagPresenter treats an id of zero or less as a new tag and answers with only the
         * add row.
         */
        fun loadUserTagDetail(userTagId: Int)

        fun setUserTagToGroupOfPeople(userTagId: Int, tag: String, imUserNames: String)

        fun deleteUserTag(userTagId: Int)
    }
}
