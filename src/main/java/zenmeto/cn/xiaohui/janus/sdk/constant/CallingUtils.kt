/*
 * Resolves the HTTP and websocket addresses for audio/video calls, trying the current call's extra
 * first, then the current chat server's callingApi, then a fixed default; a blank value counts as
 * absent.
 */
package zenmeto.cn.xiaohui.janus.sdk.constant

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.utils.StringUtils

object CallingUtils {

    /**
     * 获取音视频通话接口API
     * 优先级:
     *       1. callingApi(入参)
     *       2. ChatServer的callingApi
     *       3. 默认
     */
    fun getCallingApi(): String? {
        return if (StringUtils.isNotBlank(AudioVideoCallContext.callExtra?.callingApi)) AudioVideoCallContext.callExtra?.callingApi
        else if (StringUtils.isNotBlank(ChatServerService.getInstance().getCurrentChatServer().callingApi)) ChatServerService.getInstance().getCurrentChatServer().callingApi
        else "https://videocall.example"
    }

    /**
     * 获取音视频通话接口websocketAPI
     * 优先级:
     *       1. wssApi(入参)
     *       2. ChatServer的callingApi
     *       3. 默认
     */
    fun getCallingWsApi(): String? {
        return if (StringUtils.isNotBlank(AudioVideoCallContext.callExtra?.wssApi ?: "")) AudioVideoCallContext.callExtra?.wssApi
        else if (StringUtils.isNotBlank(ChatServerService.getInstance().getCurrentChatServer().callingApi)) (ChatServerService.getInstance().getCurrentChatServer().callingApi + "/connection").replaceFirst("https", "wss")
        else "wss://videocall.example/connection"
    }
}
