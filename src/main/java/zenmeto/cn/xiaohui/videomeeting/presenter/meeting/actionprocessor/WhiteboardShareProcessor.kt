/*
 * Forwards a whiteboard-share payload without parsing it, wrapping the JSONObject in a
 * WhiteboardAllEvent that is posted on EventBus.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.event.WhiteboardAllEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WhiteboardShareProcessor : IActionProcessor {
  override fun process(data: JSONObject?, extra: Map<Any, Any>?): Disposable? {
      // A null payload posts nothing.
      data?.let {
          val event = WhiteboardAllEvent(it)
          EventBus.getDefault().post(event)
      }

      return null
  }
}
