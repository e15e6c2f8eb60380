/*
 * Runnable that passes its stored Info to the wrapped listener's callback when run.
 */
package zenmeto.cn.xiaohui.im.smack

import zenmeto.cn.xiaohui.home.CommonInfoService
import zenmeto.cn.xiaohui.home.Info

internal class LatestChatHistoryRunnable(private val listener: CommonInfoService.InfoListenter, private val info: Info) : Runnable {
    override fun run() {
        listener.callback(info)
    }
}
