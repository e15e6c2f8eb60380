/*
 * Handles a tapped push notification. It reads the push parameters from the launching intent
 * through PushParam and logs them. PushClicker then either stops because of a logged-out state, or
 * records the message and routes the click. Any exception in that sequence is logged and
 * swallowed.
 */
package zenmeto.cn.xiaohui.xiaomipush

import android.os.Bundle
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushClicker
import zenmeto.cn.xiaohui.push.PushParam
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

class XiaoMiPushTranslateActivity : BaseNeedLoginBizActivity() {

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
            // type and chatServerId feed %d, so they must be integral; a mismatch throws
            // IllegalFormatConversionException, which the catch below absorbs.
            LogUtils.i(
                    LOG_TAG, String.format(
                    "XiaoMiPush is called. T=%d,route=%s,rd=%s,c=%d,d=%s,t=%s,rt=%s,v=%s",
                    type,
                    route,
                    refId,
                    chatServerId,
                    paramD,
                    paramT,
                    paramRT,
                    paramV
            )
            )
            // Returning here skips the finish() below, so the activity stays open when checkLogout
            // reports true.
            if (PushClicker.checkLogout(this)) {
                return
            }
            LogUtils.i(LOG_TAG, "XiaoMi Device and click notification to open chat activity")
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
            LogUtils.i(LOG_TAG, "XiaoMi Device click notification error:" + e.message)
            e.printStackTrace()
        }
        // Reached after routing or after a caught exception, and closes this pass-through screen.
        finish()
    }

    companion object {
        private const val LOG_TAG = "Push-XiaoMi"
    }

}
