/*
 * Component record in which every field is nullable, including the required flag.
 */
package zenmeto.cn.xiaohui.mvvm.bean

data class Component(
        var code: String?,
        var name: String?,
        var id: Int?,
        var product: String?,
        var deploymentMode: Int?,
        var required: Boolean?
)
