/*
 * Binds one recharge-feedback record to a row view: the amount, time, status text and colour are
 * set directly, and the record's type decides which channel label, status visibility and order
 * number appear. Tapping the row opens the /wallet/feedback route with the record's id.
 */
package zenmeto.cn.xiaohui.wallet.adapter.viewmodel

import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.utils.fen2yuanWithDot

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.wallet.bean.ChargeFeedbackListBo

/**
 * 充值反馈列表选择数据适配
 */
class ChargeFeedbackListViewHolder(val data: ChargeFeedbackListBo){
    fun bindData(view: View) {
        val tvAmount = view.findViewById<TextView>(R.id.tvAmount)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
        val tvStatus = view.findViewById<TextView>(R.id.tvStatus)
        val tvChannel = view.findViewById<TextView>(R.id.tvChannel)
        val tvOrderId = view.findViewById<TextView>(R.id.tvOrderId)

        tvAmount.text = data.money.fen2yuanWithDot()
        tvTime.text=data.orderTimeStr
        tvStatus.text=data.statusStr
        tvStatus.setTextColor(data.statusColor)
        // Type 1 shows a fixed WeChat channel label, hides the status and uses orderId. Type 2
        // shows methodStr and the status and uses outerOrderId. Any other type leaves those three
        // views unchanged.
        when(data.type){
            1->{
                tvChannel.text="支付到微信"
                tvStatus.visibility=View.GONE
                tvOrderId.text=data.orderId
            }
            2->{
                tvChannel.text=data.methodStr
                tvStatus.visibility=View.VISIBLE
                tvOrderId.text=data.outerOrderId
            }
        }
        view.clickWithTrigger {
            ARouter.getInstance().build("/wallet/feedback")
                .withInt("id",data.id).navigation()
        }
    }

}
