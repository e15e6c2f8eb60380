/*
 * Handles a click on a Xiaomi push notification the same way as the vivo relay. PushParam pulls
 * the type, ids, route and extra parameters out of the intent, and PushClicker checks for logout,
 * marks the message received and routes the click. The activity then closes.
 */
package zenmeto.cn.xiaohui.rc.xiaomipush

import android.os.Bundle
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushClicker
import zenmeto.cn.xiaohui.push.PushParam
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class XiaoMiPushTranslateActivity : BaseNeedLoginBizActivity() {
    companion object {
        private const val logTag = "Push-XiaoMi"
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
            val route = PushParam.getRoute(intent)
            val paramV = PushParam.getParamV(intent)
            val paramT = PushParam.getParamT(intent)
            val paramRT = PushParam.getParamRT(intent)
            // The short keys in this log line map in order to type, route, refId, chatServerId,
            // paramD, paramT, paramRT and paramV.
            LogUtils.i(
                logTag, String.format(
                    "XiaoMiPush is called. T=%d,route=%s,rd=%s,c=%d,d=%s,t=%s,rt=%s,v=%s", type, route, refId,
                    chatServerId, paramD, paramT, paramRT, paramV
                )
            )
            if (PushClicker.checkLogout(this)) {
                return
            }
            LogUtils.i(logTag, "XiaoMi Device and click notification to open chat activity")
            PushClicker.onMessageReceived(type)
            PushClicker.onMessageClick(this, type, refId, chatServerId, paramD, paramT, paramV, paramRT, route)
        } catch (e: Exception) {
            // Any exception from reading the intent or routing the click is logged and swallowed,
            // so the finish() below still runs.
            LogUtils.i(logTag, "XiaoMi Device click notification error:" + e.message)
            e.printStackTrace()
        }
        finish()
    }

}
