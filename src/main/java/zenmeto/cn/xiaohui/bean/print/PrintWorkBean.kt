/*
 * Collects the parameters of one print job. Most fields start as null, but paperNumber defaults to
 * the string "1" and copiesNumber to 0. A job built without setting those two therefore carries
 * these values rather than null.
 */
package zenmeto.cn.xiaohui.bean.print

/**
 * 类描述：打印工作
 */
class PrintWorkBean {
    var printerIdentity: String? = null
    var xhNumber: String? = null
    var approvalUserXhNumber: String? = null
    var filePath: String? = null  // 服务器路径
    var paperNumber: String = "1" // 页码范围
    var fileName: String? = null  // 文件名称, 带后缀
    var copiesNumber: Int = 0 // 打印的份数

    override fun toString(): String {
        return "PrintWorkBean(printerIdentity=$printerIdentity, xhNumber=$xhNumber, approvalUserXhNumber=" +
                "$approvalUserXhNumber, filePath=$filePath, paperNumber='$paperNumber', fileName=$fileName, " +
                "copiesNumber=$copiesNumber)"
    }
}
