package zenmeto.cn.xiaohui.push

import android.os.Bundle
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

/**
 * 推送源
 */
class PushTranslateActivity : BaseNeedLoginBizActivity() {
    /**
     * Routes a notification tap using the push parameters in the intent, then closes itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_click_router)
        try {
            intent.let {
                val t = PushParam.getType(it)
                val rd = PushParam.getRefId(it)
                val c = PushParam.getChatServerId(it)
                val d = PushParam.getParamD(it)
                val route = PushParam.getRoute(it)
                val v = PushParam.getParamV(it)
                val tt = PushParam.getParamT(it)
                val rt = PushParam.getParamRT(it)
                LogUtils.i(TAG, String.format("Notification click is called. T=%d,route=%s,rd=%s,c=%d,d=%s,t=%s,rt=%s,v=%s", t, route, rd, c, d, tt, rt, v))

                // 检查登录
                if (PushClicker.checkLogout(this)) {
                    // let is inline, so this returns from onCreate and skips the finish() call
                    // below.
                    return
                }

                LogUtils.i(TAG, "and click notification to open chat activity")
                PushClicker.onMessageReceived(t)
                PushClicker.onMessageClick(this, t, rd, c, d, tt, v, rt, route)
            }
        }
        catch (e:Exception) {
            LogUtils.i(TAG, "Click notification error:"+e.message)
            e.printStackTrace()
        }
        finish()
    }

    companion object {
        private const val TAG = "Push-Notification"
    }
}
