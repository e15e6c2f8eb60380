/*
 * Handles a scan result by opening AddDevelopmentMachineActivity with every scanned parameter
 * copied into the Intent as a string extra, then calling the finish listener. The overload that
 * also receives rawByte does nothing, so only the parameter map triggers this flow.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger

import android.app.Activity
import android.content.Intent
import zenmeto.cn.xiaohui.scan.AbstractScanResultHandler

class MudemCodeScanHandler : AbstractScanResultHandler {
    constructor(activity: Activity?) : super(activity) {}

    override fun handleResult(
        params: Map<String, String>,
        resumeListener: ResumeListener,
        finishListener: FinishListener
    ) {
        val intent = Intent(activity, AddDevelopmentMachineActivity::class.java)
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
