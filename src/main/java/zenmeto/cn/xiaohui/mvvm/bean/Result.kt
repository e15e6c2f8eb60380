/*
 * Pairs a company id with its list of Component values.
 */
package zenmeto.cn.xiaohui.mvvm.bean

data class Result(
    val companyId: Int,
    val componentList: List<Component>
)
