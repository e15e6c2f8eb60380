/*
 * Binds the month summary header from an NdbChangeOrderList. It writes the month label and the
 * signed month totals. A balance and points breakdown appears only when points moved that month.
 * Taps on the month area go to an optional callback given by whoever builds the binder.
 */
package zenmeto.cn.xiaohui.wallet.adapter

import android.annotation.SuppressLint
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvalor.xhbase.list.BaseDataBinder
import com.lanvalor.xhbase.list.DataViewHolder
import com.lanvalor.xhcommonlib.utils.divide
import com.lanvalor.xhcommonlib.utils.setOnClickThrottleFirst
import com.lanvalor.xhcommonlib.utils.visibleOrGone
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.wallet.bean.NdbChangeOrderList

class ChangeListHeaderBinder(  private val clickCallback:(() -> Unit)? = null) :
    BaseDataBinder<NdbChangeOrderList>() {

    @SuppressLint("SetTextI18n")
    override fun convertItem(holder: DataViewHolder, data: NdbChangeOrderList, position: Int) {

        val view = holder.itemView
        val tvDateMonth = view.findViewById<TextView>(R.id.tv_month)
        val tv_month_pay = view.findViewById<TextView>(R.id.tv_all_pay)
        val tv_month_come = view.findViewById<TextView>(R.id.tv_all_income)

        val tvIncomeMoney = view.findViewById<TextView>(R.id.tvIncomeMoney)
        val tvIncomePoint = view.findViewById<TextView>(R.id.tvIncomePoint)

        val tvPayMoney = view.findViewById<TextView>(R.id.tvPayMoney)
        val tvPayPoint = view.findViewById<TextView>(R.id.tvPayPoint)
        val ll_head = view.findViewById<LinearLayout>(R.id.ll_month_click)


        tvDateMonth.text = data.todayDate
        tv_month_pay.text = "-${data.monthPayTotalMoney}"
        tv_month_come.text = "+${data.monthIncomeTotalMoney}"

        // This is true unless both point totals are zero. For example, pay 0 and income 300 still
        // shows all four breakdown lines, including the two balance lines.
        val isPoint = !(data.monthPayPoint == 0 && data.monthIncomePoint == 0)
        tvIncomeMoney.visibleOrGone(isPoint)
        tvIncomePoint.visibleOrGone(isPoint)
        tvPayMoney.visibleOrGone(isPoint)
        tvPayPoint.visibleOrGone(isPoint)
        // The texts are only refreshed while the views are shown; while hidden they keep whatever
        // an earlier bind left in them.
        if (isPoint) {
            tvIncomeMoney.text = "余额: +${data.monthIncomeMoney}元"
            // The yuan figure is the point count passed through divide(100), and the raw point
            // count follows in parentheses.
            tvIncomePoint.text =
                "积分: +${data.monthIncomePoint.divide(100)}元(+${data.monthIncomePoint}积分)"
            tvPayMoney.text = "余额: -${data.monthPayMoney}元"
            tvPayPoint.text =
                "积分: -${data.monthPayPoint.divide(100)}元(-${data.monthPayPoint}积分)"
        }

        // A null clickCallback makes the tap do nothing.
        ll_head.setOnClickThrottleFirst{
            clickCallback?.invoke()
        }
    }

    override fun layoutId() = R.layout.item_pay_order_index_head
}
