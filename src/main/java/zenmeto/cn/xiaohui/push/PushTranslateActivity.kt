/*
 * Opens from a notification tap and routes it. It reads the push parameters from the intent
 * through PushParam and logs them. It then stops if PushClicker reports a logout; otherwise it
 * hands the values to PushClicker and finishes itself. Any exception along the way is logged and
 * swallowed.
 */
package zenmeto.cn.xiaohui.push

import android.os.Bundle
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

/**
 * 推送源
 */
class PushTranslateActivity : BaseNeedLoginBizActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_click_router)
        try {
            intent.let {
                val type = PushParam.getType(it)
                val refId = PushParam.getRefId(it)
                val chatServerId = PushParam.getChatServerId(it)
                val paramD = PushParam.getParamD(it)
                val route = PushParam.getRoute(it)
                val paramV = PushParam.getParamV(it)
                val paramT = PushParam.getParamT(it)
                val paramRT = PushParam.getParamRT(it)
                // The two %d slots need integer values for type and chatServerId; any format
                // mismatch throws, and the catch below logs it.
                LogUtils.i(TAG, String.format("Notification click is called. T=%d,route=%s,rd=%s,c=%d,d=%s,t=%s,rt=%s,v=%s", type, route, refId, chatServerId, paramD, paramT, paramRT, paramV))

                // 检查登录
                if (PushClicker.checkLogout(this)) {
                    // Because let is inline, this return leaves onCreate itself, so finish() below
                    // is skipped on this path.
                    return
                }

                LogUtils.i(TAG, "and click notification to open chat activity")
                // onMessageReceived runs before the click is routed.
                PushClicker.onMessageReceived(type)
                PushClicker.onMessageClick(this, type, refId, chatServerId, paramD, paramT, paramV, paramRT, route)
            }
        }
        catch (e:Exception) {
            LogUtils.i(TAG, "Click notification error:"+e.message)
            e.printStackTrace()
        }
        // Reached after normal routing or after any caught exception.
        finish()
    }

    companion object {
        private const val TAG = "Push-Notification"
    }
}
