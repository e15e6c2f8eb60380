/*
 * Routes a notice's spaceUrl to a web page on click. The URL is passed unchanged as the "url"
 * extra, and only the destination route depends on the regex test.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.NoDoubleClickListener

import zenmeto.cn.xiaohui.cof.ben.MainMessageBean

class SpaceUrlClickListener(private val bean: MainMessageBean) : NoDoubleClickListener() {
    override fun noDoubleClick(view: View) {

        val url = bean.spaceUrl
        // Requires an http or https scheme, a "/doc/" segment, then "T=25" later, with no
        // whitespace anywhere.
        val regex = "(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*"
        var routePath = "/h5/webview"
        // Document urls open in ZenmeToWebActivity. Every other url opens in the generic webview.
        if (url.matches(regex.toRegex())){
            routePath = "/cloudaccount/ZenmeToWebActivity"
        }

        ARouter.getInstance().build(routePath)
                .withString("url",url)
                .navigation()
    }
}
