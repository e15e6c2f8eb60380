/*
 * Takes two fixed URI prefixes. The help prefix opens the shared /h5/webview route on a
 * help-center page with title and toolbar options. The notification-settings prefix hands off to
 * CheckNotificationOn. Taken routes return false and all other routes return true.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

import zenmeto.cn.xiaohui.common.notification.CheckNotificationOn

class HelpCenterPretreatment : MyPretreatmentService {
    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        var nextIntercept = true
        // A null postcard gives the string "null", which matches neither prefix, so the method
        // returns true.
        val uriStr = postcard?.uri.toString()
        if (uriStr.startsWith("xiaohui://schemas.zenmeto.cn/me/help")) {
            nextIntercept = false
            ARouter.getInstance().build("/h5/webview")
                    .withString("url", "https://helpcenter.example/?need_status=false&hide_progress_bar=true&need_toolbar=false")
                    .withString("title", "帮助中心")
                    .withBoolean("disableMore", false)
                    .navigation()

        }  else if( uriStr.startsWith("xiaohui://schemas.zenmeto.cn/goto_system_setting/msg_notice")){
            nextIntercept = false
            CheckNotificationOn.gotoNotificationSetting(context)
        }
        return nextIntercept
    }

}
