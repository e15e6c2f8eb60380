/*
 * Wraps the paged message request in an RxJava Observable for the presenter. Each subscription
 * posts a new request to the message host; the response code then decides whether the observer
 * gets the parsed list or an error.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.presenter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import io.reactivex.Observable
import zenmeto.cn.xiaohui.im.yespmpnotice.bean.YesPMPMessage
import zenmeto.cn.xiaohui.im.yespmpnotice.bean.YesPMPMessageResponse
import zenmeto.cn.xiaohui.im.yespmpnotice.constant.YesPMPUrlConstant
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest

class YesPMPNoticeRepository(val context: Context) {

    companion object {
        private const val CHAT_REPOSITORY_TAG = "IMChatRepository"

        /**
         * Builds a new repository each time it is called and keeps no shared instance.
         */
        fun get(context: Context): YesPMPNoticeRepository {
            return YesPMPNoticeRepository(context)
        }
    }

    /**
     * 获取用户内容管理消息
     */
    fun getUserYesPMPDataByPage(yespmpToken : String, id : Int, pageSize : Int): Observable<List<YesPMPMessage>> {
        // The request runs inside create, so nothing is sent until subscription. Only onNext or
        // onError is ever emitted, and onComplete is never called.
        return Observable.create<List<YesPMPMessage>> { observer ->
            HotTubRestRequest.build()
                    .host(YesPMPUrlConstant.getYespmpMessageHost())
                    .contentType(JsonRestRequest.jsonType)
                    .url("/YespmpWeb/getUserMessage")
                    .param("xhToken", yespmpToken)
                    .param("id", id)
                    .param("pageSize", pageSize)
                    .success {
                        // A response reaching the success callback is turned into an error that
                        // carries the response message.
                        observer.onError(Throwable(it.message()))
                    }
                    .fail {
                        when (it.code()) {
                            1 -> {
                                // Code 1 parses the data object as YesPMPMessageResponse and emits
                                // its list, whose last id the presenter uses for the next page.
                                observer.onNext(GsonUtils.fromJson(it.optJSONObject("data")?.toString(), YesPMPMessageResponse::class.java).list)
                            }
                            else -> {
                                // Any other code becomes an error with the response message, which
                                // the presenter forwards to loadDataFailed.
                                observer.onError(Throwable(it.message()))
                            }
                        }
                    }
                    .post()
        }

    }
}
