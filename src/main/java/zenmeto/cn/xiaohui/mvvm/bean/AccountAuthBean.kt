/*
 * Response wrapper extending BasePojo; its nullable result holds an AuthResult.
 */
package zenmeto.cn.xiaohui.mvvm.bean

import zenmeto.com.xhbizlib.model.BasePojo

data class AccountAuthBean(var result: AuthResult?) : BasePojo()
