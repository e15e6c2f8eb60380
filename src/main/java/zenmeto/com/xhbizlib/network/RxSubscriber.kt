/*
 * Base Observer that turns a failed stream into callbacks. Code 1000 goes to onDataNotFound; every
 * other error becomes a code and a description for the abstract onError(code, desc), and onFinally
 * follows. The subscribe and complete hooks are empty, so subclasses override only what they need.
 */
package zenmeto.com.xhbizlib.network

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * <p>
 *     <b>消息订阅</b>
 * </p>
 **/
abstract class RxSubscriber<T> : Observer<T>{

    override fun onSubscribe(d: Disposable) {

    }

    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        var code: Int
        var desc: String?

        if(e is RxThrowable){

            when(e.errorCode){
                1000 -> {
                    onDataNotFound()
                }
                -9999 -> {
                    code = -9999
                    desc = e.localizedMessage
                    onError(code, desc!!)
                }
                else -> {
                    code = e.errorCode
                    desc = e.errorDescription
                    onError(code, desc!!)
                }
            }
        } else {
            // Any other throwable is reported as code -9999 with its localizedMessage, or blank if
            // that is null.
            code = -9999
            desc = e.getLocalizedMessage()
            onError(code, desc ?: "")
        }

        // Runs after every error branch, including 1000, but never on onComplete.
        onFinally()

    }

    open fun onDataNotFound() {

    }

    abstract fun onError(code: Int, desc: String)

    open fun onFinally(){

    }
}
