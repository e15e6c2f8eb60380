/*
 * Routes a window-activation notification by its numeric type field to one of several Displaying
 * info beans, and posts each bean wrapped in a DisplayingEvent. Types 2, 3, 4, 6 and 98 are built
 * by Gson from the whole payload. Types 1 and 99 are built by hand from id and nickName. Any other
 * type, and a null payload, posts nothing.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingPhoneLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingScreenInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.DisplayingEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SwitchWindowActiveProcessor:IActionProcessor {
    companion object {
        const val TAG = "SwitchWindowActiveProcessor"
    }
    override fun process(data: JSONObject?, extra: Map<Any, Any>?): Disposable? {
        LogUtils.v(TAG,"data:$data extras:$extra")
        // optInt yields 0 for a missing or non-numeric type, and the safe call yields null for a
        // null payload; neither value matches any branch below.
        val type = data?.optInt("type")
        when {
            type == 2 -> {
                // If gsonToBean returns null, the let is skipped and no DisplayingEvent is posted;
                // the Gson-built branches below behave the same way.
                val info = GsonUtil.gsonToBean(data.toString(),DisplayingDesktopInfo::class.java)
                info?.let { EventBus.getDefault().post(DisplayingEvent(it)) }
            }
            type == 3 -> {
                val info = GsonUtil.gsonToBean(data.toString(),DisplayingSpaceFileInfo::class.java)
                info?.let { EventBus.getDefault().post(DisplayingEvent(it)) }
            }
            type == 1 || type == 99 -> {
                // These non-null assertions hold because type equaling 1 or 99 requires data to be
                // non-null. The type value is passed into the bean, so 1 and 99 remain
                // distinguishable.
                val id = data!!.optString("id")
                val nickName = data.optString("nickName")
                val info = DisplayingLiveInfo(id, type!!, nickName)
                EventBus.getDefault().post(DisplayingEvent(info))
            }
            type == 4 -> {
                val info = GsonUtil.gsonToBean(data.toString(),DisplayingScreenInfo::class.java)
                info?.let { EventBus.getDefault().post(DisplayingEvent(it)) }
            }
            type == 6 || type == 98 -> {
                // Types 6 and 98 share DisplayingPhoneLiveInfo. Unlike types 1 and 99, this bean
                // comes from Gson over the entire payload.
                val info = GsonUtil.gsonToBean(data.toString(),DisplayingPhoneLiveInfo::class.java)
                info?.let { EventBus.getDefault().post(DisplayingEvent(it)) }
            }
        }
        return null
    }
}
