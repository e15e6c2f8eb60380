/*
 * Consumes the create-meeting route by starting the video meeting creation screen directly, adding
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as the application fallback. It
 * returns false for that route to stop the chain and ARouter's navigation, and true for every
 * other URI so later handlers run.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService

class CreateVideoMeetingPretreatment : MyPretreatmentService {
    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        val ctx = context ?: XiaohuiApp.getApp()
        val uriStr = postcard?.uri.toString()
        if (uriStr.startsWith("xiaohui://schemas.zenmeto.cn/cloud/create_meeting")) {
            val userService = UserService.getInstance()
            val currentUser = userService?.currentUser
            currentUser?.isPublic
            val intent = Intent(ctx, CreateVideoMeetingActivity::class.java)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
            return false
        }
        return true
    }
}
