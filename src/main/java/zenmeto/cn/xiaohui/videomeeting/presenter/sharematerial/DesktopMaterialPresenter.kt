/*
 * Presenter for a list of the user's desktop materials: it loads the list and shares or unshares
 * an item, turning each callback-based IShareMaterial call into an Observable that runs on the io
 * scheduler and is observed on the Android main thread. Each result updates the item's addShare
 * flag, shows a toast or calls shareMaterialCallback, and asks the view to redraw that position.
 * Every subscription is added to disposables from BasePresenterImpl. Share calls go through the
 * lazily cached service, while loading and unsharing look up MeetingService on each call.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.bean.DesktopMaterialInfo
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import org.json.JSONArray

class DesktopMaterialPresenter(view : DesktopMaterialProtocol.View) :
    BasePresenterImpl<DesktopMaterialProtocol.View>(view) ,
    DesktopMaterialProtocol.Presenter {


    companion object {
        const val TAG ="DesktopMaterialPresenter"
    }

    /**
     * The JVM getter gets its own name so it differs from getMaterialService() below. Kotlin's
     * lazy keeps the first result, null included, for the presenter's lifetime.
     */
    @get:JvmName("lazyMaterialService")
    private val materialService : IShareMaterial? by lazy {getShareMaterialService()}
    private fun onUnshareSuccess(
        desktopMaterialInfo: DesktopMaterialInfo,
        position: Int,
        bool: Boolean
    ) {
        view.dismissLoading()
        view.showToastMsg("取消共享成功")
        desktopMaterialInfo.addShare = false
        view.notifyItemChanged(position)
    }

    /**
     * On a failed unshare the item is set back to shared and redrawn, the opposite of what
     * onShareMyDesktopFailure does.
     */
    private fun onUnshareFailure(
        desktopMaterialInfo: DesktopMaterialInfo,
        position: Int,
        throwable: Throwable
    ) {
        view.dismissLoading()
        view.showToastMsg("取消共享失败")
        desktopMaterialInfo.addShare = true
        view.notifyItemChanged(position)
    }

    private fun getMaterialService(): IShareMaterial? {
        return materialService
    }

    /**
     * unsafeCreate hands the subscriber's Observer straight to sendShareDesktop, so the callback
     * below signals it directly. before is false for shareMyDesktop and true for
     * shareMaterialToPresenter.
     */
    private fun createShareObservable(desktopMaterialInfo: DesktopMaterialInfo,before:Boolean): Observable<Boolean> {

        return Observable.unsafeCreate{
            sendShareDesktop(desktopMaterialInfo,before,it)
        }

    }

    private fun sendShareDesktop(
        desktopMaterialInfo: DesktopMaterialInfo,
        before: Boolean,
        emitter: Observer<in Boolean>
    ) {
        // If the service is null no request is sent and the Observer gets no event, so the
        // subscriber waits without an outcome. Success needs callback code 0 and JSON "code" 0; a
        // missing "code" counts as -1 and fails with the JSON "message".
        getMaterialService()?.sendMyShareDesktopToShareList(desktopMaterialInfo.id.toString(),before,object :ICallback<String?>{
            override fun onError(code: Int, msg: String?) {
                emitter.onError(Throwable(msg))
            }

            override fun onSuccess(code: Int, msg: String?, result: String?) {
                if (code == 0) {
                    var json = JSONConstructor.builder(result).build()
                    var remoteCode = json.optInt("code",-1)
                    var message = json.optString("message")
                    if (remoteCode == 0) {
                        emitter.onNext(true)
                        emitter.onComplete()
                    } else {
                        emitter.onError(Throwable(message))
                        return
                    }
                } else {
                    emitter.onError(Throwable(msg))
                }
            }
        })
    }

    /**
     * Reads the service from MeetingService on every call, unlike the cached materialService.
     */
    fun getShareMaterialService(): IShareMaterial? {

        return MeetingService.getInstance().shareMaterialService
    }

    override fun loadData() {
        // When getShareMaterialService() returns null nothing is loaded and showData is never
        // called.
        getShareMaterialService()?.let { material ->  Observable.unsafeCreate<List<DesktopMaterialInfo>> {
                emitter:Observer<in List<DesktopMaterialInfo>> ->
            fetchMyShareDesktopList(material,emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({showLoadedData(it)},{showEmptyData(it)})
            .apply { disposables.add(this) }
        }
    }

    /**
     * The callback code is not checked here, so the outcome depends on the body. A "data" array
     * becomes the list; without it, a non-blank "message" becomes the error; a null body or a
     * blank message falls through to an error with the callback's msg. Example: {"message":"none"}
     * fails with "none", while {"data":[]} emits an empty list.
     */
    private fun fetchMyShareDesktopList(material: IShareMaterial, emitter: Observer<in List<DesktopMaterialInfo>>) {
        material.getMyShareDesktopList(object : ICallback<String?> {
            override fun onError(code: Int, msg: String?) {
                emitter.onError(Throwable(msg))
            }

            override fun onSuccess(code: Int, msg: String?, result: String?) {
                if (result != null) {
                    var json = JSONConstructor.builder(result).build()
                    var reArray: JSONArray? = json.optJSONArray("data")
                    if (reArray != null) {
                        var desktopMaterialInfos: List<DesktopMaterialInfo>  =
                            GsonUtil.jsonToList(
                                reArray.toString(),
                                DesktopMaterialInfo::class.java
                            )
                        emitter.onNext(desktopMaterialInfos)
                        emitter.onComplete()
                        return
                    } else {
                        var message = json.optString("message")
                        if (StringUtils.isNotBlank(message)) {
                            emitter.onError(Throwable(message))
                            return
                        }
                    }
                }
                emitter.onError(Throwable(msg))
            }
        })
    }

    private fun showLoadedData(it: List<DesktopMaterialInfo>) {
        view.showData(it)
    }

    /**
     * Errors from loadData end here: the view just gets an empty list and the throwable is not
     * shown.
     */
    private fun showEmptyData(it: Throwable) {
        view.showData(emptyList())
    }

    /**
     * Shows a loading indicator before the request, and the result handlers dismiss it. Nothing
     * happens when the cached service is null.
     */
    override fun shareMyDesktop(desktopMaterialInfo: DesktopMaterialInfo, position: Int) {
        getMaterialService()?.let {
            view.showLoading("")
            createShareObservable(desktopMaterialInfo,false)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onShareMyDesktopSuccess(desktopMaterialInfo, position, it) },
                    { onShareMyDesktopFailure(desktopMaterialInfo, position, it) })
                .apply { disposables.add(this) }
        }
    }

    /**
     * Uses a fresh service lookup and passes it to removeShareDesktop, so the request runs on the
     * io thread.
     */
    override fun unShareMyDesktop(desktopMaterialInfo: DesktopMaterialInfo, position: Int) {
        getShareMaterialService()?.let {  material ->
            view.showLoading("")
            Observable.unsafeCreate<Boolean> {
                removeShareDesktop(material,desktopMaterialInfo,it)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onUnshareSuccess(desktopMaterialInfo, position, it) }, {
                    onUnshareFailure(
                        desktopMaterialInfo,
                        position,
                        it
                    )
                })
                .apply { disposables.add(this) }
        }

    }

    private fun removeShareDesktop(
        material: IShareMaterial,
        desktopMaterialInfo: DesktopMaterialInfo,
        emitter: Observer<in Boolean>
    ) {
        // Same rule as sendShareDesktop: the callback code and the JSON "code" must both be 0.
        material.removeMyShareDesktopFromShareList(desktopMaterialInfo.id.toString(),object :ICallback<String?>{
            override fun onError(code: Int, msg: String?) {
                emitter.onError(Throwable(msg))
            }

            override fun onSuccess(code: Int, msg: String?, result: String?) {
                if (code == 0) {
                    var json = JSONConstructor.builder(result).build()
                    var remoteCode = json.optInt("code",-1)
                    var message = json.optString("message")
                    if (remoteCode == 0) {
                        emitter.onNext(true)
                        emitter.onComplete()
                    } else {
                        emitter.onError(Throwable(message))
                        return
                    }
                } else {
                    emitter.onError(Throwable(msg))
                }
            }
        })
    }

    /**
     * Marks the item shared only after the server confirms, then redraws its row.
     */
    private fun onShareMyDesktopSuccess(
        desktopMaterialInfo: DesktopMaterialInfo,
        position: Int,
        bool: Boolean
    ) {
        view.dismissLoading()
        view.showToastMsg("共享成功")
        desktopMaterialInfo.addShare = true
        view.notifyItemChanged(position)
    }

    private fun onShareMyDesktopFailure(
        desktopMaterialInfo: DesktopMaterialInfo,
        position: Int,
        throwable: Throwable
    ) {
        view.dismissLoading()
        view.showToastMsg("共享失败")
        desktopMaterialInfo.addShare = false
        view.notifyItemChanged(position)
    }

    /**
     * Unlike shareMyDesktop, this shows no loading indicator and sends the outcome to
     * shareMaterialCallback. It also runs when materialService is null, and then neither handler
     * is called.
     */
    override fun shareMaterialToPresenter(data: DesktopMaterialInfo, position: Int) {
        createShareObservable(data,true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({onShareToPresenterSuccess(data,position,it)},{
                onShareToPresenterFailure(data,position,it)
            }).apply { disposables.add(this) }
    }

    private fun onShareToPresenterFailure(
        data: DesktopMaterialInfo,
        position: Int,
        throwable: Throwable
    ) {
        // A failed switch marks the item unshared, whatever its previous state.
        data.addShare = false
        view.shareMaterialCallback(false, "切换失败")
        view.notifyItemChanged(position)
    }

    private fun onShareToPresenterSuccess(data: DesktopMaterialInfo, position: Int,it :Boolean) {
        data.addShare = true
        view.shareMaterialCallback(true, "切换成功")
        view.notifyItemChanged(position)
    }
}
