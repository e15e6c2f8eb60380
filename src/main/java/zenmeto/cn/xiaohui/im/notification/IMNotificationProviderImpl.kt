/*
 * Lets other modules reset IM notification counters through an ARouter route at /im/notification,
 * passing each key unchanged to the ImNotificationHandler singleton.
 */
package zenmeto.cn.xiaohui.im.notification

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import zenmeto.cn.xiaohui.im.ImNotificationHandler
import zenmeto.com.xhbizlib.route.IMNotificationProvider

@Route(path = "/im/notification")
class IMNotificationProviderImpl : IMNotificationProvider{
    /**
     * Nothing needs to be set up here, so the initialisation hook is left empty.
     */
    override fun init(context: Context?) {
    }

    override fun clearVideoCallCountFromAccept(videoCallKey: String?) {
        ImNotificationHandler.getInstance().readAllAudioVideoMessageCountByAccept(videoCallKey)
    }

    override fun clearTopMsgCount(topMsgKey: String?) {
        ImNotificationHandler.getInstance().readAllTopMessageCount(topMsgKey)
    }
}
