/*
 * Wraps one of two share-material service calls in an RxJava Observable that emits a single true
 * and completes when both the service callback and the server reply report success, and signals an
 * error otherwise. getMaterialPresenterObservable builds the Observable, and the request only
 * starts when it is subscribed, so each subscription issues its own call.
 */
@file:JvmName("BaseShareMaterialProtocolKt")

package zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial

import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial

/**
 * The send flag picks the call: false uses fristOpenDesktopMaterial and true uses
 * sendShareMaterial, and both replies are parsed the same way. If material is null no call is
 * made, and the emitter never receives an event.
 */
private fun emitShareResult(
    send: Boolean,
    material: IShareMaterial?,
    outerId: String,
    emitter: ObservableEmitter<Boolean>
) {
    if (!send) {
        material?.fristOpenDesktopMaterial(outerId, object : ICallback<String?> {
                override fun onError(code: Int, msg: String?) {
                    Log.e("SwitchDesktopPresenter", msg)
                    emitter.onError(Throwable(msg))
                }

                override fun onSuccess(code: Int, msg: String?, result: String?) {
                    // Success needs the callback code and the server's JSON "code" both to be 0. A
                    // missing "code" reads as -1, so a reply like {"message":"busy"} ends in an
                    // error carrying "busy".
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
    } else {
        material?.sendShareMaterial(outerId, object : ICallback<String?> {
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
}

fun getMaterialPresenterObservable(
    material: IShareMaterial?,
    outerId: String,
    send: Boolean
): Observable<Boolean> {
    return Observable.create{
        emitter:ObservableEmitter<Boolean> ->
        emitShareResult(send,material,outerId,emitter)

    }
}
