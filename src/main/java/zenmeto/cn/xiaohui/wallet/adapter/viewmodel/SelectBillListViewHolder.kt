/*
 * Binds one bill record to a selection row view, looking up each child view by id on every call.
 */
package zenmeto.cn.xiaohui.wallet.adapter.viewmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanvalor.xhcommonlib.utils.fen2yuanWithDot

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.wallet.bean.NdbBillListBo

/**
 * 账单列表选择数据适配
 */
class SelectBillListViewHolder(val data: NdbBillListBo){
    fun bindData(view: View) {
        val tvAmount = view.findViewById<TextView>(R.id.tvAmount)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
        val tvTranStatus = view.findViewById<TextView>(R.id.tvTranStatus)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)

        // The amount is shown with a leading minus sign in front of the fen2yuanWithDot() text.
        tvAmount.text = "-${data.money.fen2yuanWithDot()}"
        tvTime.text=data.orderTimeStr
        tvTranStatus.text=data.statusStr
        tvTitle.text=data.title
        // Glide loads the avatar from data.avatar and crops it to a circle.
        GlideApp.with(ivAvatar.context)
            .load(data.avatar)
            .circleCrop()
            .into(ivAvatar)
    }

}
