/*
 * Dispatches errors the same way as RxSubscriber but also forwards RxThrowable.extra to the
 * three-argument onError, so a handler can see context attached to the failure. Code 1000 goes to
 * onDataNotFound instead, and onFinally runs after every error branch but not on completion.
 */
package zenmeto.com.xhbizlib.network

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * <p>
 *     <b>消息订阅</b>
 *     在[RxSubscriber]的基础上增加了额外[Any]传递错误上下文等额外信息
 * </p>
 **/
abstract class RxSubscriberPlus<T> : Observer<T>{

    override fun onSubscribe(d: Disposable) {

    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        val code: Int
        val desc: String?

        if(e is RxThrowable){

            when(e.errorCode){
                1000 -> {
                    onDataNotFound()
                }
                -9999 -> {
                    code = -9999
                    // For -9999 the text comes from localizedMessage rather than errorDescription.
                    desc = e.localizedMessage

                    onError(code, desc!!, e.extra)
                }
                else -> {
                    code = e.errorCode
                    desc = e.errorDescription

                    onError(code, desc ?: "", e.extra)
                }
            }
        } else {
            code = -9999
            desc = e.getLocalizedMessage()

            // A plain throwable carries no extra, so null is passed.
            onError(code, desc ?: "", null)
        }

        // Runs after every error branch, including 1000.
        onFinally()

    }

    open fun onDataNotFound() {

    }

    /**
     * 请求出错
     * @param code [RxThrowable.getErrorCode]
     * @param desc [RxThrowable.getErrorDescription]
     * @param extra 额外传递的上下文等信息
     */
    abstract fun onError(code: Int, desc: String, extra: Any? = null)

    open fun onFinally(){

    }
}
