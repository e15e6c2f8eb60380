/*
 * Drives a dialog that lists space files and switches the meeting's shared material to the chosen
 * one. loadData fetches the file list from the meeting's share-material service on an IO thread
 * and hands it to the view on the main thread. selectShareFile stores the choice in selectedFile,
 * and sendShareFile later reads it to open or send that file. Both async paths wrap callback-style
 * service calls in Observables and add their subscriptions to disposables. The view's context must
 * be an XhMeetingActivity whose presenter is an XhMeetingPresenter, because the service is reached
 * through those casts.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections

import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.bean.SpaceFileSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter

class SwitchSpaceFilePresenter(view: SwitchSpaceFileProtocol.View) :
    BasePresenterImpl<SwitchSpaceFileProtocol.View>(view), SwitchSpaceFileProtocol.Presenter {

    /**
     * Set only by selectShareFile; while it is null, sendShareFile shows a prompt toast instead of
     * sharing.
     */
    private var selectedFile: SpaceFileSwitcherInfo? = null

    /**
     * Re-read on every access rather than cached, so it returns whatever service the meeting
     * presenter holds at that moment; the casts throw if the context or its presenter is of
     * another type.
     */
    val shareMaterialService: IShareMaterial?
        get() = ((view.iContext as XhMeetingActivity).presenter as XhMeetingPresenter).shareMaterialService

    override fun isDisplaying(shareFileSwitcherInfo: SpaceFileSwitcherInfo?): Boolean {
        // With no service the answer is false, and an exception while reading the open material
        // also gives false; otherwise the open material's "id" is compared with the file's
        // outerId.
        val service: IShareMaterial = shareMaterialService ?: return false
        return try {
            val openingShareMaterial = service.openingShareMaterial
            (openingShareMaterial?.optString("id") == shareFileSwitcherInfo?.outerId)
        } catch (e: Exception) {
            false
        }
    }

    override fun loadData() {
        val service: IShareMaterial = shareMaterialService ?: return
        // The list request runs on the IO scheduler, and both outcomes are delivered on the main
        // thread.
        disposables.add(Observable.unsafeCreate<List<SpaceFileSwitcherInfo>> { observer ->
            loadShareFileList(
                service,
                observer
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ spaceFileSwitcherInfos ->
                showLoadedData(spaceFileSwitcherInfos)
            }, { throwable ->
                showLoadError(
                    throwable
                )
            })
        )
    }

    private fun showLoadedData(dataList: List<SpaceFileSwitcherInfo>) {
        view.showData(dataList)
    }

    private fun showLoadError(throwable: Throwable) {
        // The error itself is not shown; the view just receives an empty list.
        view.showData(Collections.emptyList())
    }

    override fun selectShareFile(shareFileSwitcherInfo: SpaceFileSwitcherInfo?) {
        selectedFile = shareFileSwitcherInfo
    }

    override fun sendShareFile() {
        // Nothing is sent while no file is selected; the prompt toast is shown and the dialog
        // stays as it is.
        if (selectedFile == null) {
            view.showToastMsg("请先选择空间文件")
            return
        }
        shareSelectedFile(selectedFile!!)
    }

    private fun shareSelectedFile(shareFileSwitcherInfo: SpaceFileSwitcherInfo) {
        // If this is null, the share fails at once and the failure toast appears.
        val service = shareMaterialService
        // The open-or-send call is made on the IO thread, and its result comes back on the main
        // thread to onShareSucceeded or onShareFailed.
        disposables.add(Observable.unsafeCreate<Boolean> { emitter ->
            if (service == null) {
                emitter.onError(Throwable("no share material service"))
                return@unsafeCreate
            }
            openOrSendMaterial(
                shareFileSwitcherInfo,
                service,
                emitter
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ s: Boolean ->
                onShareSucceeded(
                    s
                )
            }, { throwable: Throwable ->
                onShareFailed(
                    throwable
                )
            })
        )
    }

    private fun onShareSucceeded(b: Boolean) {
        view.showToastMsg("切换成功")
        // Only this path dismisses the dialog; onShareFailed just shows a toast and leaves the
        // dialog open.
        view.dismissDialog()
    }

    private fun onShareFailed(throwable: Throwable) {
        view.showToastMsg("切换失败")
    }

    companion object {
        const val TAG = "SwitchSpaceFilePresenter"

        private fun loadShareFileList(
            shareMaterialService: IShareMaterial,
            observer: Observer<in List<SpaceFileSwitcherInfo>>
        ) {
            // Expects the callback's data to be a JSON object whose "data" field is an array, e.g.
            // {"data":[{...},{...}]} yields a two-item list; a null data string or a missing array
            // falls through to onError with the callback's message.
            shareMaterialService.getShareFileList(object : ICallback<String?> {
                override fun onSuccess(code: Int, message: String?, data: String?) {
                    if (null != data) {
                        val origin = JSONConstructor.builder(data).build()
                        val jsonArray = origin.optJSONArray("data")
                        if (jsonArray != null) {
                            val spaceFileSwitcherInfoList = GsonUtil.jsonToList(
                                jsonArray.toString(),
                                SpaceFileSwitcherInfo::class.java
                            )
                            observer.onNext(spaceFileSwitcherInfoList)
                            observer.onComplete()
                            // The return keeps the fall-through onError from firing after the
                            // stream has already completed.
                            return
                        }
                    }
                    observer.onError(Throwable(message))
                }

                override fun onError(code: Int, message: String?) {
                    observer.onError(Throwable(message))
                }
            })
        }

        // Opens the file for the first time if it is not shared yet, otherwise sends it as the shared material
        private fun openOrSendMaterial(
            shareFileSwitcherInfo: SpaceFileSwitcherInfo,
            shareMaterialService: IShareMaterial?,
            emitter: Observer<in Boolean>
        ) {
            if (!shareFileSwitcherInfo.share) {
                shareMaterialService?.fristOpenFileMaterial(
                    shareFileSwitcherInfo.outerId,
                    object : ICallback<String?> {
                        override fun onSuccess(code: Int, message: String?, data: String?) {
                            // Success needs two zero codes: the callback's code and the "code"
                            // inside data, where a missing value counts as -1. For example,
                            // callback code 0 with {"code":5,"message":"x"} fails with "x", while
                            // a non-zero callback code fails with the callback's own message.
                            if (code == 0) {
                                val build = JSONConstructor.builder(data).build()
                                val errorCode = build.optInt("code", -1)
                                val error = build.optString("message")
                                if (errorCode == 0) {
                                    emitter.onNext(true)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(Throwable(error))
                                }
                            } else {
                                emitter.onError(Throwable(message))
                            }
                        }

                        override fun onError(code: Int, message: String?) {
                            emitter.onError(Throwable(message))
                        }
                    })
            } else {
                shareMaterialService?.sendShareMaterial(
                    shareFileSwitcherInfo.outerId,
                    object : ICallback<String?> {
                        override fun onSuccess(code: Int, message: String?, data: String?) {
                            // Same two-level check as the first-open branch: first the callback
                            // code, then the body's "code".
                            if (code == 0) {
                                val json = JSONConstructor.builder(data).build()
                                val errorCode = json.optInt("code", -1)
                                val error = json.optString("message")
                                if (errorCode == 0) {
                                    emitter.onNext(true)
                                    emitter.onComplete()
                                } else {
                                    emitter.onError(Throwable(error))
                                }
                            } else {
                                emitter.onError(Throwable(message))
                            }
                        }

                        override fun onError(code: Int, message: String?) {
                            emitter.onError(Throwable(message))
                        }
                    })
            }
        }
    }
}
