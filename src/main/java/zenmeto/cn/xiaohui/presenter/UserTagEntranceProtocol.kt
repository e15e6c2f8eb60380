/*
 * Contract for the tag and remark screen. The Presenter loads the tags an IM user has and saves a
 * remark for that user. The View gets a succeed or failed callback for each call, and the failed
 * ones carry a message to display.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.adapter.UserTagSimpleItemViewModel

interface UserTagEntranceProtocol {

    interface View: BaseView {
        fun onLoadUserTagsByUserSucceed(tags: List<UserTagSimpleItemViewModel>)
        fun onLoadUserTagsByUserFailed(msg: String)
        fun onSettingUserRemarkSomeoneSucceed()
        fun onSettingUserRemarkSomeoneFailed(msg: String)
    }

    interface Presenter: BasePresenter {
        fun loadUserTagsByUser(imUserName: String)
        fun saveUserRemarkToSomeone(imUserName: String, remark: String)
    }
}
