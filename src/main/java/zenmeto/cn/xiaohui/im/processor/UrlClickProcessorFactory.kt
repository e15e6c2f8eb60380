/*
 * Routes a tapped url to a processor. A url that contains the current chat server's meeting API
 * base goes to VideoMeetingUrlClickProcessor, and every other url goes to
 * DefaultUrlClickProcessor.
 */
package zenmeto.cn.xiaohui.im.processor

import android.app.Activity
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.system.ChatServerService

class UrlClickProcessorFactory {
    companion object {
        private const val meetingCodeParam = "meetingCode"

        @JvmStatic
        fun handleClickEvent(activity: Activity?, url: String) : Disposable? {
            val then = if (ChatServerService.getInstance() != null) ChatServerService.getInstance().currentChatServer.meetingApi else "https://meeting.zenmeto.cn"
            // Checking for an empty base first matters because contains("") is true for every url.
            return if (then.isNotEmpty() && url.contains(then)) {
                VideoMeetingUrlClickProcessor().onProcess(activity, url)
            } else {
                DefaultUrlClickProcessor().onProcess(activity, url)
            }
        }
    }
}
