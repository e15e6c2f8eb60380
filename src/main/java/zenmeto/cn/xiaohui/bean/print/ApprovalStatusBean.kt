/*
 * Holds one configuration entry as an id, a name and a value, all nullable strings that start
 * unset.
 */
package zenmeto.cn.xiaohui.bean.print

/**
 * 类描述：是否需要审批
 */
class ApprovalStatusBean {
    var id: String? = null
    var configName: String? = null
    var configValue: String? = null

    override fun toString(): String {
        return "ApprovalStatusBean(id=$id, configName=$configName, configValue=$configValue)"
    }
}
