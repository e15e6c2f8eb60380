/*
 * Handles a tap on a Meizu push notification. It reads the push fields from the intent extras
 * through PushParam, logs them, and hands them to PushClicker unless checkLogout returns true. Any
 * exception on that path is logged and swallowed, and onStop finishes the activity once it is no
 * longer visible.
 */
package zenmeto.cn.xiaohui.meizupush

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.push.PushClicker
import zenmeto.cn.xiaohui.push.PushParam

/**
 * <p>描述：魅族推送转换Activity</p>
 */
class MeiZuPushTranslateActivity : AppCompatActivity() {
    companion object {
        private const val logTag = "Push-meuzu"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_click_router)
        try {
            val bundle = intent.extras
            val type = PushParam.getType(bundle)
            val refId = PushParam.getRefId(bundle)
            val chatServerId = PushParam.getChatServerId(bundle)
            val paramD = PushParam.getParamD(bundle)
            val paramV = PushParam.getParamV(bundle)
            val route = PushParam.getRoute(bundle)
            val paramT = PushParam.getParamT(bundle)
            val paramRT = PushParam.getParamRT(bundle)

            // The %d specifier requires chatServerId to be an integer type; otherwise
            // String.format throws, and the catch below logs the exception.
            val fmt = String.format("meizuPush is called. route=%s,refId=%s,chatServerId=%d,paramD=%s,paramT=%s,paramRT=%s,paramV=%s",
                    route, refId, chatServerId, paramD, paramT, paramRT, paramV)
            LogUtils.i(logTag, fmt)

            if (PushClicker.checkLogout(this)) {
                return
            }

            LogUtils.i(logTag, "meizu Device and click notification to open chat activity")

            // onMessageReceived runs before onMessageClick, and both receive the same type.
            PushClicker.onMessageReceived(type)
            PushClicker.onMessageClick(this, type, refId, chatServerId, paramD, paramT, paramV, paramRT, route)
        } catch (e: Exception) {
            LogUtils.e(logTag, e)
            e.printStackTrace()
        }

    }

    override fun onStop() {
        super.onStop()
        finish()
    }
}
