/*
 * Turns four switch actions (screen, desktop, file, live) into share requests on the meeting
 * activity's share-material service. Each action shows a loading indicator, wraps the service's
 * callback in an Observable that runs on the io scheduler, and delivers the result on the main
 * thread to a top-level handler that dismisses loading and updates the view. Every subscription
 * goes into the inherited disposables. A request succeeds only when the callback reports errorCode
 * 0 and the returned JSON has code 0; any other outcome becomes an error. The service is looked up
 * anew on each call through the view's context.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.utils.XiaohuiException
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter

class SwitchPresenter(view: SwitchProtocol.View) : BasePresenterImpl<SwitchProtocol.View>(view), SwitchProtocol.Presenter {
    /**
     * Re-evaluated on every access; it throws ClassCastException unless the view's context is an
     * XhMeetingActivity whose presenter is an XhMeetingPresenter, and it may be null.
     */
    val shareMaterialService get() = ((view.iContext as XhMeetingActivity).presenter as XhMeetingPresenter).shareMaterialService
    companion object {
        const val TAG = "SwitchPresenter"
    }

    override fun sendScreen2Share(outerId: String) {
        // Read on the calling thread before scheduling, so the io-thread block uses only this
        // captured value and never touches the view.
        val material = shareMaterialService
        view.showLoading("")
        disposables.add(
                Observable.unsafeCreate<Boolean> {
                    // A missing service errors at once, so the user gets the failure toast instead
                    // of a hanging loading indicator.
                    if (material == null) it.onError(Throwable("no share material service")) else sendScreenMaterial(material, outerId, it)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Runs on the main thread because of observeOn, so the handler
                                    // may update the view.
                                    onScreenSent(this, it)
                                },
                                {
                                    onScreenError(this, it)
                                }
                        )
        )
    }

    /**
     * Same pipeline as sendScreen2Share, with the desktop handlers; only the handlers differ in
     * the order of view calls.
     */
    override fun sendDesktop2Present(outerId: String) {
        val material = shareMaterialService
        view.showLoading("")
        disposables.add(
                Observable.unsafeCreate<Boolean> {
                    if (material == null) it.onError(Throwable("no share material service")) else sendDesktopMaterial(material, outerId, it)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    onDesktopSent(this, it)
                                },
                                {
                                    onDesktopError(this, it)
                                }
                        )
        )
    }

    /**
     * Same pipeline again, routed to the file handlers.
     */
    override fun sendFile2Present(outerId: String) {
        val material = shareMaterialService
        view.showLoading("")
        disposables.add(
                Observable.unsafeCreate<Boolean> {
                    if (material == null) it.onError(Throwable("no share material service")) else sendFileMaterial(material, outerId, it)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    onFileSent(this, it)
                                },
                                {
                                    onFileError(this, it)
                                }
                        )
        )
    }

    /**
     * Passes the user name, not an outer id, as the key sent to the share service.
     */
    override fun sendLive2Present(userName: String) {
        val material = shareMaterialService
        view.showLoading("")
        disposables.add(
                Observable.unsafeCreate<Boolean> {
                    if (material == null) it.onError(Throwable("no share material service")) else sendLiveMaterial(material, userName, it)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    onLiveSent(this, it)
                                },
                                {
                                    onLiveError(this, it)
                                }
                        )
        )
    }

}

/**
 * Bridges the service callback to the observer. With errorCode 0 the JSON is parsed and a missing
 * "code" defaults to -1, so it counts as failure; e.g. errorCode 0 with
 * {"code":3,"message":"busy"} ends in onError("busy"), while {"code":0} emits true then completes.
 * A nonzero errorCode errors with the callback's msg. Unlike the other senders, these failures use
 * XiaohuiException.
 */
private fun sendLiveMaterial(material: IShareMaterial?, userName: String, observer: Observer<in Boolean>) {
    material?.sendShareMaterial(userName, object : ICallback<String> {
        override fun onSuccess(errorCode: Int, msg: String?, json: String?) {
            if (errorCode == 0) {
                val jsonObj = JSONConstructor.builder(json).build()
                val code = jsonObj.optInt("code", -1)
                val message = jsonObj.optString("message")
                if (code == 0) {
                    observer.onNext(true)
                    observer.onComplete()
                } else {
                    observer.onError(XiaohuiException(message))
                }
            } else {
                observer.onError(XiaohuiException(msg))
            }
        }

        override fun onError(errorCode: Int, msg: String?) {
            // The errorCode is dropped here; only the message reaches the error handler.
            observer.onError(Throwable(msg))
        }
    })
}

/**
 * Dismissing the dialog only on success leaves it open so the user can retry after a failure.
 */
private fun onDesktopSent(presenter: SwitchPresenter, sent: Boolean) {
    presenter.view.dismissLoading()
    presenter.view.showToastMsg("切换成功")
    presenter.view.dismissDialog()
}

private fun onDesktopError(presenter: SwitchPresenter, error: Throwable) {
    presenter.view.dismissLoading()
    presenter.view.showToastMsg("切换失败")
}

/**
 * Same success and error rule as sendLiveMaterial, but failures are plain Throwables.
 */
private fun sendDesktopMaterial(material: IShareMaterial?, outerId: String, observer: Observer<in Boolean>) {
    material?.sendShareMaterial(outerId, object : ICallback<String> {
        override fun onSuccess(errorCode: Int, msg: String?, json: String?) {
            if (errorCode == 0) {
                val jsonObject = JSONConstructor.builder(json).build()
                val code = jsonObject.optInt("code", -1)
                val message = jsonObject.optString("message")
                if (code == 0) {
                    observer.onNext(true)
                    observer.onComplete()
                } else {
                    observer.onError(Throwable(message))
                }
            } else {
                observer.onError(Throwable(msg))
            }
        }

        override fun onError(errorCode: Int, msg: String?) {
            observer.onError(Throwable(msg))
        }
    })
}


/**
 * Same as onDesktopSent except that the toast is shown before loading is dismissed.
 */
private fun onFileSent(presenter: SwitchPresenter, sent: Boolean) {
    presenter.view.showToastMsg("切换成功")
    presenter.view.dismissLoading()
    presenter.view.dismissDialog()
}

private fun onFileError(presenter: SwitchPresenter, error: Throwable) {
    presenter.view.dismissLoading()
    presenter.view.showToastMsg("切换失败")
}

/**
 * Identical in logic to sendDesktopMaterial; only the handlers it reports to differ.
 */
private fun sendFileMaterial(material: IShareMaterial?, outerId: String, observer: Observer<in Boolean>) {
    material?.sendShareMaterial(outerId, object : ICallback<String> {
        override fun onSuccess(errorCode: Int, msg: String?, json: String?) {
            if (errorCode == 0) {
                val jsonObject = JSONConstructor.builder(json).build()
                val code = jsonObject.optInt("code", -1)
                val message = jsonObject.optString("message")
                if (code == 0) {
                    observer.onNext(true)
                    observer.onComplete()
                } else {
                    observer.onError(Throwable(message))
                }
            } else {
                observer.onError(Throwable(msg))
            }
        }

        override fun onError(errorCode: Int, msg: String?) {
            observer.onError(Throwable(msg))
        }
    })
}

/**
 * Gives no toast on success; it only closes loading and the dialog and logs.
 */
private fun onLiveSent(presenter: SwitchPresenter, sent: Boolean) {
    presenter.view.dismissLoading()
    presenter.view.dismissDialog()
    LogUtils.v(SwitchPresenter.TAG, "live shared")
}

/**
 * Unlike the other error handlers, it shows the error's own message, so a server "message" reaches
 * the user; a blank message yields only the log entry.
 */
private fun onLiveError(presenter: SwitchPresenter, error: Throwable) {
    presenter.view.dismissLoading()
    Log.e(SwitchPresenter.TAG, error.message, error)
    val message = error.message
    if (StringUtils.isNotBlank(message)) {
        presenter.view.showToastMsg(message!!)
    }
}

/**
 * Keeps the dialog open so the user can choose again.
 */
private fun onScreenError(presenter: SwitchPresenter, e: Throwable) {
    presenter.view.showToastMsg("切换失败")
    presenter.view.dismissLoading()
}

private fun onScreenSent(presenter: SwitchPresenter, sent: Boolean) {
    presenter.view.showToastMsg("切换成功")
    presenter.view.dismissLoading()
    presenter.view.dismissDialog()
}

/**
 * Same rule as sendDesktopMaterial, reached through run on the service.
 */
private fun sendScreenMaterial(material: IShareMaterial?, outerId: String, observer: Observer<in Boolean>) {
    material?.run {
        this.sendShareMaterial(outerId, object : ICallback<String> {
            override fun onSuccess(errorCode: Int, msg: String?, json: String?) {
                if (errorCode == 0) {
                    val jsonObject = JSONConstructor.builder(json).build()
                    val code = jsonObject.optInt("code", -1)
                    val message = jsonObject.optString("message")
                    if (code == 0) {
                        observer.onNext(true)
                        observer.onComplete()
                    } else {
                        observer.onError(Throwable(message))
                    }
                } else {
                    observer.onError(Throwable(msg))
                }
            }

            override fun onError(errorCode: Int, msg: String?) {
                observer.onError(Throwable(msg))
            }
        })
    }
}
