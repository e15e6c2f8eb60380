/*
 * Response wrapper extending BasePojo whose result maps string keys to string values.
 */
package zenmeto.cn.xiaohui.mvvm.bean

import zenmeto.com.xhbizlib.model.BasePojo

data class ComponentApiBean(var result: Map<String, String>) : BasePojo()
