/*
 * Handles a tapped push notification: reads its parameters from the intent extras through
 * PushParam, logs them, passes them to PushClicker, then finishes itself.
 */
package zenmeto.cn.xiaohui.oppopush

import android.os.Bundle
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushClicker
import zenmeto.cn.xiaohui.push.PushParam
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class OppoPushTranslateActivity : BaseNeedLoginBizActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val bundle = intent.extras
            val type = PushParam.getType(bundle)
            val route = PushParam.getRoute(bundle)
            val refId = PushParam.getRefId(bundle)
            val chatServerId = PushParam.getChatServerId(bundle)
            val paramD = PushParam.getParamD(bundle)
            val paramV = PushParam.getParamV(bundle)
            val paramT = PushParam.getParamT(bundle)
            val paramRT = PushParam.getParamRT(bundle)
            // The %d conversions need type and chatServerId to be integral; a mismatch throws and
            // skips the dispatch.
            val msg = String.format("OppoPush is called. type=%d,route=%s,refId=%s,chatServerId=%d,paramD=%s,paramT=%s,paramRT=%s,paramV=%s",
                    type, route, refId, chatServerId, paramD, paramT, paramRT, paramV)
            LogUtils.i(LOG_TAG, msg)

            // Returning here leaves onCreate before finish(), so this path does not finish the
            // activity.
            if(PushClicker.checkLogout(this@OppoPushTranslateActivity)){
                return
            }
            // Marked as received before the click itself is handled.
            PushClicker.onMessageReceived(type)
            PushClicker.onMessageClick(this@OppoPushTranslateActivity, type, refId, chatServerId, paramD, paramT, paramV, paramRT, route)
        } catch (e: Exception) {
            // Any failure is only printed; execution still reaches finish().
            e.printStackTrace()
        }
        finish()
    }

    companion object {
        private const val LOG_TAG = "Push-Oppo"
    }
}
