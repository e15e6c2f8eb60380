/*
 * Submits recharge feedback through ChargeFeedbackRepository and reports the outcome to the view.
 * identifyOrderNumber wraps OCRManager's callback in an Observable that does the work on the io
 * scheduler and delivers the result on the main thread. Both subscriptions are added to
 * disposables, so they end with the presenter.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackDataPojo
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.repository.ChargeFeedbackRepository
import zenmeto.cn.xiaohui.wallet.tool.OCRManager

/**
 *  充值反馈
 */
class PayFeedbackPresenter(view: NDBChargeFeedbackContract.PayFeedbackView) : NDBChargeFeedbackContract.PayFeedbackPresenter(view) {

    private val chargeFeedbackRepository = ChargeFeedbackRepository(view.iContext)
    private val ocrManager = OCRManager()
    /*
    * 提交反馈
    * */
    override fun commitFeedback(type: Int, chargeType: Int, orderNo: String, amount: Long, reason: String, imgs: List<MultipartBody.Part>) {
        // On success the view gets the returned status and id. Every error, whatever its cause, is
        // reported as code 1 with an empty message.
        this.disposables.add(this.chargeFeedbackRepository.commitNdbFeedback(type, chargeType, reason, orderNo, amount, imgs).subscribe(Consumer<ChargeFeedbackDataPojo> { chargeFeedbackDataPojo -> view.onCommitCallSuccess(chargeFeedbackDataPojo.status, chargeFeedbackDataPojo.id) }, Consumer<Throwable> { throwable -> view.onCommitCallFailed(1, "") })

        )
    }


    override fun feedBackOrder(imagePath : String) {
    }

    fun identifyOrderNumber(imagePath: String) {
        // Emits the single OCR result and then completes, so each call yields at most one value.
        disposables.add(Observable.create<String> { emitter ->
            ocrManager.identifyImage(imagePath) {
                emitter.onNext(it)
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                }))
    }

}
