/*
 * Opens a notice's space link when it is tapped, choosing between two router pages by matching the
 * URL against patterns. A plain link goes straight to ARouter with the URL as the "url" extra. A
 * URL that matches the praise-detail pattern first asks TemplateService for link parameters. On
 * success, the response's fields are appended to the URL before routing. On failure, or if the
 * built URI is rejected, a toast shows the invalid-URL string.
 */
package zenmeto.cn.xiaohui.noticeboard

import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.NoDoubleClickListener

import java.net.URISyntaxException
import java.util.LinkedList

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.user.TemplateService
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse

class LinkParamClickListener(private val bean: MainMessageBean) : NoDoubleClickListener() {

    override fun noDoubleClick(view: View) {

        // The `!!` throws a NullPointerException if the bean has no spaceUrl, so a bean must carry
        // a URL before this listener is clicked.
        val url = bean.spaceUrl!!
        var s = if (url.matches(("(http|https):\\/\\/\\S*/doc/\\S*T=25\\S*").toRegex()))
            "/cloudaccount/ZenmeToWebActivity"
        else
            "/h5/webview"
        if (url.matches(("(http|https):\\/\\/\\S*/shop/praise/detail\\S*productId\\S*").toRegex())) {
            // Splitting on "?" always yields at least one element, so split[0] (the part before
            // the query) is safe to read.
            val split = url.split("\\?".toRegex()).toTypedArray()
            if (!TextUtils.isEmpty(split[0])) {
                // Captures the route in a val so that the asynchronous callback uses the value
                // chosen at click time.
                val finalS = s
                TemplateService.getInstance().getLinkParam({ data ->
                    navigateWithResponseParams(url, finalS, data)
                }, { code, msg ->
                    showInvalidUrlToast(code, msg)
                })
            }
        } else {
            ARouter.getInstance().build(s).withString("url", url).navigation()
        }
    }

    companion object {
        private fun navigateWithResponseParams(url: String, routePath: String, data: JsonRestResponse) {
            // Builds "key=value" strings in the response's key order and skips the status fields
            // "code" and "message". For example, {code, message, token:"a"} yields ["token=a"].
            // These are handed to StringUtils.append with "&" and then to appendUri on the
            // original URL.
            val keyIterator: Iterator<String> = data.keys()
            val keyList = LinkedList<String>()

            for (key in keyIterator) {
                if ("code" == key || "message" == key)
                    continue
                keyList.add(key + "=" + data.optString(key))
            }
            try {
                val uri = StringUtils.appendUri(url, StringUtils.append("&", *keyList.toTypedArray()))
                ARouter.getInstance().build(routePath).withString("url", uri).navigation()
            } catch (e: URISyntaxException) {
                ToastUtils.showShort(R.string.shop_invalid_url)
            }

        }

        /**
         * code and msg are not read; every failure shows the same toast.
         */
        private fun showInvalidUrlToast(code: Int, msg: String?) {
            ToastUtils.showShort(R.string.shop_invalid_url)
        }
    }
}
