/*
 * Turns any business failure into a null callback on the wrapped info listener, discarding code
 * and message.
 */
package zenmeto.cn.xiaohui.im.smack

import zenmeto.cn.xiaohui.home.CommonInfoService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener

internal class LatestInfoFailListener2(private val listener: CommonInfoService.InfoListenter) : BizFailListener {
    override fun callback(code: Int, msg: String?) {
        listener.callback(null)
    }
}
