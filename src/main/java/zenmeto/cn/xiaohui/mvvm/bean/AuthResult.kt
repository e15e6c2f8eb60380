/*
 * Authorization result that carries a single non-null string, data.
 */
package zenmeto.cn.xiaohui.mvvm.bean

data class AuthResult(val data: String)
