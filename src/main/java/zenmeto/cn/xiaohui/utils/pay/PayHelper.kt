package zenmeto.cn.xiaohui.utils.pay

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.lanvalor.xhcommonlib.utils.toast

object PayHelper {

    @JvmStatic
    fun aliPay(context: Context, payInfo: String) {
        val isInstall = AppUtils.isAppInstalled("com.eg.android.AlipayGphone")
        if (isInstall) {
                // payInfo is appended as given as the qrcode query value.
                val url = "alipays://platformapi/startapp?saId=10000007&qrcode=" + payInfo
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                context.startActivity(intent)
        } else {
            "请先安装支付宝App!".toast()
        }
    }
}
