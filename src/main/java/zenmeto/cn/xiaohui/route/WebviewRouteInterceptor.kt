/*
 * Intercepts ARouter navigations whose URI starts with the h5 webview scheme prefix and reroutes
 * them. The target page is unwrapped from the url query parameter, and process reads the display
 * flags from that unwrapped URI. It can append the current user's token, company and chat server
 * id, then strips the flag parameters before the whitelist check. A whitelisted URL opens the
 * in-app webview and any other opens the whitelist page. Every matched route is interrupted after
 * the new navigation starts, so the original postcard never reaches its own destination, while
 * unmatched routes continue untouched.
 */
package zenmeto.cn.xiaohui.route

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import java.net.URLEncoder
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.viewmodel.DomainAccessService
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService

@Interceptor(priority = 3)
class WebviewRouteInterceptor : IInterceptor {
    companion object {
        const val tag = "WebviewRouteInterceptor"
    }

    override fun init(context: Context?) {
        LogUtils.v(tag, "WebviewRouteInterceptor has initialized , priority 3")
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        LogUtils.v(tag, "WebviewRouteInterceptor , priority : 3 , process!")
        // A null postcard or uri becomes the string "null" here, which fails the prefix test and
        // so continues.
        val uriStr = postcard?.uri.toString()
        if (!uriStr.startsWith("xiaohui://schemas.zenmeto.cn/h5/webview")) {
            //不是纯webview路由（包括没有协议的类型），不拦截
            LogUtils.v(tag, "不是纯webview路由（包括没有协议的类型），不拦截")
            callback?.onContinue(postcard)
            return
        }
        val buildUri = buildTargetUri(postcard?.uri)
        val title = buildUri?.getQueryParameter("title") ?: ""
        val needToken = buildUri?.getQueryParameter("need_token")?.toBoolean() ?: false
        val isExternal = buildUri?.getQueryParameter("is_external")?.toBoolean() ?: false
        val disableMore = buildUri?.getQueryParameter("disable_more")?.toBoolean() ?: false
        LogUtils.v(tag, "web view路由,拦截, url: $buildUri , title: $title")
        val fixUri = buildUri?.buildUpon()
        // Token, companyName and chatServerId go in raw for the builder to encode;
        // encodedCompanyName carries the URLEncoder form, which the builder encodes once more.
        if (needToken) {
            //是需要拼裝token等用户鉴权数据
            val currentUser = UserService.getInstance().currentUser
            val companyName = currentUser.companyName
            val token = currentUser.token
            val encodedCompanyName = URLEncoder.encode(companyName, "utf-8");
            fixUri?.appendQueryParameter("token", token)
                ?.appendQueryParameter("companyName", companyName)
                ?.appendQueryParameter(
                    "chatServerId",
                    ChatServerService.getInstance().currentChatServerId.toString()
                )
                ?.appendQueryParameter("encodedCompanyName", encodedCompanyName)
        }
        // Stripping runs after the auth parameters are added, so need_token and the other flags
        // vanish while token and company data stay.
        val finalUri = stripInternalParams(fixUri?.build())


        val serviceInstance = DomainAccessService.newInstance()
        // The encoded URL decides between the webview and the whitelist page, and the same encoded
        // form is what either page receives.
        if (serviceInstance.checkUrlInWhiteList(finalUri.toString())) {
            ARouter.getInstance().build("/h5/webview")
                .withString(
                    "url",
                    finalUri.toString()
                )
                .withString("title", title)
                .withBoolean("is_external", isExternal)
                .withBoolean("disableMore", disableMore)
                .navigation()
        } else {
            ARouter.getInstance()
                .build("/white/list/page")
                .withString("url", finalUri.toString())
                .navigation()
        }

        // Interrupting ends the original navigation; the webview or whitelist page has already
        // been started above.
        callback?.onInterrupt(null)
    }

    /**
     * Merges the wrapper's parameters into the wrapped URL: the inner URL keeps its own query and
     * every other outer parameter is appended after it, so a name present in both appears twice.
     */
    private fun buildTargetUri(uri: Uri?): Uri? {
        if (uri == null || uri.getQueryParameter("url") == null) {
            return null
        }
        val urlStr = uri.getQueryParameter("url")
        if (urlStr.isNullOrBlank()) {
            return null
        }
        val wrappedUriBuilder = Uri.parse(uri.getQueryParameter("url") ?: "").buildUpon()
        uri.queryParameterNames.forEach {
            if (it != "url") {
                wrappedUriBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
            }
        }
        return wrappedUriBuilder.build()
    }

    /**
     * Rebuilds the URI without need_token, title, is_external and disable_more, keeping scheme,
     * path and fragment. Each remaining name is re-added once with its first value, so repeated
     * parameters collapse; for example ?a=1&a=2&title=T becomes ?a=1.
     */
    private fun stripInternalParams(uri: Uri?): Uri? {
        if (uri == null) return null
        val queryParams = uri.queryParameterNames
        val baseUriBuilder = Uri.parse(uri.buildUpon().clearQuery().build().toString()).buildUpon()
        arrayListOf(
            "need_token",
            "title",
            "is_external",
            "disable_more",
        ).apply {
            queryParams.forEach {
                if (!contains(it)) {
                    baseUriBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
                }
            }
        }
        return baseUriBuilder.build()
    }
}
