/*
 * Passes feedback submission and detail loading from the view to ChargeFeedbackRepository, and
 * sends each reply back to the view. Every subscription goes into the inherited disposables so the
 * presenter can cancel it.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.repository.ChargeFeedbackRepository

class ChargeFeedbackDetailPresenter(view:NDBChargeFeedbackContract.ChargeFeedbackDetailView):NDBChargeFeedbackContract.ChargeFeedbackDetailPresenter(view) {
    //========================Field========================
    private val repository = ChargeFeedbackRepository(view.iContext)
    //========================Interface========================
    override fun commitFeedback(feedbackType: Int, orderNum: String, amount: Long, description: String) {
         // The repository takes description before orderNum, so the arguments are reordered from
         // this method's own signature.
         val disposable: Disposable = repository.commitFeedback(feedbackType, description ,orderNum, amount)
                 .subscribe({
                     view.onCommitCallback(it.status, it.description)
                 },{
                     // Any error reports status 1 with an empty description, whatever the failure
                     // was.
                     view.onCommitCallback(1,"")
                 })
         disposables.add(disposable)
    }

    override fun loadFeedbackDetail(feedbackId: Int) {
        val disposable: Disposable = repository.getFeedbackDetail(feedbackId)
                .subscribe({
                    view.showData(it)
                },{
                    // A null message becomes the text "null" through toString.
                    view.showDataFail(it.message.toString())
                })
        disposables.add(disposable)
    }
}
