/*
 * Catches notice-board links under the app's scheme, opens the notice board page with from_home
 * set to true, and interrupts the original navigation. All other navigations continue unchanged.
 * It runs at priority 4, after the lower-numbered interceptors.
 */
package zenmeto.cn.xiaohui.route

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import zenmeto.cn.xiaohui.log.LogUtils

/**
 * 公告栏
 */
@Interceptor(priority = 4)
class NoticeBoardRouteInterceptor : IInterceptor {
    companion object {
        const val TAG = "NoticeBoardRouteInterceptor"
    }

    private var context: Context? = null

    override fun init(context: Context?) {
        LogUtils.v(TAG, "NoticeBoardRouteInterceptor has initialized , priority 4")
        this.context = context
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        LogUtils.v(TAG, "NoticeBoardRouteInterceptor , priority : 3 , process!")
        // The match is made on the full uri text, so plain paths without the scheme never match. A
        // null uri becomes the text "null" and continues.
        if (postcard?.uri.toString()
                .startsWith("xiaohui://schemas.zenmeto.cn/index/notice_board")
        ) {

            LogUtils.v(TAG, "NoticeBoardRouteInterceptor 路由,拦截")
            // A fresh route is built instead of reusing the postcard, so the link's query
            // parameters are not carried over.
            ARouter.getInstance().build("/index/notice_board").withBoolean("from_home",true).navigation()
            // Interrupting after the new navigation means only the page opened above is shown.
            callback?.onInterrupt(null)
        } else {
            LogUtils.v(TAG, "不是公告栏（包括没有协议的类型），不拦截")
            callback?.onContinue(postcard)
        }

    }

}
