/*
 * Describes one printer entry as ten mutable, nullable strings, with status and type also kept as
 * text. PrinterBean uses this same type for both its public and its shared printer lists.
 */
package zenmeto.cn.xiaohui.bean.print

class PublicPrinterBean {
    var id: String? = null
    var identity: String? = null
    var name: String? = null
    var alias: String? = null
    var ip: String? = null
    var status: String? = null
    var breakdownMsg: String? = null
    var type: String? = null
    var sharePerson: String? = null
    var createBy: String? = null

    override fun toString(): String {
        return "PublicPrinterBean(id=$id, identity=$identity, name=$name, alias=$alias, ip=$ip, status=$status, " +
                "breakdownMsg=$breakdownMsg, type=$type, sharePerson=$sharePerson, createBy=$createBy)"
    }
}
