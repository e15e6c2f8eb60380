/*
 * Rewrites a navigation's path through a table of source and target paths, at priority 1. The
 * first entry whose key matches the path replaces it. Whether or not anything matched, the
 * postcard then continues exactly once down the chain.
 */
package zenmeto.cn.xiaohui.route

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import zenmeto.cn.xiaohui.log.LogUtils

@Interceptor(priority = 1)
class MappingRouteInterceptor : IInterceptor {
    companion object {
        const val TAG = "RouteInterceptor"
    }

    /**
     * Maps a scheme-less source path to the path that replaces it.
     */
    private val routeMappings: MutableMap<String, String> = mutableMapOf()

    override fun init(context: Context?) {
        LogUtils.v(TAG, "MappingRouteInterceptor has initialized , priority 1")
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        LogUtils.v(TAG, "MappingRouteInterceptor , priority : 1 , process!")
        // When either the postcard or the callback is null, the chain is neither continued nor
        // interrupted.
        postcard?.let { cardItemData ->
            callback?.let { cb ->
                applyMapping(cardItemData, cb)
            }
        }
    }

    private fun applyMapping(postcard: Postcard, callback: InterceptorCallback) {
        for ((k, v) in routeMappings) {
            // When the path carries the app's scheme and host, the key gets the same prefix before
            // the comparison. For example, key /a/b matches both /a/b and that prefix followed by
            // /a/b.
            val resultUri = if (postcard.path.startsWith("xiaohui://schemas.zenmeto.cn")) {
                "xiaohui://schemas.zenmeto.cn$k"
            } else {
                k
            }
            if (resultUri == postcard.path) {
                postcard.path = v
                LogUtils.v(TAG, "$k change to $v")
                // Returning here keeps the final onContinue from running a second time.
                callback.onContinue(postcard)
                return
            }

        }
        callback.onContinue(postcard)
    }
}
