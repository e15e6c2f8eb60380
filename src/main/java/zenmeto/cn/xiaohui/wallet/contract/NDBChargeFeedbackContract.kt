/*
 * Declares the view and presenter contracts for charge feedback: order-number OCR, feedback
 * submission, two paged lists and a feedback detail screen. Each abstract presenter is bound
 * through BasePresenterImpl to its matching view, and every presenter method returns nothing, so
 * results reach the screen only through that view's callbacks.
 */
package zenmeto.cn.xiaohui.wallet.contract

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.mvp.BaseView
import okhttp3.MultipartBody
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackDetailBo

interface NDBChargeFeedbackContract {

    interface ChargeFeedbackView : BaseView {
        /**
         * ChargeFeedbackPresenter.identifyOrderNumber returns nothing, so the recognised number
         * can reach the screen only through onOrderNumIdentifyCallback.
         */
        fun showOCRLoadingDialog()

        fun hideOCRLoadingDialog()

        fun onOrderNumIdentifyCallback(orderNum:String)
    }

    interface PayFeedbackView : BaseView {
        fun onCommitCallSuccess(code: Int, message: String)

        fun onCommitCallFailed(code: Int, message: String)
    }

    abstract class PayFeedbackPresenter(view: PayFeedbackView) : BasePresenterImpl<PayFeedbackView>(view) {

        abstract fun feedBackOrder(orderId: String)

        abstract fun commitFeedback(feedbackAction: Int,
                                    feedbackType: Int,
                                    feedbackContent: String,
                                    amount: Long,
                                    orderNum: String,
                                    images: List<MultipartBody.Part>)

    }

    abstract class ChargeFeedbackPresenter(view: ChargeFeedbackView) : BasePresenterImpl<ChargeFeedbackView>(view) {
        abstract fun identifyOrderNumber(orderImage: String)
    }

    interface NdbSelectBillListView : BaseView {
        fun showData(list: ArrayList<MultiItemEntity>, page: Int, hasMore: Boolean)

        fun showDataFail(errorMsg: String)

    }

    abstract class SelectBillListPresenter(view: NdbSelectBillListView) : BasePresenterImpl<NdbSelectBillListView>(view) {

        /**
         * refreshList takes a status filter but loadMoreList takes nothing, so the filter and page
         * position that loadMoreList continues from have to be kept by the presenter from the last
         * refreshList call.
         */
        abstract fun refreshList(statuType: Int)

        abstract fun loadMoreList()
    }

    interface ChargeFeedbackListView : BaseView {
        fun showData(list: ArrayList<MultiItemEntity>, page: Int, hasMore: Boolean)

        fun showDataFail(errorMsg: String)

    }

    abstract class ChargeFeedbackListPresenter(view: ChargeFeedbackListView) : BasePresenterImpl<ChargeFeedbackListView>(view) {

        abstract fun refreshList(statuType: Int)

        abstract fun loadMoreList()
    }


    interface ChargeFeedbackDetailView : BaseView {
        fun showData(detailData: ChargeFeedbackDetailBo)

        fun showDataFail(errorMsg: String)

        fun onCommitCallback(code: Int, errorMsg: String)

    }

    abstract class ChargeFeedbackDetailPresenter(view: ChargeFeedbackDetailView) : BasePresenterImpl<ChargeFeedbackDetailView>(view) {
        abstract fun loadFeedbackDetail(feedbackId: Int)

        /**
         * Unlike PayFeedbackPresenter.commitFeedback, the type here is a String and no images are
         * sent; the outcome arrives through onCommitCallback as a code and message.
         */
        abstract fun commitFeedback(withdrawAction: Int,
                                    withdrawType: String,
                                    amount: Long,
                                    withdrawContent: String)
    }


}
