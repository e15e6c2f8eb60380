/*
 * Acts as a relay screen opened from a vivo push notification. It reads the push fields from the
 * launching intent through PushParam, logs them, and passes them to PushClicker. PushClicker first
 * gets a chance to stop on a logged-out state, then records the message as received and performs
 * the click. The activity finishes itself inside the same onCreate, so it does not stay on screen.
 */
package zenmeto.cn.xiaohui.rc.vivopush

import android.os.Bundle
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushClicker
import zenmeto.cn.xiaohui.push.PushParam
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class VivoPushTranslateActivity : BaseNeedLoginBizActivity() {
    companion object {
        private const val TAG = "Push-Vivo"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_click_router)
        try {
            val intent = intent
            val type = PushParam.getType(intent)
            val refId = PushParam.getRefId(intent)
            val chatServerId = PushParam.getChatServerId(intent)
            val paramD = PushParam.getParamD(intent)
            val paramV = PushParam.getParamV(intent)
            val route = PushParam.getRoute(intent)
            val paramT = PushParam.getParamT(intent)
            val paramRT = PushParam.getParamRT(intent)
            LogUtils.i(
                TAG,
                String.format(
                    "VivoPush is called. type=%d,route=%s,refId=%s,chatServerId=%d,paramD=%s,paramT=%s,paramRT=%s",
                    type, route, refId, chatServerId, paramD, paramT, paramRT
                )
            )
            // A true result returns from onCreate here, which also skips the finish() call at the
            // end.
            if (PushClicker.checkLogout(this)) {
                return
            }
            PushClicker.onMessageReceived(type)
            PushClicker.onMessageClick(this, type, refId, chatServerId, paramD, paramT, paramV, paramRT, route)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

}
