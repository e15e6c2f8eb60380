/*
 * Catches the open-slide-menu command URI and opens the side menu only when MainActivity is on
 * top. The command is consumed either way, so it never routes further, while all other URIs pass
 * through.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.lanvalor.xhcommonlib.utils.TopActivityUtils

import zenmeto.cn.xiaohui.main.MainActivity

/**
 * 预处理侧边栏打开指令
 */
class SlideMenuRoutePretreatment : MyPretreatmentService {

    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        val uri = postcard?.uri.toString()
        if (uri.startsWith("xiaohui://schemas.zenmeto.cn/command/open_slide_menu")) {
            val topActivity = TopActivityUtils.getTopActivity()
            val mainActivity = if (topActivity is MainActivity) topActivity as MainActivity else null
            mainActivity?.openSlideMenu()
            return false
        }
        return true
    }
}
