/*
 * Defines the contract between a view and its presenter for loading and saving a remark keyed by
 * IM user name, with the view receiving success and failure callbacks for each operation.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.adapter.UserTagSimpleItemViewModel

interface AddUserRemarkToUserProtocol {
    interface View : BaseView {
        fun onLoadingUserRemarkFailed(msg: String)

        fun onLoadingUserRemarkSucceed(model: Any)

        fun onSettingUserRemarkSomeoneFailed(msg: String)

        fun onSettingUserRemarkSomeoneSucceed()
    }

    interface Presenter : BasePresenter {
        fun loadUserRemark(imUserName: String)

        fun saveUserRemarkToSomeone(imUserName: String, remark: String)

        fun hasRemarkChanged(newTags: MutableList<UserTagSimpleItemViewModel>): Boolean
    }
}
