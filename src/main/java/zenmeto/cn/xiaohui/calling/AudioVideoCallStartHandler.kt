/*
 * Registered with ARouter at the call-start path; on callStart it disables the channel through
 * NotificationNewChannelManager, and init does nothing with the context.
 */
package zenmeto.cn.xiaohui.calling

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.cn.xiaohui.common.notification.NotificationNewChannelManager
import zenmeto.com.xhbizlib.route.ICallStartRouter

@Route(path = "/function/audio_video_call_start")
class AudioVideoCallStartHandler : ICallStartRouter {
    override fun init(context: Context?) {

    }

    override fun callStart() {
        NotificationNewChannelManager.disableChannel()
    }
}
