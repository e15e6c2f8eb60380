/*
 * Loads a list of projection-screen materials and adds or removes single items from a share list
 * through the meeting service's share-material service, then reports the outcome to the view. Each
 * method wraps a callback-based service request in an Observable, subscribes on the io scheduler,
 * delivers results on the main thread and adds the subscription to the presenter's disposables.
 * loadData turns the reply's "data" array into a list. share and unShare require both the callback
 * code and the body "code" to be 0, then set materialInfo.addShare and ask the view to redraw the
 * given position.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.bean.ProjectionScreenMaterialInfo
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService

class ProjectionScreenMaterialPresenter(view: ProjectionScreenMaterialProtocol.View) : BasePresenterImpl<ProjectionScreenMaterialProtocol.View>(view), ProjectionScreenMaterialProtocol.Presenter {


    /**
     * Errors never reach the view as messages: any failure, including a reply without a "data"
     * array, ends in showData with an empty list, so an empty screen can mean either no materials
     * or a failed request.
     */
    override fun loadData() {
        // If the share-material service is not available, the method returns without touching the
        // view.
        val shareMaterialService = MeetingService.getInstance().shareMaterialService ?: return

        // The emitter passed by unsafeCreate is the subscribing observer itself, so every branch
        // of the callback must end with exactly one terminal call, onComplete or onError.
        val disposable = Observable.unsafeCreate<List<ProjectionScreenMaterialInfo>> { emitter ->
            shareMaterialService.getMyShareProjectScreenList(object : ICallback<String> {
                override fun onError(code: Int, message: String?) {
                    emitter.onError(Throwable(message))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    // A null payload is treated as a failure and carries the callback's message.
                    if (data != null) {
                        val jsonObject = JSONConstructor.builder(data).build()
                        // optJSONArray returns null when "data" is missing or is not an array, and
                        // that case goes to the error branch below.
                        val jsonArray = jsonObject.optJSONArray("data")
                        if (jsonArray != null) {
                            val shareAppInfoList: List<ProjectionScreenMaterialInfo> = GsonUtil.jsonToList(jsonArray.toString(), ProjectionScreenMaterialInfo::class.java)

                            emitter.onNext(shareAppInfoList)
                            emitter.onComplete()
                        } else {
                            // The body's message takes priority, and the callback message is the
                            // fallback. Example: a body of {"code":1} has no "message", optString
                            // gives an empty string, isNotBlank is false, so the callback's
                            // message is used.
                            val msg = jsonObject.optString("message")
                            if (StringUtils.isNotBlank(msg)) {
                                emitter.onError(Throwable(msg))
                            } else {
                                emitter.onError(Throwable(message))
                            }
                        }
                    } else {
                        emitter.onError(Throwable(message))
                    }

                }
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { view.showData(it) }
                ) { view.showData(emptyList()) };

        // Registering the subscription lets the presenter dispose of it, which stops late
        // callbacks from reaching a view that is gone.
        disposables.add(disposable)
    }

    /**
     * Flips one material into the share list. The view row at position is redrawn whether the
     * request succeeds or fails.
     */
    override fun share(materialInfo: ProjectionScreenMaterialInfo, position: Int) {
        val shareMaterialService = MeetingService.getInstance().shareMaterialService ?: return
        // The loading indicator is shown before the request, and both subscriber branches dismiss
        // it.
        view.showLoading("")
        disposables.add(Observable.unsafeCreate<Boolean> { emitter ->
            shareMaterialService.sendMyShareProjectScreenToShareList(materialInfo.id.toString(), object : ICallback<String> {
                override fun onError(code: Int, message: String?) {
                    emitter.onError(Throwable(message))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    // Success needs two checks: the transport code and the JSON body code. Because
                    // the default is -1, a body without "code" counts as a failure. Example:
                    // {"code":0} succeeds, and {} gives bodyCode -1 and an error whose message is
                    // empty.
                    if (code == 0) {
                        val jsonObject = JSONConstructor.builder(data).build()
                        val bodyCode = jsonObject.optInt("code", -1)
                        val msg = jsonObject.optString("message")
                        if (bodyCode == 0) {
                            emitter.onNext(true)
                            emitter.onComplete()
                        } else {
                            emitter.onError(Throwable(msg))
                        }
                    } else {
                        emitter.onError(Throwable(message))
                    }
                }
            })
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bResult ->
                    view.dismissLoading()
                    view.showToastMsg("共享成功")
                    // The flag is changed only in the subscriber, on the main thread, just before
                    // the row refresh that reads it.
                    materialInfo.addShare = true
                    view.notifyItemChanged(position)
                }) {
                    view.dismissLoading()
                    view.showToastMsg("共享失败")
                    // On failure the flag is set to false, whatever its value was before.
                    materialInfo.addShare = false
                    view.notifyItemChanged(position)
                })
    }

    /**
     * Mirrors share but calls the remove request and inverts the flag: false after success, true
     * after failure.
     */
    override fun unShare(materialInfo: ProjectionScreenMaterialInfo, position: Int) {
        val shareMaterialService = MeetingService.getInstance().shareMaterialService ?: return
        view.showLoading("")
        disposables.add(Observable.unsafeCreate<Boolean> { emitter ->
            shareMaterialService.removeMyShareProjectScreenFromShareList(materialInfo.id.toString(), object : ICallback<String> {
                override fun onError(code: Int, message: String?) {
                    emitter.onError(Throwable(message))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    if (code == 0) {
                        val jsonObject = JSONConstructor.builder(data).build()
                        val bodyCode = jsonObject.optInt("code", -1)
                        val msg = jsonObject.optString("message")
                        if (bodyCode == 0) {
                            emitter.onNext(true)
                            emitter.onComplete()
                        } else {
                            emitter.onError(Throwable(msg))
                        }
                    } else {
                        emitter.onError(Throwable(message))
                    }
                }
            })
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bResult ->
                    view.dismissLoading()
                    view.showToastMsg("取消共享成功")
                    materialInfo.addShare = false
                    view.notifyItemChanged(position)
                }) {
                    view.dismissLoading()
                    view.showToastMsg("取消共享失败")
                    materialInfo.addShare = true
                    view.notifyItemChanged(position)
                })
    }


}
