/*
 * Single-method listener that receives an IMeetingBinder through callback.
 */
package zenmeto.cn.xiaohui.videomeeting.repository

import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingBinder

interface IMeetingBinderListener {

    fun callback(binder: IMeetingBinder)
}
