/*
 * Contract for handling a tapped url; the result may be a cancellable Disposable or null.
 */
package zenmeto.cn.xiaohui.im.processor

import android.app.Activity
import io.reactivex.disposables.Disposable

interface IWebUrlClickProcessor {
    fun onProcess(activity: Activity?, url: String) : Disposable?
}
