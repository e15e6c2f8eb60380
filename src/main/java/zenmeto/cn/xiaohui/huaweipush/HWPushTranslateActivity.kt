/*
 * Trampoline screen opened from a Huawei push notification. It shows the push click router layout
 * and reads the push fields from the intent through PushParam, then logs them. Unless
 * PushClicker.checkLogout returns true, it records the receipt and passes the fields to
 * PushClicker.onMessageClick. Errors are logged and swallowed, and the activity finishes itself
 * afterwards.
 */
package zenmeto.cn.xiaohui.huaweipush

import android.os.Bundle

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushClicker
import zenmeto.cn.xiaohui.push.PushParam
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class HWPushTranslateActivity : BaseNeedLoginBizActivity() {
    companion object {
        private const val TAG = "Push-HW"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_push_click_router)

        try {
            val intent = intent
            // Unlike the Honor handler, these PushParam overloads take the Intent itself rather
            // than its extras Bundle.
            val type = PushParam.getType(intent)
            val refId = PushParam.getRefId(intent)
            val chatServerId = PushParam.getChatServerId(intent)
            val paramD = PushParam.getParamD(intent)
            val paramV = PushParam.getParamV(this.intent)
            val route = PushParam.getRoute(intent)
            val paramT = PushParam.getParamT(intent)
            val paramRT = PushParam.getParamRT(intent)

            LogUtils.i(
                TAG, String.format(
                    "HWPush is called. route=%s,refId=%s,chatServerId=%d,paramD=%s,paramT=%s,paramRT=%s,paramV=%s",
                    route, refId, chatServerId, paramD, paramT, paramRT, paramV
                )
            )

            // The early return skips finish() at the end, so this method does not close the
            // activity on this path.
            if (PushClicker.checkLogout(this)) {
                return
            }

            LogUtils.i(TAG, "HuaWei Device and click notification to open chat activity")

            // The receipt is recorded before the click is dispatched, in the same order as the
            // Honor handler.
            PushClicker.onMessageReceived(type)
            PushClicker.onMessageClick(
                this,
                type,
                refId,
                chatServerId,
                paramD,
                paramT,
                paramV,
                paramRT,
                route
            )

        } catch (e: Exception) {
            LogUtils.i(TAG, "HuaWei Device click notification error:" + e.message)
            e.printStackTrace()
        }

        finish()
    }
}
