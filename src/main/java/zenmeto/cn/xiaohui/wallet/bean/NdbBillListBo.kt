/*
 * Holds one bill entry for a multi-item list adapter, and it can be serialized. Every field has a
 * default, so any of them may be left out when an entry is built. Computed properties turn the
 * numeric method and status codes into display strings and colors through Cxt, and format
 * create_time through DateUtils.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.DateUtils
import java.io.Serializable

data class NdbBillListBo(
        //id
        val id: Int = 0,
        //订单类型
        val type: Int = 1,
        val description: String = "",
        //交易状态
        val status: Int = 0,
        //交易时间
        val deal_time: Long = 0,
        //创建时间
        val create_time: Long = 0,
        val order_id: String = "",
        //商家单号
        val outer_order_id: String = "",
        //商家单号
        val outerOrderId: String = "",
        //订单金额
        var money: Long = 0,
        val note: String = "",
        val title: String = "",
        val avatar: String = "",
        //支付方式 1 微信 2 支付宝
        var method: Int = 0,
) : Serializable, MultiItemEntity {
    /**
     * Every instance reports the same constant view type, so all bills share one layout in the
     * adapter.
     */
    override val itemType: Int
        get() = 2456

    /**
     * Only codes 1 and 2 have labels; 0 (the default) or any other code yields an empty string.
     */
    val methodStr: String
        get() {
            if (method == 1) {
                return Cxt.getStr(R.string.ndb_charge_feedback_wechat)
            }
            if (method == 2) {
                return Cxt.getStr(R.string.ndb_charge_feedback_alipay)
            }
            return ""
        }

    val orderTimeStr: String
        get() {
            // Formats create_time, not deal_time; a default entry passes 0.
            return DateUtils.getDateTimeAndHour(create_time)
        }

    /**
     * Codes 1, 2 and 3 each get a color; any other value, including the default 0, falls back to
     * the same color as 1.
     */
    val statusColor: Int
        get() {
            if (status == 1) {
                return Cxt.getColor(R.color.color_FAA000)
            }
            if (status == 2) {
                return Cxt.getColor(R.color.color_49C372)
            }
            if (status == 3) {
                return Cxt.getColor(R.color.color_FF5000)
            }
            return Cxt.getColor(R.color.color_FAA000)
        }


    /**
     * Labels come from NdbPayStatus codes while statusColor uses literal 1–3, so changing those
     * codes affects one and not the other. An unmatched code shows the handling string resource.
     */
    val statusStr: String
        get() {
            if (status == NdbPayStatus.Close.status) {
                return "交易关闭"
            }
            if (status == NdbPayStatus.Trading.status) {
                return "交易中"
            }
            if (status == NdbPayStatus.Success.status) {
                return "交易成功"
            }
            if (status == NdbPayStatus.Failed.status) {
                return "交易失败"
            }
            if (status == NdbPayStatus.TimeOut.status) {
                return "交易超时"
            }
            return Cxt.getStr(R.string.ndb_charge_feedback_status_handling)
        }

    /**
     * Uses the data-class format over all fourteen constructor fields and leaves out the computed
     * display properties.
     */
    override fun toString(): String {
        return "NdbBillListBo(id=$id, type=$type, description='$description', status=$status, deal_time=$deal_time, create_time=$create_time, order_id='$order_id', outer_order_id='$outer_order_id', outerOrderId='$outerOrderId', money=$money, note='$note', title='$title', avatar='$avatar', method=$method)"
    }
}
