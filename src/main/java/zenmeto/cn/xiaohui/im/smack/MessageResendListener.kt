/*
 * Result listener whose callback ignores the outcome, only handing the code to a no-op helper.
 */
package zenmeto.cn.xiaohui.im.smack

import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.system.Nil

/**
 * desc:
 * 这个方法不需要回调
 */
internal object MessageResendListener : AbstractIMMessageService.MessageResultListener {
    override fun callback(code: Int, message: AbstractIMMessage) {
        Nil.doNothing(code)
    }
}
