/*
 * Registered with ARouter at the call-end path; on callEnd it has the ChatServerService instance
 * reset its call origin chat info, and init does nothing.
 */
package zenmeto.cn.xiaohui.calling

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.com.xhbizlib.route.ICallEndRouter

@Route(path = "/function/audio_video_call_end")
class AudioVideoCallEndHandler : ICallEndRouter {

    override fun init(context: Context?) {

    }

    override fun callEnd() {
        ChatServerService.getInstance().resetCallOriginChatInfo()
    }
}
