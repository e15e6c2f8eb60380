/*
 * Runs as a priority-5 routing interceptor that catches bluetooth punch-card URIs and sends them
 * to the in-app /oa/bluetooth_punch_card page, passing the url, title and host taken from the
 * query string. When need_token is true and the target URL passes the domain whitelist, the
 * current token, company name and chat server id are appended first. The original navigation is
 * then interrupted; every other URI continues down the chain unchanged.
 */
package zenmeto.cn.xiaohui.route

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter

import java.net.URLDecoder
import java.net.URLEncoder

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.viewmodel.DomainAccessService
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.StringUtils

@Interceptor(priority = 5)
class BlueToothRouteInterceptor : IInterceptor {

    companion object {
        const val TAG: String = "BlueToothRouteInterceptor"
    }

    override fun init(context: Context?) {
        LogUtils.v(TAG, "BlueToothRouteInterceptor has initialized , priority 5")
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        LogUtils.v(TAG, "BlueToothRouteInterceptor , priority : 5 , process!")

        // A null postcard or uri becomes the text null here, which fails the prefix test and falls
        // through to onContinue.
        val full: String = postcard?.uri.toString()
        if (full.startsWith("app://schemas.company.example/oa/bluetooth_punch_card")) {
            var targetUrl: String = postcard?.uri?.getQueryParameter("url") ?: ""
            val title: String = postcard?.uri?.getQueryParameter("title") ?: ""
            val isNeedToken: String? = postcard?.uri?.getQueryParameter("need_token")
            // A missing need_token means false; otherwise toBoolean is true only for true in any
            // letter case, so values such as 1 or yes give false.
            val needToken = if (isNeedToken == null) {
                false
            } else {
                isNeedToken.toBoolean()
            }
            val host: String = postcard?.uri?.getQueryParameter("host") ?: ""


            LogUtils.v(TAG, "蓝牙打卡 路由,拦截, url: $targetUrl , title: $title")

            // Both conditions must hold; a URL outside the whitelist is forwarded untouched even
            // when a token is requested.
            if (needToken && DomainAccessService.newInstance().checkUrlInWhiteList(targetUrl)){
                val companyName = ChatServerService.getInstance().currentChatServer.companyName
                targetUrl = StringUtils.appendUri(targetUrl, "token=${UserService.getInstance().currentUserToken}")
                targetUrl = StringUtils.appendUri(targetUrl, "companyName=$companyName")
                targetUrl = StringUtils.appendUri(targetUrl, "chatServerId=${ChatServerService.getInstance().currentChatServerId}")
                // The company name is also added URL-encoded under its own parameter, joined with
                // a literal ampersand instead of through appendUri.
                targetUrl += "${"&"}encodedCompanyName=${URLEncoder.encode(companyName,"utf-8")}"//防止特殊字符出现问题
            }

            //去蓝牙打卡页面
            ARouter.getInstance()
                    .build("/oa/bluetooth_punch_card")
                    .withString("url", targetUrl)
                    .withString("title", title)
                    .withString("host", host)
                    .navigation()
            // Passing null to onInterrupt stops the original route after the new navigation has
            // already been started.
            callback?.onInterrupt(null)

        } else {
            LogUtils.v(TAG, "不是蓝牙打卡 BlueToothRouteInterceptor（包括没有协议的类型），不拦截")
            callback?.onContinue(postcard)
        }
    }
}
