/*
 * Activity opened by an Oppo push notification click, doing the same work as the Huawei one. It
 * reads the push fields from the intent's extras Bundle instead of the Intent, sets no layout, and
 * also logs type. It hands the fields to PushClicker unless checkLogout returns true, which
 * returns before finish().
 */
package zenmeto.cn.xiaohui.rc.oppopush

import android.os.Bundle

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushClicker
import zenmeto.cn.xiaohui.push.PushParam
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class OppoPushTranslateActivity : BaseNeedLoginBizActivity() {
    companion object {
        private const val TAG = "Push-Oppo"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // extras is null when the intent carries none, and it is passed to PushParam
            // unchanged.
            val extras: Bundle? = intent.extras
            val type: Int = PushParam.getType(extras)
            val route: String? = PushParam.getRoute(extras)
            val refId: String? = PushParam.getRefId(extras)
            val chatServerId: Int = PushParam.getChatServerId(extras)
            val paramD: String? = PushParam.getParamD(extras)
            val paramV: String? = PushParam.getParamV(extras)
            val paramT: String? = PushParam.getParamT(extras)
            val paramRT: String? = PushParam.getParamRT(extras)
            val msgLog: String =
                String.format(
                    "OppoPush is called. type=%d,route=%s,refId=%s,chatServerId=%d,paramD=%s,paramT=%s,paramRT=%s,paramV=%s",
                    type,
                    route,
                    refId,
                    chatServerId,
                    paramD,
                    paramT,
                    paramRT,
                    paramV
                )
            LogUtils.i(TAG, msgLog)
            // Returning inside the try skips this.finish() at the end of onCreate.
            if (PushClicker.checkLogout(this)) return

            PushClicker.onMessageReceived(type)
            // Arguments follow PushClicker's order, which differs from the order in which the
            // fields were read above.
            PushClicker.onMessageClick(this, type, refId, chatServerId, paramD, paramT, paramV, paramRT, route)
        } catch (e: Exception) {
            // Errors are only printed to the stack trace, not logged through LogUtils, and the
            // activity then finishes.
            e.printStackTrace()
        }
        this.finish()
    }
}
