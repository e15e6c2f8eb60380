/*
 * Binds a per-day header row from an NdbMyOrderToday, putting the date in the month label and the
 * day's pay and income totals together in one second label.
 */
package zenmeto.cn.xiaohui.wallet.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.lanvalor.xhbase.list.BaseDataBinder
import com.lanvalor.xhbase.list.DataViewHolder
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.wallet.bean.NdbMyOrderToday

/**
 * 列表日期标签
 * */
class ChangeDayHeaderBinder : BaseDataBinder<NdbMyOrderToday>(){

    @SuppressLint("SetTextI18n")
    override fun convertItem(holder: DataViewHolder, data: NdbMyOrderToday, position: Int) {
        val view = holder.containerView
        val  tvMonth= view.findViewById<TextView>(R.id.tv_date_month)
        val  tv_pay_come = view.findViewById<TextView>(R.id.tv_pay_come)
        tvMonth.text = data.date
        // The signs are added here, so a pay total of 12.5 and an income total of 3 show as "支出
        // -12.5   收入 +3".
        tv_pay_come.text = "支出 -${data.todayPayTotalMoney}   收入 +${data.todayIncomeTotalMoney}"
    }

    override fun layoutId(): Int {
        return R.layout.item_change_day_header
    }
}
