/*
 * Opens the user's space for the new-space URI. If the current chat server has no spaceApi, it
 * starts ZenmetoZoneActivity. Otherwise it builds a login URL under spaceApi and opens it through
 * /h5/webview. Both branches return false, and other URIs return true.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.ZenmetoZoneActivity

class NewCloudSpacePretreatment : MyPretreatmentService {
    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        val tempContext = context ?: XiaohuiApp.getApp()
        var nextIntercept = true
        val uriStr = postcard?.uri.toString()
        if (uriStr.startsWith("xiaohui://schemas.zenmeto.cn/cloud/new_space")) {
            // 显示我的空间
            nextIntercept = false
            val spaceApi = ChatServerService.getInstance().currentChatServer.spaceApi
            // An empty or null spaceApi opens ZenmetoZoneActivity instead. The route still counts
            // as handled because nextIntercept is already false.
            if (TextUtils.isEmpty(spaceApi)) {
                tempContext.startActivity(Intent(tempContext, ZenmetoZoneActivity::class.java))
                return nextIntercept
            }
            val urlBuilder = StringBuilder(spaceApi)
            // append "/" if it is missing
            urlBuilder.append(if (spaceApi.endsWith("/")) "" else "/")
            urlBuilder.append("login?need_toolbar=false")
            val loginUrl = urlBuilder.toString()
            ARouter.getInstance().build("/h5/webview")
                .withString("url", loginUrl)
                .navigation()
        }
        return nextIntercept
    }


}
