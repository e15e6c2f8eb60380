/*
 * Fetches the current meeting's info from the share-material service as an RxJava Observable.
 * getSubjectObservable wraps the callback-based getMeetingInfo call, and fetchMeetingInfo turns
 * each reply into a MeetingInfo or a XiaohuiException, updating the MeetingContext instance, when
 * one exists, on success.
 */
package zenmeto.cn.xiaohui.videomeeting.repository

import com.lanvalor.xhcommonlib.utils.GsonUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.utils.XiaohuiException
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext

class MeetingRespository {
    companion object {
        /**
         * No scheduler is applied, and onSubscribe gets an empty disposable, so disposing a
         * subscription does not cancel a service request already made.
         */
        @JvmStatic
        fun getSubjectObservable(shareMaterialService: IShareMaterial): Observable<MeetingInfo> =
            Observable.unsafeCreate<MeetingInfo> { observer ->
                observer.onSubscribe(Disposables.empty())
                fetchMeetingInfo(
                    shareMaterialService,
                    observer
                )
            }

        private fun fetchMeetingInfo(
            shareMaterialService: IShareMaterial,
            emitter: Observer<in MeetingInfo>
        ) {
            shareMaterialService.getMeetingInfo(object : ICallback<String> {
                override fun onSuccess(code: Int, message: String?, data: String?) {
                    if (code == 0) {
                        // The whole data string is read twice: once for its "code" and "message",
                        // then as the MeetingInfo itself, so MeetingInfo maps from the top-level
                        // object.
                        val json = JSONConstructor.builder(data).build()
                        val errorCode = json.optInt("code", -1)
                        val error = json.optString("message")
                        if ((errorCode == 0) && (StringUtils.isNotBlank(data))) {
                            GsonUtil.gsonToBean(data, MeetingInfo::class.java)?.apply {
                                // The context is updated before onNext, so subscribers already
                                // find the new info in it; if gsonToBean returns null, apply is
                                // skipped and the elvis reports code -1.
                                MeetingContext.getInstanceOrNull()?.update(this)
                                emitter.onNext(this)
                                emitter.onComplete()
                            } ?: emitter.onError(XiaohuiException(-1, "meeting not found"))
                        } else {
                            emitter.onError(XiaohuiException(errorCode, error))
                        }
                    } else {
                        emitter.onError(XiaohuiException(code, message))
                    }
                }

                override fun onError(code: Int, message: String?) {
                    emitter.onError(Throwable(message))
                }
            })
        }
    }
}
