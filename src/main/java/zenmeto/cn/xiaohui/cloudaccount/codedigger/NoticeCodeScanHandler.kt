/*
 * Handles a scan result by copying every scanned parameter into Intent extras and opening
 * CodiggerMenuActivity, which reads its key from the "k" extra. The finish listener is called
 * afterwards. The rawByte overload does nothing.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger

import android.app.Activity
import android.content.Intent
import zenmeto.cn.xiaohui.scan.AbstractScanResultHandler

class NoticeCodeScanHandler: AbstractScanResultHandler {
    constructor(activity: Activity?) : super(activity)

    override fun handleResult(params: Map<String, String>, resumeListener: ResumeListener, finishListener: FinishListener) {
        val intent = Intent(activity, CodiggerMenuActivity::class.java)
        for (key in params.keys) {
            intent.putExtra(key, params[key])
        }
        activity.startActivity(intent)
        finishListener.callback()
    }

    override fun handleResult(
        params: Map<String, String>,
        rawByte: String,
        resumeListener: ResumeListener,
        finishListener: FinishListener
    ) {
    }
}
