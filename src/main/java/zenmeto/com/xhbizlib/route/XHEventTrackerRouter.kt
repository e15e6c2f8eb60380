/*
 * Each reportCallEnd resolves the /function/event_track service through ARouter and passes it the
 * call's success flag, start time and end time.
 */
package zenmeto.com.xhbizlib.route

import com.alibaba.android.arouter.launcher.ARouter

class XHEventTrackerRouter {
    companion object {
        fun reportCallEnd(isSuccess: Boolean, startTime: Long, endTime: Long) {
            val service = ARouter.getInstance().build("/function/event_track").navigation() as? IXHEventTracker
            service!!.reportCallEnd(isSuccess, startTime, endTime)
        }
    }
}
