/*
 * Tracks members raising and lowering hands, posts SomeoneHandupEvent for each change and lowers a
 * raised hand automatically after 30 seconds. Each message first cancels any pending timer for
 * that member, then updates HandupHolder. A raised hand starts a new timer on the io scheduler.
 * When it fires, handDownTimeout marks the hand down only if HandupHolder still shows it up.
 * Timers live in a companion map keyed by user name, and are also registered with MeetingService
 * so they can be cleared in bulk.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.bean.SomeoneHandupData
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneHandupEvent
import zenmeto.cn.xiaohui.videomeeting.common.HandupHolder
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SomeoneHandupProcessor : IActionProcessor {
    private var tag = "SomeoneHandupProcessor"

    companion object {
        /**
         * Shared by all instances; holds at most one pending timer per user name, since each new
         * message replaces the previous entry.
         */
        private val handDownTimers = ConcurrentHashMap<String, Disposable>()
    }

    /**
     * Returns early if the hand was already lowered. Otherwise it flips handup on the same data
     * object that was posted when the hand went up, records the timeout in HandupHolder, posts the
     * lowered state and refreshes the member's time through the operation service.
     */
    private fun handDownTimeout(someoneHandupData: SomeoneHandupData, l: Long?) {
        if (!HandupHolder.getInstance().isHandingup(someoneHandupData.from)) {
            return
        }
        someoneHandupData.handup = false
        HandupHolder.getInstance().someoneHandupTimeout(someoneHandupData.from)
        val event = SomeoneHandupEvent(someoneHandupData)
        EventBus.getDefault().post(event)
        MeetingService.getInstance().meetingOperationService?.updateMemberTimeByName(someoneHandupData.from)
    }

    override fun process(obj: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        LogUtils.e(tag, "data:$obj")
        // A hand counts as raised only when "stop" is explicitly false: {"stop":false} means
        // raised, while {} or {"stop":true} means lowered, since the default is true.
        val isHandup = obj != null && !obj.optBoolean("stop", true)
        val from = obj?.optString("from")

        if (from != null) {
            // Cancelling first means a repeated raise restarts the 30-second window, and a
            // lowering stops the pending auto-lower.
            handDownTimers.remove(from)?.dispose()
            if (isHandup) {
                HandupHolder.getInstance().someoneHandup(from)
            } else {
                HandupHolder.getInstance().clearHandup(from)
            }

            val meetingContext = MeetingContext.getInstanceOrNull()

            val event = SomeoneHandupEvent(SomeoneHandupData(isHandup, from))
            val someoneHandupData = event.someoneHandupData
            // This user's own hand flag is cleared only when they lower their hand as a
            // participant.
            if (!someoneHandupData.handup && from == meetingContext?.myUserName && meetingContext?.isParticipant == true) {
                MeetingContext.getInstanceOrNull()?.myHandup = false
            }

            EventBus.getDefault().post(event)
            // The timer runs on an io thread, so handDownTimeout and its event post happen off the
            // calling thread.
            if (someoneHandupData.handup) {
                // lower the hand automatically after 30 seconds
                Observable.timer(30, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe { l ->
                            handDownTimeout(someoneHandupData, l)
                        }.apply {
                            // Registering with MeetingService lets
                            // clearHandAutoDownCompositeDisposable cancel every pending auto-lower
                            // at once, as a host switch does.
                            MeetingService.getInstance().addHandDownDisposable(this)
                            handDownTimers[from] = this
                        }
            }
        } else {
            // Reached only for a null payload, because optString never returns null.
            Log.e(tag, "from not found")
        }
        return null
    }
}
