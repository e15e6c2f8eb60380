/*
 * Runnable that, when run, hands its stored Info to the wrapped listener's callback.
 */
package zenmeto.cn.xiaohui.im.smack

import zenmeto.cn.xiaohui.home.CommonInfoService
import zenmeto.cn.xiaohui.home.Info

internal class InfoCallbackRunnable(private val listener: CommonInfoService.InfoListenter, private val info: Info) : Runnable {
    override fun run() {
        listener.callback(info)
    }
}
