/*
 * Turns a scanned code's parameter map into an authorization screen launch. When both k and n are
 * present it opens the authorization activity with them; otherwise it shows a toast. In both cases
 * it then signals the finish listener.
 */
package zenmeto.cn.xiaohui.scan.handler

import android.app.Activity
import android.text.TextUtils

import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.scan.AbstractScanResultHandler
import zenmeto.cn.xiaohui.scan.ScanAuthXzActivity

class AuthPdScanResultHandler(context: Activity) : AbstractScanResultHandler(context) {
    val context: Activity

    init {
        this.context  = context
    }


    override fun handleResult(
        map: MutableMap<String, String>?,
        resumeListener: ResumeListener?,
        finishListener: FinishListener?
    ) {
        var k = map?.get("k")
        var n = map?.get("n")
        // TextUtils.isEmpty treats null as empty, so a null map or a missing key goes to the else
        // branch; for example, a map holding only k shows the toast.
        if(!TextUtils.isEmpty(k) && !TextUtils.isEmpty(n)){
            ScanAuthXzActivity.start(context, k!!, n!!)
            finishListener!!.callback()
        }else{
            ToastUtil.getInstance().showToast("该二维码不支持小智授权，缺失必要参数")
            finishListener!!.callback()
        }
    }

    /**
     *
     * @param map 扫码结果
     * @param smallAppId 小应用ID
     * @param resumeListener
     * @param finishListener
     */
    override fun handleResult(
        map: MutableMap<String, String>?,
        smallAppId: String?,
        resumeListener: ResumeListener?,
        finishListener: FinishListener?
    ) {
        TODO("Not yet implemented")
    }
}
