/*
 * Contract for the feedback detail screen. The presenter loads one feedback entry from a parameter
 * map, and the View receives it as a UserFeedbackDetailViewModel or gets an error message.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.adapter.UserFeedbackDetailViewModel

interface FeedBackDetailProtocol {
    interface View : BaseView {
        fun loadFeedbackDetailSuccess(detail: UserFeedbackDetailViewModel)

        fun loadFeedbackDetailFailed(msg: String)
    }

    interface Presenter : BasePresenter {
        fun loadFeedbackDetail(params: Map<String, Any>)
    }
}
