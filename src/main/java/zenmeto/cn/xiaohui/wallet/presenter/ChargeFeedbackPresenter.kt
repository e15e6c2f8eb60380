/*
 * Runs OCR on an image file off the main thread to read an order number and hands the text to the
 * view. A loading dialog is shown before the work starts and hidden on success or error. The
 * subscription is kept in disposables.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.tool.OCRManager

class ChargeFeedbackPresenter(view: NDBChargeFeedbackContract.ChargeFeedbackView):NDBChargeFeedbackContract.ChargeFeedbackPresenter(view) {
    private val ocrManager = OCRManager()

    override fun identifyOrderNumber(imageFile: String) {
        view.showOCRLoadingDialog()
        // Observable.create wraps the callback-based OCR call so it can be scheduled on io and
        // disposed.
        val disposable: Disposable = Observable.create<String> {
            // The callback emits its one result through the emitter captured as it, then completes
            // the stream.
            ocrManager.identifyImage(imageFile){result->
                it.onNext(result)
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.onOrderNumIdentifyCallback(it)
                    // The dialog is hidden after a result arrives, or in the error branch below.
                    view.hideOCRLoadingDialog()
                }, {
                    view.hideOCRLoadingDialog()
                })
        disposables.add(disposable)
    }

}
