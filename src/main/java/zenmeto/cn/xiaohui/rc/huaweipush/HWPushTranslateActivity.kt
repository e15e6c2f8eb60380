/*
 * Activity opened by a Huawei push notification click. It reads the push fields from its launch
 * Intent through PushParam, logs them, and passes them to PushClicker, then finishes itself. When
 * checkLogout returns true, the early return also skips finish().
 */
package zenmeto.cn.xiaohui.rc.huaweipush

import android.content.Intent
import android.os.Bundle

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushClicker
import zenmeto.cn.xiaohui.push.PushParam
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

/**
 * Translate push notification data to UI
 */
class HWPushTranslateActivity : BaseNeedLoginBizActivity() {
    companion object {
        private const val TAG = "Push-HW"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout is set even though onCreate ends by finishing the activity.
        setContentView(R.layout.activity_push_click_router)

        try {
            val intent: Intent? = this.getIntent()
            val type: Int = PushParam.getType(intent)
            val refId: String? = PushParam.getRefId(intent)
            val chatServerId: Int = PushParam.getChatServerId(intent)
            val paramD: String? = PushParam.getParamD(intent)
            val paramV: String? = PushParam.getParamV(intent)
            val route: String? = PushParam.getRoute(intent)
            val paramT: String? = PushParam.getParamT(intent)
            val paramRT: String? = PushParam.getParamRT(intent)
            // chatServerId is an Int, hence %d; the nullable strings print as "null" when absent.
            val msgLog: String =
                String.format("HWPush is called. route=%s,refId=%s,chatServerId=%d,paramD=%s,paramT=%s,paramRT=%s,paramV=%s", route, refId, chatServerId, paramD, paramT, paramRT, paramV)
            LogUtils.i(TAG, msgLog)
            if (PushClicker.checkLogout(this)) return

            LogUtils.i(TAG, "HuaWei Device and click notification to open chat activity")
            // The message is first counted by type, then routed; note that the argument order
            // (paramD, paramT, paramV, paramRT, route) differs from the order the fields are read.
            PushClicker.onMessageReceived(type)
            PushClicker.onMessageClick(this, type, refId, chatServerId, paramD, paramT, paramV, paramRT, route)
        } catch (e: Exception) {
            LogUtils.i(TAG, "HuaWei Device click notification error:" + e.message)
            e.printStackTrace()
        }
        this.finish()
    }
}
