/*
 * Routes navigation: it opens web pages through the ARouter "/h5/webview" route and chooses
 * between change-order and pay-order screens. The order list waits for an asynchronous pay-mode
 * lookup before choosing a screen, while the order detail is chosen at once from the numeric order
 * type.
 */
package zenmeto.cn.xiaohui.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.utils.parseInt
import zenmeto.cn.xiaohui.wallet.ChangeOrderDetailActivity
import zenmeto.cn.xiaohui.wallet.ChangeOrderListActivity
import zenmeto.cn.xiaohui.wallet.PayOrderDetailActivity
import zenmeto.cn.xiaohui.wallet.PayOrderIndexActivity
import zenmeto.cn.xiaohui.wallet.bean.NdbPayModeBean
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper

object JumpUtils {
    @JvmOverloads
    @JvmStatic
    fun openUrl(url: String, navigationShow: Boolean = false, @ColorRes titleBarColorRes: Int = -1) {
        // navigationShow is sent as the "disableMore" extra, and titleBarColorRes is passed
        // unchanged, with -1 by default.
        ARouter.getInstance().build("/h5/webview").withString("url", url)
            .withBoolean("disableMore", navigationShow)
            .withInt("titleBarColor", titleBarColorRes).navigation()
    }

    @JvmStatic
    fun openNdbOrderList(activity: FragmentActivity) {
        // The screen is picked inside the callback. A null bean, or one not in change mode, opens
        // the pay-order index.
        NdbConfigHelper.instance.getPayMode(activity) { bean: NdbPayModeBean? ->
            if (bean != null && bean.isChangeMode()) ChangeOrderListActivity.goActivity(activity)
            else PayOrderIndexActivity.goActivity(activity)
        }
    }

    @JvmStatic
    fun openNdbOrderDetail(context: Context, orderId: String, type: String) {
        // Order types of 100 and above are change orders
        if (parseInt(type, 0) >= 100) ChangeOrderDetailActivity.start(context, orderId)
        else PayOrderDetailActivity.start(context, orderId, type)
    }
}
