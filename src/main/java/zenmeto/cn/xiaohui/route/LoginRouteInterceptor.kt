/*
 * Logs each navigation and always lets it go on unchanged. With priority 2 it runs after the
 * priority 1 mapping interceptor and before the higher-numbered interceptors in this package.
 */
package zenmeto.cn.xiaohui.route

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import zenmeto.cn.xiaohui.log.LogUtils

@Interceptor(priority = 2)
class LoginRouteInterceptor : IInterceptor {
    companion object {
        const val TAG = "RouteInterceptor"
    }

    override fun init(context: Context?) {
        LogUtils.v(TAG, "LoginRouteInterceptor has initialized , priority 2")

    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        LogUtils.v(TAG, "LoginRouteInterceptor , priority : 2 , process!")
        // Calling onContinue hands the postcard to the next interceptor. If the callback is null,
        // nothing is called.
        callback?.onContinue(postcard)
    }
}
