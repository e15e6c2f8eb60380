/*
 * Response wrapper extending BasePojo that holds a non-null Result in result.
 */
package zenmeto.cn.xiaohui.mvvm.bean

import zenmeto.com.xhbizlib.model.BasePojo

data class CompanyComponentBean(var result: Result) : BasePojo()
