/*
 * Drives the floating meeting window. It keeps the shared MeetingContext's displayingMaterialInfo
 * in step with the view, fetches whiteboard teamwork data, and relays answers to desktop privilege
 * requests. The quit methods clear displayingMaterialInfo and show the empty panel only when the
 * given id names what is currently displayed, so stale quit events leave the screen alone.
 * Whiteboard fetches wrap a callback in an Observable that runs on the io scheduler and reports on
 * the main thread. Desktop privilege requests are cached by id until
 * sendDesktopGrantPrivilegeResult consumes them.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.XiaohuiException
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingPhoneLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopGrantPrivilegeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitFileShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitLiveEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.wdget.FloatWindowViewInitListener

import org.json.JSONObject

class FloatWindowPresenter(val view0: FloatWindowViewInitListener) : BaseFloatViewPresenter(){

    /**
     * Pending privilege requests keyed by desktop id. A second request for the same id replaces
     * the first, and an entry stays until a result with that id is sent.
     */
    private var desktopGrantPrivilegeEvents: HashMap<String, DesktopGrantPrivilegeEvent> = HashMap()

    /**
     * Adapts the callback API to an Observer. When the outer code is 0 and the JSON "code" is also
     * 0, it emits the raw data string and completes; otherwise it raises an XiaohuiException
     * carrying whichever code failed. Example: data {"code":3,"message":"busy"} gives
     * XiaohuiException(3, "busy"). A missing "code" reads as -1 and also errors.
     */
    private fun fetchWhiteboardTeamwork(operator: IMeetingOperator, instanceId: String, observer: Observer<in String>) {
        operator.getWhiteboardTeamWork(instanceId, object : ICallback<String> {
            override fun onSuccess(code: Int, message: String?, data: String?) {
                when (code) {
                    0 -> {
                        val constructor = JSONConstructor.builder(data)
                        val jsonObject: JSONObject = constructor.build()
                        val resultCode: Int = jsonObject.optInt("code", -1)
                        val resultMsg: String? = jsonObject.optString("message")
                        when (resultCode) {
                            0 -> {
                                observer.onNext(data!!)
                                observer.onComplete()
                            }
                            else -> {
                                observer.onError(XiaohuiException(resultCode, resultMsg))
                            }
                        }
                    }
                    else -> {
                        observer.onError(XiaohuiException(code, message))
                    }
                }
            }
            override fun onError(code: Int, error: String?) {
                // Transport errors lose their code; only the text reaches the Throwable.
                observer.onError(Throwable(error))
            }
        })
    }

    /**
     * Whiteboard fetch failures end here, so the view gets no call when a fetch fails.
     */
    private fun ignoreError(throwable: Throwable) {

    }

    /**
     * Forwards the response string to the view exactly as the callback delivered it.
     */
    private fun notifyWhiteboardTeamworkSuccess(presenter: FloatWindowPresenter, whiteboardTeamwork: String) {
        presenter.view0.getWhiteboardTeamworkSuccess(whiteboardTeamwork)
    }

    fun cacheDesktopGrantPrivilegeEvent(desktopId: String, desktopGrantPrivilegeEvent: DesktopGrantPrivilegeEvent) {
        desktopGrantPrivilegeEvents[desktopId] = desktopGrantPrivilegeEvent
    }

    /**
     * Matches only a DisplayingDesktopInfo with the same id. If MeetingContext has no instance,
     * the check fails and nothing changes. The shared state is cleared before the view switches to
     * the empty panel.
     */
    fun displayEmptyPanelIfQuitTopDesktop(desktopId: String) {
        val displayingSharedMaterialInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
        if (displayingSharedMaterialInfo is DisplayingDesktopInfo && desktopId == displayingSharedMaterialInfo.id) {
            MeetingContext.getInstanceOrNull()?.displayingMaterialInfo = null
            view0.goneDesktopContent()
            view0.displayEmptyPanel()
        }
    }

    /**
     * Same rule for space files, keyed on the event's id.
     */
    fun displayEmptyPanelIfQuitTopFile(event:QuitFileShareMaterialEvent) {
        val displayingSharedMaterialInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
        if (displayingSharedMaterialInfo is DisplayingSpaceFileInfo && displayingSharedMaterialInfo.id == event.id) {
            MeetingContext.getInstanceOrNull()?.displayingMaterialInfo = null
            view0.goneFileContent()
            view0.displayEmptyPanel()
        }
    }

    /**
     * Matches DisplayingLiveInfo only, so a DisplayingPhoneLiveInfo with the same id keeps
     * showing, unlike in quitMaterialDisplay.
     */
    fun displayEmptyPanelIfQuitTopLive(event: QuitLiveEvent) {
        val  displayingLiveInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
        if (displayingLiveInfo is DisplayingLiveInfo && event.id == displayingLiveInfo.id) {
            MeetingContext.getInstanceOrNull()?.displayingMaterialInfo = null
            view0.hideFlLiveContent()
            view0.displayEmptyPanel()
        }
    }

    /**
     * Does nothing when meetingOperationService is null. The fetch starts on an io thread and the
     * view is called on the main thread. The disposable joins compositeDisposable, so disposing
     * that container drops a pending result.
     */
    fun getWhiteboardTeamwork(instanceId: String) {
        val meetingOperator: IMeetingOperator? = MeetingService.getInstance().meetingOperationService
        meetingOperator?.let { operator ->
            Observable.unsafeCreate<String> { emitter ->
                fetchWhiteboardTeamwork(operator, instanceId, emitter)
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ whiteboardTeamwork ->
                        this.notifyWhiteboardTeamworkSuccess(this, whiteboardTeamwork)
                    }, {throwable: Throwable -> ignoreError(throwable)})
                    .let { disposable: Disposable ->
                        compositeDisposable.add(disposable)
                    }
        }
    }


    /**
     * Quits whatever type is showing. The first branch whose type and id match hides that kind of
     * content, and live and phone live both hide the live container. The context is cleared and
     * the empty panel shown only on a match, so an id that fits none of the four types changes
     * nothing.
     */
    fun quitMaterialDisplay(id: String) {
        val displayingMaterialInfo = MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
        var findInMaterials = false
        when {
            displayingMaterialInfo is DisplayingDesktopInfo && id == displayingMaterialInfo.id -> {
                view0.goneDesktopContent()
                findInMaterials = true
            }
            displayingMaterialInfo is DisplayingLiveInfo && id == displayingMaterialInfo.id -> {
                view0.hideFlLiveContent()
                findInMaterials = true
            }
            displayingMaterialInfo is DisplayingPhoneLiveInfo && id == displayingMaterialInfo.id -> {
                view0.hideFlLiveContent()
                findInMaterials = true
            }
            displayingMaterialInfo is DisplayingSpaceFileInfo && id == displayingMaterialInfo.id -> {
                view0.goneFileContent()
                findInMaterials = true
            }
            else -> {
            }
        }
        if (findInMaterials) {
            MeetingContext.getInstanceOrNull()?.displayingMaterialInfo = null
            view0.displayEmptyPanel()
        }
    }

    /**
     * Expects JSON with "id" and "success"; missing fields read as an empty id and false. Example:
     * {"id":"d1","success":true} with d1 cached sends the cached from, id and messageId together
     * with true, then removes d1, so a repeated result is ignored. Without a shareMaterialService
     * the send is skipped, but the entry is still removed.
     */
    fun sendDesktopGrantPrivilegeResult(data: String) {
        val shareMaterialService = MeetingService.getInstance().shareMaterialService

        val jsonObject = JSONConstructor.builder(data).build()

        val id = jsonObject.optString("id")
        val success = jsonObject.optBoolean("success")

        val desktopGrantPrivilegeEvent = desktopGrantPrivilegeEvents[id]
        if (desktopGrantPrivilegeEvent != null) {
            shareMaterialService?.sendDesktopGrantPrivilegeResult(desktopGrantPrivilegeEvent.from, desktopGrantPrivilegeEvent.id, desktopGrantPrivilegeEvent.messageId, success)
            desktopGrantPrivilegeEvents.remove(id)
        }
    }

}
