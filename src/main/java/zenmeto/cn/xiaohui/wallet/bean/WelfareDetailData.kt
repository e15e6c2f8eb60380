/*
 * Serializable record of one welfare entry: money, status and invoice codes, issuer and an issue
 * timestamp, with two helpers that format issue_time through DateFormatUtil.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import java.io.Serializable

class WelfareDetailData (

    var id: Long = 0,
    var name: String?,
    var money: Long = 0,
    var status: Int = 0,
    var issue_time: Long = 0,
    var type: Int = 0,
    var has_invoice: Int = 0,
    var invoice_type: Int = 0,
    var issuer: String?
) : Serializable {
    /**
     * These flags sit outside the constructor, so they start false for each new instance and must
     * be set after creation; toString still prints them.
     */
    var isHeadBean = false
    var isFootBean = false
    fun getFormatMonth(): String {
        return DateFormatUtil.format("MM月dd日", issue_time)
    }

    fun getFormatHours(): String {
        return DateFormatUtil.format("MM-dd HH:mm", issue_time)
    }

    override fun toString(): String {
        return "WelfareDetailData(id=$id, name=$name, money=$money, status=$status, issue_time=$issue_time, type=$type, has_invoice=$has_invoice, invoice_type=$invoice_type, issuer=$issuer, isHeadBean=$isHeadBean, isFootBean=$isFootBean)"
    }

}
