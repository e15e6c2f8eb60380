/*
 * Reacts to any business failure by calling the wrapped info listener with null, ignoring code and
 * message.
 */
package zenmeto.cn.xiaohui.im.smack

import zenmeto.cn.xiaohui.home.CommonInfoService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener

internal class LatestInfoFailListener(private val listener: CommonInfoService.InfoListenter) : BizFailListener {
    override fun callback(code: Int, msg: String?) {
        listener.callback(null)
    }
}
