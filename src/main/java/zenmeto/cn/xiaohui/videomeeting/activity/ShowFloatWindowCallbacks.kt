/*
 * Function objects handed to the meeting float window. Creation is reported back to the activity.
 * Show, hide, drag and drag end report visibility to the ARouter service at "/service/appjump".
 * Dismissal also clears MeetingContext.isFloatWindowShowing, and touches are forwarded to a
 * FloatWindowViewInitListener.
 */
package zenmeto.cn.xiaohui.videomeeting.activity

import android.view.MotionEvent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.wdget.FloatWindowViewInitListener
import zenmeto.com.xhbizlib.route.ActionJumpService

/** Callbacks of the meeting float window built in XhMeetingActivity.showFloatWindow. */
private fun reportFloatWindowShown(shown: Boolean) {
    (ARouter.getInstance().build("/service/appjump").navigation() as ActionJumpService).floatWindowIsShow(shown)
}

internal class ShowFloatWindowCreateResult(private val activity: XhMeetingActivity) : (Boolean, String?, View?) -> Unit {
    override fun invoke(isCreated: Boolean, msg: String?, view: View?) {
        // Both success and failure, with the message, are passed to the activity, which decides
        // what to show.
        activity.onFloatWindowChanged(isCreated, msg)
    }
}

internal object ShowFloatWindowShow : (View) -> Unit {
    /**
     * Show reports the window as visible and hide reports it as hidden; the view argument is not
     * used.
     */
    override fun invoke(view: View) = reportFloatWindowShown(true)
}

internal object ShowFloatWindowHide : (View) -> Unit {
    override fun invoke(view: View) = reportFloatWindowShown(false)
}

internal object ShowFloatWindowDismiss : () -> Unit {
    override fun invoke() {
        // Only dismissal clears the meeting-wide flag; hide reports false but leaves the flag as
        // it was.
        MeetingContext.isFloatWindowShowing = false
        reportFloatWindowShown(false)
    }
}

/** Passes touches to the float content, ignoring those of the first half second after opening. */
internal class ShowFloatWindowTouchEvent(private val openTime: Long, private val initListener: FloatWindowViewInitListener) :
    (View, MotionEvent) -> Unit {
    override fun invoke(view: View, event: MotionEvent) {
        // With openTime 1000, a touch at 1400 is dropped and one at 1501 is passed on. A touch at
        // exactly 500 ms is still dropped.
        if (System.currentTimeMillis() - openTime > 500) initListener.onTouch(view, event)
    }
}

internal object ShowFloatWindowDrag : (View, MotionEvent) -> Unit {
    /**
     * Dragging and the end of a drag both report the window as visible.
     */
    override fun invoke(view: View, event: MotionEvent) = reportFloatWindowShown(true)
}

internal object ShowFloatWindowDragEnd : (View) -> Unit {
    override fun invoke(view: View) = reportFloatWindowShown(true)
}

/** Result of closing the material currently shown; the display itself changes on the server's notice. */
internal class CloseCurrentDisplayMaterialCallback(private val activity: XhMeetingActivity) : ICallback<String> {
    /**
     * On failure, loading is dismissed and the server's message is shown, or an empty string when
     * there is none.
     */
    override fun onError(code: Int, errMsg: String?) {
        activity.runOnUiThread {
            activity.dismissLoading()
            activity.showToastMsg(errMsg ?: "")
        }
    }

    override fun onSuccess(code: Int, successMsg: String?, data: String?) {
        // Success only dismisses loading. Both paths switch to the UI thread before touching the
        // activity.
        activity.runOnUiThread { activity.dismissLoading() }
    }
}
