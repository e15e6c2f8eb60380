/*
 * Drives the desktop-switch dialog: it loads the shareable desktop list from the share-material
 * service, remembers the user's pick, and opens or sends that desktop on request. Each service
 * call is wrapped in an Observable that subscribes on the io scheduler and delivers on the main
 * thread, and its subscription is added to the inherited disposables container. The service is
 * looked up on every access through the view's activity, so it can be null and each entry point
 * handles that. selectShareDesktop must run before sendShareDesktop, otherwise a toast asks for a
 * selection first.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.bean.DesktopSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter

class SwitchDesktopPresenter(view: SwitchDesktopProtocol.View) : BasePresenterImpl<SwitchDesktopProtocol.View>(view), SwitchDesktopProtocol.Presenter {

    /**
     * Only selectShareDesktop changes this; null means nothing is chosen, and a successful share
     * does not clear it.
     */
    private var selectedDesktop: DesktopSwitcherInfo? = null

    /**
     * True only when the currently opened share material's "id" equals this desktop's outerId; a
     * null service or any exception while reading the opened material yields false.
     */
    override fun isDisplaying(desktopSwitcherInfo: DesktopSwitcherInfo): Boolean {
        // Copied into a local because the property getter is re-evaluated on each read, and the
        // local lets the null check smart-cast.
        val shareMaterialService = shareMaterialService
        if (shareMaterialService != null) {
            try {
                val openingShareMaterial = shareMaterialService.openingShareMaterial
                return openingShareMaterial?.optString("id") == desktopSwitcherInfo.outerId
            } catch (e: Exception) {
                return false
            }
        }
        return false
    }

    /**
     * With a null service nothing is loaded, so the view never receives a showData call.
     */
    override fun loadData() {
        shareMaterialService?.let { service ->
            val presenter = this
            // fetchDesktopList bridges the callback API into the emitter; each outcome ends in
            // either onNext followed by onComplete, or onError.
            val disposable = Observable.unsafeCreate<List<DesktopSwitcherInfo>> { fetchDesktopList(service,it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onDesktopListLoaded(presenter, it)
                    }, {
                        onDesktopListError(presenter, it)
                    })
            disposables.add(disposable)
        }
    }

    override fun selectShareDesktop(desktopSwitcherInfo: DesktopSwitcherInfo?) {
        // Passing null clears the selection.
        selectedDesktop = desktopSwitcherInfo
    }

    override fun sendShareDesktop() {
        if (selectedDesktop == null ) {
            view.showToastMsg("请先选择桌面")
        } else{
            // The field is copied to a local so let works on a value that cannot change between
            // the check and the call.
            val selectedDesktop = this.selectedDesktop
            selectedDesktop?.let {
                openAndShareDesktop(it)
            }
        }
    }

    /**
     * Parses the callback data as a JSON object and maps its "data" array to DesktopSwitcherInfo
     * through Gson. For example {"data":[{...}]} emits a one-item list, while a null data string
     * or a body without a "data" array emits an error carrying the callback message.
     */
    private fun fetchDesktopList(service: IShareMaterial, emitter:Observer<in List<DesktopSwitcherInfo>>) {
        service.getShareDesktopList(object : ICallback<String> {
            override fun onError(code: Int, message: String?) {
                emitter.onError(Throwable(message))
            }

            override fun onSuccess(code: Int, message: String?, data: String?) {
                if(data != null) {
                    val jsonObject = JSONConstructor.builder(data).build()
                    jsonObject.optJSONArray("data")?.let {
                        val list = GsonUtil.jsonToList(it.toString(), DesktopSwitcherInfo::class.java)
                        emitter.onNext(list)
                        emitter.onComplete()
                        // Returning here stops the trailing onError from firing after onComplete.
                        return
                    }
                }
                emitter.onError(Throwable(message))
            }
        })
    }

    private fun onDesktopListLoaded(presenter: SwitchDesktopPresenter, list: List<DesktopSwitcherInfo>) {
        presenter.view.showData(list)
    }

    /**
     * Any load failure is shown as an empty list rather than a toast, so the view cannot tell an
     * error from having no desktops.
     */
    private fun onDesktopListError(presenter: SwitchDesktopPresenter, t: Throwable?) {
        presenter.view.showData(emptyList<DesktopSwitcherInfo>())
    }

    /**
     * The service is read once, when this method runs; if it is null the Observable fails at once
     * and the user sees the failure toast.
     */
    private fun openAndShareDesktop(desktopSwitcherInfo:DesktopSwitcherInfo) {
        val server  = shareMaterialService
        val presenter = this

        val disposable = Observable.unsafeCreate<Boolean> { emitter -> if (server == null) emitter.onError(Throwable("no share material service")) else openOrSendDesktop(desktopSwitcherInfo, server, emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onShareDesktopSuccess(presenter, it) }, { onShareDesktopError(presenter,it) })
        disposables.add(disposable)
    }

    // A desktop that is not shared yet is opened first; an already shared one is sent directly
    private fun openOrSendDesktop(selectedDesktop:DesktopSwitcherInfo, shareMaterialService: IShareMaterial?, emitter: Observer<in Boolean>) {

        // outerId is both the id sent to the service and the value isDisplaying compares against.
        val id = selectedDesktop.outerId

        if(!selectedDesktop.share) {
            shareMaterialService?.fristOpenDesktopMaterial(id, object: ICallback<String> {
                override fun onError(code: Int, message: String?) {
                    Log.e(TAG, message)
                    emitter.onError(Throwable(message))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    // Success needs the callback code and the parsed body's "code" both to be 0,
                    // and a missing body code defaults to -1. For example data {"code":0} emits
                    // true, while {"code":5,"message":"busy"} fails with "busy".
                    if(code == 0) {
                        val result = JSONConstructor.builder(data).build()
                        val resultCode = result.optInt("code",-1)
                        val resultMessage = result.optString("message")
                        if(resultCode == 0) {
                            emitter.onNext(true)
                            emitter.onComplete()
                        }else {
                            emitter.onError(Throwable(resultMessage))
                        }
                    }else {
                        emitter.onError(Throwable(message))
                    }
                }
            })
        }else {
            shareMaterialService?.sendShareMaterial(id, object :ICallback<String>{
                override fun onError(code: Int, message: String?) {
                    emitter.onError(Throwable(message))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    // Same two-level check as the open branch: callback code 0, then body code 0,
                    // else the matching message becomes the error.
                    if(code == 0) {
                        val result = JSONConstructor.builder(data).build()
                        val resultCode = result.optInt("code",-1)
                        val resultMessage = result.optString("message")
                        if(resultCode == 0) {
                            emitter.onNext(true)
                            emitter.onComplete()
                        }else {
                            emitter.onError(Throwable(resultMessage))
                        }
                    }else {
                        emitter.onError(Throwable(message))
                    }
                }
            })
        }
    }

    /**
     * The Boolean is ignored; success shows a toast and closes the dialog.
     */
    private fun onShareDesktopSuccess(presenter: SwitchDesktopPresenter, b: Boolean) {
        presenter.view.showToastMsg("切换成功")
        presenter.view.dismissDialog()
    }

    /**
     * Failure only shows a toast; the dialog stays open and the selection is kept.
     */
    private fun onShareDesktopError(presenter: SwitchDesktopPresenter, t: Throwable) {
        presenter.view.showToastMsg("切换失败")
    }

    /**
     * Both getters cast view.iContext to XhMeetingActivity and its presenter to XhMeetingPresenter
     * on every read; any other context makes the cast throw ClassCastException.
     */
    val meetingOperationService: IMeetingOperator?
        get() = ((view.iContext as XhMeetingActivity).presenter as XhMeetingPresenter).meetingOperationService

    val shareMaterialService: IShareMaterial?
        get() = ((view.iContext as XhMeetingActivity).presenter as XhMeetingPresenter).shareMaterialService

    companion object {
        const val TAG = "SwitchDesktopPresenter"
    }
}
