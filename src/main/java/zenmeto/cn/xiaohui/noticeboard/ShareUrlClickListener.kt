/*
 * Opens a shared URL in an in-app web page when it is clicked. URLs matching the /doc/ pattern
 * with T=25 use ZenmeToWebActivity, and all others use /h5/webview.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.NoDoubleClickListener

class ShareUrlClickListener(private val shareUrl: String) : NoDoubleClickListener() {

    override fun noDoubleClick(view: View) {
        var s = "/h5/webview"
        val regex = "(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*"
        if (shareUrl.matches(regex.toRegex())) {
            s = "/cloudaccount/ZenmeToWebActivity"
        }
        ARouter.getInstance().build(s)
                .withString("url", shareUrl)
                .navigation()
    }


}
