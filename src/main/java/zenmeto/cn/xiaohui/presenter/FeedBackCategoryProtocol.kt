/*
 * Contract for the feedback category screen. The presenter loads categories using request
 * parameters given as a string-keyed map, and the View receives either the list or an error
 * message.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.bean.feedback.FeedbackCategoryPojo

interface FeedBackCategoryProtocol {
    interface View : BaseView {
        fun loadCategoryDataSuccess(categories: List<FeedbackCategoryPojo>)

        fun loadCategoryDataFailed(msg: String)
    }

    interface Presenter : BasePresenter {
        fun loadCategoryData(params: Map<String, Any>)
    }
}
