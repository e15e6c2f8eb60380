/*
 * Lets the user pick an earlier shown desktop or space file from the meeting context's history and
 * send it to the share-material service again. loadData fills the view from MeetingContext, the
 * two select methods store one choice in a single shared slot, and sendShare sends that choice
 * through an io-thread Observable whose result reaches the main thread. isDisplaying compares an
 * id with the service's currently opening share material. No loading indicator is shown, so the
 * handlers only toast and, on success, close the dialog.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter

class SwitchProjectShowHistoryPresenter(view: SwitchProjectShowHistoryProtocol.View) : BasePresenterImpl<SwitchProjectShowHistoryProtocol.View>(view), SwitchProjectShowHistoryProtocol.Presenter {
    val shareMaterialService get() = ((view.iContext as XhMeetingActivity).presenter as XhMeetingPresenter).shareMaterialService
    /**
     * One slot for either type: a later selection replaces an earlier one of the other type, and
     * passing null clears it so sendShare prompts instead of sending.
     */
    private var selectedInfo: Serializable? = null
    companion object {
        const val TAG = "SwitchDesktopPresenter"
    }

    /**
     * A null service is passed on unchecked; sendInfoMaterial turns it into an error.
     */
    private fun sendInfo(serializable: Serializable) {
        val material = shareMaterialService
        disposables.add(
                Observable.unsafeCreate<Boolean> {
                    sendInfoMaterial(serializable, material, it)
                }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    onShareSent(this, it)
                                },
                                {
                                    onShareError(this, it)
                                }
                        )
        )
    }


    /**
     * Returns false when there is no service or when reading the opening material throws; e.g. an
     * opening material with id "42" and switcherInfo "42" gives true.
     */
    override fun isDisplaying(switcherInfo: String): Boolean {
        var result = false
        shareMaterialService?.let {material ->
            result = try {
                material.openingShareMaterial.optString("id") == switcherInfo
            } catch (exception: Exception) {
                false
            }
        }
        return result
    }

    /**
     * Falls back to an empty list when no MeetingContext exists, so the view is always given a
     * list.
     */
    override fun loadData() {
        val listData = MeetingContext.getInstanceOrNull()?.displayingDesktopInfoList
        if (listData != null) {
            view.showData(listData)
        } else {
            view.showData(emptyList())
        }
    }

    override fun selectShareDeskTop(info: DisplayingDesktopInfo?) {
        selectedInfo = info
    }

    override fun selectShareFile(info: DisplayingSpaceFileInfo?) {
        selectedInfo = info
    }

    /**
     * Requires a prior selection; otherwise it shows a toast and sends nothing.
     */
    override fun sendShare() {
        if (selectedInfo == null) {
            view.showToastMsg("请先选择投屏")
            return
        }
        // Copied into a local because the mutable property can't be smart-cast; the null check
        // just above guards it.
        val selected = selectedInfo!!
        sendInfo(selected)
    }

}

private fun onShareSent(presenter: SwitchProjectShowHistoryPresenter, shared: Boolean) {
    presenter.view.showToastMsg("切换成功")
    presenter.view.dismissDialog()
}

/**
 * Leaves the dialog open so another entry can be picked.
 */
private fun onShareError(presenter: SwitchProjectShowHistoryPresenter, error: Throwable) {
    presenter.view.showToastMsg("切换失败")
}

/**
 * Errors unless a service exists and the info is one of the two supported types; otherwise it
 * sends the entry's id and applies the same rule: callback errorCode 0 plus JSON code 0 (missing
 * code counts as -1) emits true and completes, anything else errors with the server or callback
 * message.
 */
private fun sendInfoMaterial(info: Serializable, material: IShareMaterial?, it: Observer<in Boolean>) {
    if (material == null || (info !is DisplayingSpaceFileInfo && info !is DisplayingDesktopInfo)) {
        it.onError(Throwable("share material unavailable"))
        return
    }
    // Both branches differ only in the type that supplies id.
    if (info is DisplayingSpaceFileInfo) {
        material?.run {
            sendShareMaterial(info.id, object : ICallback<String> {
                override fun onSuccess(errorCode: Int, msg: String?, json: String?) {
                    if (errorCode == 0) {
                        val jsonObject = JSONConstructor.builder(json).build()
                        val code = jsonObject.optInt("code", -1)
                        val message = jsonObject.optString("message")
                        if (code == 0) {
                            it.onNext(true)
                            it.onComplete()
                        } else {
                            it.onError(Throwable(message))
                        }
                    } else {
                        it.onError(Throwable(msg))
                    }
                }

                override fun onError(errorCode: Int, msg: String?) {
                    it.onError(Throwable(msg))
                }
            })
        }
    } else if (info is DisplayingDesktopInfo) {
        // Desktop entry: same callback handling as the file branch above.
        material?.run {
            sendShareMaterial(info.id, object : ICallback<String> {
                override fun onSuccess(errorCode: Int, msg: String?, json: String?) {
                    if (errorCode == 0) {
                        val jsonObject = JSONConstructor.builder(json).build()
                        val code = jsonObject.optInt("code", -1)
                        val message = jsonObject.optString("message")
                        if (code == 0) {
                            it.onNext(true)
                            it.onComplete()
                        } else {
                            it.onError(Throwable(message))
                        }
                    } else {
                        it.onError(Throwable(msg))
                    }
                }

                override fun onError(errorCode: Int, msg: String?) {
                    it.onError(Throwable(msg))
                }
            })
        }
    }
}
