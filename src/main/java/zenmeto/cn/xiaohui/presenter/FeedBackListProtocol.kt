/*
 * Contract for the feedback list screen. The presenter loads feedback rows and deletes entries,
 * each driven by a string-keyed parameter map, and both operations have a success and a failure
 * callback.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.adapter.FeedbackItemViewModel
import zenmeto.com.FastAdapterItemChildClickListener

interface FeedBackListProtocol {
    interface View : BaseView {
        fun onFeedbackDataSuccess(feedbacks: List<FeedbackItemViewModel>)

        fun onFeedbackDataFailed(msg: String)

        fun onDeleteFeedbackSuccess()

        fun onDeleteFeedbackFailed(msg: String)

        /**
         * Non-null, unlike the emoji panel's listener, so every row can be given a listener.
         */
        val adapterListener: FastAdapterItemChildClickListener
    }

    interface Presenter : BasePresenter {
        fun loadFeedbackListData(paramsMap: Map<String, Any>)

        fun deleteFeedbackData(paramsMap: Map<String, Any>)
    }
}
