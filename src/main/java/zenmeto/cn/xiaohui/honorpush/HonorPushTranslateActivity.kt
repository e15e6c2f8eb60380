/*
 * Trampoline screen opened from a Honor push notification. It reads the push fields from the
 * intent extras through PushParam and logs them. Unless PushClicker.checkLogout returns true, it
 * records the receipt by type and hands every field to PushClicker.onMessageClick for navigation.
 * It then finishes itself, and no layout is set here.
 */
package zenmeto.cn.xiaohui.honorpush

import android.os.Bundle

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushClicker
import zenmeto.cn.xiaohui.push.PushParam
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class HonorPushTranslateActivity : BaseNeedLoginBizActivity() {
    companion object {
        private const val TAG = "Push-Honor"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val bundle = intent.extras
            // All eight fields come from the same extras Bundle, which is null when the intent
            // carries no extras.
            val type = PushParam.getType(bundle)
            val route = PushParam.getRoute(bundle)
            val refId = PushParam.getRefId(bundle)
            val chatServerId = PushParam.getChatServerId(bundle)
            val paramD = PushParam.getParamD(bundle)
            val paramV = PushParam.getParamV(bundle)
            val paramT = PushParam.getParamT(bundle)
            val paramRT = PushParam.getParamRT(bundle)

            LogUtils.i(
                TAG, String.format(
                    "OppoPush is called. type=%d,route=%s,refId=%s,chatServerId=%d,paramD=%s,paramT=%s,paramRT=%s,paramV=%s",
                    type, route, refId, chatServerId, paramD, paramT, paramRT, paramV
                )
            )

            // Returning here also skips the finish() call at the end of the method.
            if (PushClicker.checkLogout(this)) {
                return
            }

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
            // Any failure while reading or dispatching is swallowed, so finish() below still runs.
            e.printStackTrace()
        }

        finish()
    }
}
