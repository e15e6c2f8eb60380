/*
 * Describes one approver as mutable, nullable properties with no @SerializedName, so any JSON
 * mapping depends on the property names matching the keys exactly. The paper limit, used count,
 * available count and remaining limit are all held as strings. Callers must therefore parse them
 * before doing any arithmetic, and must handle null.
 */
package zenmeto.cn.xiaohui.bean.print

/**
 * 类描述：审批人
 */
class ApprovalBean {
    var id: String? = null
    var userId: String? = null
    var name: String? = null
    var phone: String? = null
    var xhNumber: String? = null
    var paperLimit: String? = null
    var paperUsedNum: String? = null
    var paperAvailableNum: String? = null
    var remainingLimit: String? = null
    var deptId: String? = null  // 部门ID
    var deptName: String? = null // 部门名称

    override fun toString(): String {
        return "ApprovalBean(id=$id, userId=$userId, name=$name, phone=$phone, xhNumber=$xhNumber, " +
                "paperLimit=$paperLimit, paperUsedNum=$paperUsedNum, paperAvailableNum=$paperAvailableNum, " +
                "remainingLimit=$remainingLimit, deptId=$deptId, deptName=$deptName)"
    }
}
