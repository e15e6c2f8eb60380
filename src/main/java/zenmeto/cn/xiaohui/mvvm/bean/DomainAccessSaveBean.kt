/*
 * A cached whitelist snapshot, stored together with the time in milliseconds at which it was
 * saved.
 */
package zenmeto.cn.xiaohui.mvvm.bean

import zenmeto.com.xhbizlib.model.BasePojo

data class DomainAccessSaveBean(var saveTimeMillis: Long, var list: List<DomainAccessDetailBean>) : BasePojo()
