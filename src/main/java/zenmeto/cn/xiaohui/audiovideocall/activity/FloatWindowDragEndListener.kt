/*
 * Drag-end handler for the floating window that takes three steps in order. If the top activity is
 * the audio call screen, it closes that screen's picture-in-picture float. It then logs the top
 * component and tells the app-jump service the window is shown.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lanvalor.xhcommonlib.utils.TopActivityUtils
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.xhbizlib.route.ActionJumpService

internal class FloatWindowDragEndListener(
    private val registerCallback: FloatCallbacks.Builder,
    private val activity: AVCallVideoCallActivity
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Drop the audio call's picture-in-picture window while the audio call screen is on top
        if (TopActivityUtils.getTopActivity()!!.componentName.className.contains(AVCallAudioCallActivity::class.java.simpleName)) {
            // The check is a substring match, so any class name containing the audio activity's
            // simple name triggers this.
            EasyFloat.dismissAppFloat("AUDIO_CALL_PIP_FLOAT_WINDOW")
        }
        LogUtils.v(AVCallVideoCallActivity.TAG, "createFloatWindow: dragEnd ${TopActivityUtils.getTopActivity()!!.componentName}")
        // The window is reported as shown whether or not the audio float was closed.
        ARouter.getInstance().build("/service/appjump").navigation().let {
            (it as ActionJumpService).floatWindowIsShow(true)
        }
    }
}
