/*
 * Binds one wallet transaction row from an NdbOrderRecored and opens its detail screen on tap.
 * convertItem fills in the title, a time of day and a signed amount. It also sets a status label
 * whose visibility and colour follow orderStatus, and an icon chosen by orderType. The companion
 * holds the numeric codes these checks compare against.
 */
package zenmeto.cn.xiaohui.wallet.adapter

import android.widget.ImageView
import android.widget.TextView
import com.lanvalor.xhbase.list.BaseDataBinder
import com.lanvalor.xhbase.list.DataViewHolder
import com.lanvalor.xhcommonlib.utils.getCompatColor
import com.lanvalor.xhcommonlib.utils.toGone
import com.lanvalor.xhcommonlib.utils.toVisible
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.wallet.ChangeOrderDetailActivity
import zenmeto.cn.xiaohui.wallet.bean.NdbOrderRecored
import zenmeto.cn.xiaohui.widget.DateFormatUtils
import android.view.View

class ChangeOrderBinder : BaseDataBinder<NdbOrderRecored>() {

    /**
     * These ORDER_STATUS and ORDER_TYPE values must match the codes carried in orderStatus and
     * orderType, because the when branches below compare against them directly.
     */
    companion object {
        const val PAY_STATE_NORMAL = 1
        const val PAY_STATE_INCOME = 2
        const val PAY_STATE_REFUND = 3

        /**
         * 1=待付款
         * 2=处理中
         * 3=已完成
         * 4=已失败
         * 5=已关闭
         */
        const val ORDER_STATUS_WAITING = 1
        const val ORDER_STATUS_PROCESSING = 2
        const val ORDER_STATUS_DONE = 3
        const val ORDER_STATUS_FAILED = 4
        const val ORDER_STATUS_CLOSED = 5

        /**
         * 101: 提现
         * 102: 充值
         * 103: 兑换积分
         * 104: 购买商品
         * 105: 转账
         * 106: 退款
         * 107: 红包退回
         * 108: 手续费
         * 109: 抢红包
         * 110: 平台调整
         * 111：其他
         * */
        const val ORDER_TYPE_WITHDRAW = 101
        const val ORDER_TYPE_RECHARGE = 102
        const val ORDER_TYPE_POINT = 103
        const val ORDER_TYPE_PRODUCT = 104
        const val ORDER_TYPE_TRANSFER = 105
        const val ORDER_TYPE_REFUND = 106
        const val ORDER_TYPE_REWARD = 107
        const val ORDER_TYPE_FEE = 108
        const val ORDER_TYPE_BONUS = 109
        const val ORDER_TYPE_ADJUST = 110
        const val ORDER_TYPE_OTHER = 111
    }

    override fun convertItem(holder: DataViewHolder, data: NdbOrderRecored, position: Int) {
        val view = holder.containerView

        val tvItemName = view.findViewById<TextView>(R.id.tv_name)
        val tvItemTime = view.findViewById<TextView>(R.id.tv_date)
        val tvItemMoney = view.findViewById<TextView>(R.id.tv_money)
        val tv_state = view.findViewById<TextView>(R.id.tv_money_state)
        val ivHead = view.findViewById<ImageView>(R.id.iv_head)

        tvItemName.setText(data.title)

        // Only hours, minutes and seconds are formatted, and a null orderStatusTime is passed as
        // 0.
        tvItemTime.setText(
            DateFormatUtils.long2Str(
                data.orderStatusTime ?: 0,
                "HH:mm:ss"
            )
        )

        // A payIncome of 1 gives "+", and any other value gives "-"; the same sign prefixes both
        // the money and the point amount.
        val money = if (data.payIncome == 1) "+" else "-"
        // An orderWay of 2 or 3 appends the point amount. For example, payIncome 1, totalMoney 5,
        // point 300 and orderWay 2 give "+5(+300积分)", while orderWay 1 or any other value shows
        // just "+5".
        when (data.orderWay) {
            1 -> {
                tvItemMoney.setText("$money${data.totalMoney}")
            }
            2, 3 -> {
                tvItemMoney.setText("$money${data.totalMoney}($money${data.point}积分)")
            }
            else -> {
                tvItemMoney.setText("$money${data.totalMoney}")
            }
        }
        tv_state.setText(data.orderStatusDesc)
        // Only completed orders hide the label. Waiting uses color_999999, while processing,
        // failed and closed share color_FF6800. A code outside 1 to 5 matches no branch, so the
        // label keeps the visibility and colour the reused view already had.
        when (data.orderStatus) {
            ORDER_STATUS_WAITING -> {
                tv_state.toVisible
                tv_state.setTextColor(context.getCompatColor(R.color.color_999999))
            }
            ORDER_STATUS_PROCESSING -> {
                tv_state.toVisible
                tv_state.setTextColor(context.getCompatColor(R.color.color_FF6800))
            }
            ORDER_STATUS_DONE -> {
                tv_state.toGone
                tv_state.setTextColor(context.getCompatColor(R.color.color_222222))
            }
            ORDER_STATUS_FAILED -> {
                tv_state.toVisible
                tv_state.setTextColor(context.getCompatColor(R.color.color_FF6800))
            }
            ORDER_STATUS_CLOSED -> {
                tv_state.toVisible
                tv_state.setTextColor(context.getCompatColor(R.color.color_FF6800))
            }
        }

        // Withdraw, recharge and points each get their own icon, and product and transfer share
        // one. Every other type, refunds and fees included, reuses the withdraw icon.
        when (data.orderType) {
            ORDER_TYPE_WITHDRAW -> {
                ivHead.setImageResource(R.drawable.icon_tixian)
            }
            ORDER_TYPE_RECHARGE -> {
                ivHead.setImageResource(R.drawable.icon_recharge)
            }
            ORDER_TYPE_POINT -> {
                ivHead.setImageResource(R.drawable.icon_point)
            }
            ORDER_TYPE_PRODUCT, ORDER_TYPE_TRANSFER -> {
                ivHead.setImageResource(R.drawable.wallet_zanpin_icon)
            }
            else -> {
                ivHead.setImageResource(R.drawable.icon_tixian)
            }
        }
    }

    /**
     * Runs the base click handling first, then opens ChangeOrderDetailActivity with the tapped
     * record.
     */
    override fun onClick(
        holder: DataViewHolder,
        view: View,
        data: NdbOrderRecored,
        position: Int
    ) {
        super.onClick(holder, view, data, position)
        ChangeOrderDetailActivity.start(context, recored = data)
    }

    override fun layoutId() = R.layout.item_change_order
}
