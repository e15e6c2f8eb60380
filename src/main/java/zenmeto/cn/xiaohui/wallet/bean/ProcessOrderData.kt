/*
 * Holds one processing step of an order as immutable Serializable fields and turns the numeric
 * method into a display label. The label is looked up again through Cxt on every read of
 * methodStr, so it follows the string resources.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.lanvalor.xhcommonlib.utils.Cxt
import java.io.Serializable
import zenmeto.cn.xiaohui.R

data class ProcessOrderData(
        val avatar: String,
        val method: Int,
        val money: Long,
        val order_id: String,
        val order_new_status: String,
        val order_old_status: String,
        val process_desc: String,
        val process_time: String,
        val processor: String,
        val title: String
) : Serializable {
    val methodStr: String
        get() {
            // 1 gives the ndb_wechat string and 2 gives the ndb_alipay string; any other value,
            // such as 0 or 3, gives an empty string.
            return when (method) {
                1 -> Cxt.getStr(R.string.ndb_wechat)
                2 -> Cxt.getStr(R.string.ndb_alipay)
                else -> ""
            }
        }

    override fun toString(): String {
        return "ProcessOrderData(avatar='$avatar', method=$method, money=$money, order_id='$order_id', order_new_status='$order_new_status', order_old_status='$order_old_status', process_desc='$process_desc', process_time='$process_time', processor='$processor', title='$title')"
    }
}
