/*
 * Draws one clock-in record in a vertical timeline list, with the time, address, an optional
 * remark and a status badge. isFirstRecord and isLastRecord hide the connector line above the
 * first row and below the last. They are var, so they can be changed after the items are built.
 * The badge text, colour and background follow the item's ClockInStatus.
 */
package zenmeto.cn.xiaohui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import zenmeto.cn.xiaohui.R

class ClockInHistoryViewModel(val time: String, val address: String, val status: ClockInStatus, val remark: String,
                              var isFirstRecord: Boolean, var isLastRecord: Boolean) : AbstractItem<ClockInHistoryViewModel, ClockInHistoryViewModel.ViewHolder>() {


    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun getLayoutRes(): Int = R.layout.listitem_clock_in_history_item

    override fun getType(): Int = R.id.fastadapter_clock_in_history_id

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<ClockInHistoryViewModel>(view) {

        private val context = view.context
        private val timeView: TextView = view.findViewById(R.id.tvTime)
        private val addressView: TextView = view.findViewById(R.id.tvAddress)
        private val remarkView: TextView = view.findViewById(R.id.tvRemark)
        private val statusView: TextView = view.findViewById(R.id.tvStatus)

        private val topLineView: View = view.findViewById(R.id.ivLineTop)
        private val bottomLineView: View = view.findViewById(R.id.ivLineBottom)

        @SuppressLint("SetTextI18n")
        override fun bindView(item: ClockInHistoryViewModel, payloads: MutableList<Any>) {
            timeView.text = "打卡时间: ${item.time}"
            addressView.text = "地址: ${item.address}"
            // An empty remark hides the row with GONE, so it takes no space. Any other value sets
            // VISIBLE again, because a recycled holder may still be GONE from an earlier item.
            if (item.remark.isEmpty()) {
                remarkView.visibility = View.GONE
            } else {
                remarkView.visibility = View.VISIBLE
                remarkView.text = "备注: ${item.remark}"
            }

            // A list with only one record has both flags true, so that row shows neither line.
            topLineView.visibility = if (item.isFirstRecord) View.GONE else View.VISIBLE
            bottomLineView.visibility = if (item.isLastRecord) View.GONE else View.VISIBLE

            // Drawables and colours are looked up on every bind. Red marks the absence, early
            // leave and late badges, and blue marks OurOfOffice.
            val blueDrawable = ContextCompat.getDrawable(context, R.drawable.shape_clock_in_status_blue)
            val redDrawable = ContextCompat.getDrawable(context, R.drawable.shape_clock_in_status_red)
            val redColor = ContextCompat.getColor(context, R.color.color_ee4320)
            val blueColor = ContextCompat.getColor(context, R.color.color_4178ff)
            when (item.status) {
                ClockInStatus.Absence -> {
                    // Each badge branch sets VISIBLE, because a recycled holder may still be
                    // INVISIBLE from a Normal record.
                    statusView.visibility = View.VISIBLE
                    statusView.text = "缺卡"
                    statusView.setTextColor(redColor)
                    statusView.background = redDrawable
                }
                ClockInStatus.OurOfOffice -> {
                    statusView.visibility = View.VISIBLE
                    statusView.text = "外勤"
                    statusView.setTextColor(blueColor)
                    statusView.background = blueDrawable
                }
                ClockInStatus.EarlyLeave -> {
                    statusView.visibility = View.VISIBLE
                    statusView.text = "早退"
                    statusView.setTextColor(redColor)
                    statusView.background = redDrawable
                }
                ClockInStatus.BeLate -> {
                    statusView.visibility = View.VISIBLE
                    statusView.text = "迟到"
                    statusView.setTextColor(redColor)
                    statusView.background = redDrawable
                }
                ClockInStatus.Normal -> {
                    // INVISIBLE rather than GONE keeps the badge's space, so normal and flagged
                    // rows share one layout. Text and colours from a previous item stay in place
                    // but are not shown.
                    statusView.visibility = View.INVISIBLE
                }
            }
        }

        override fun unbindView(item: ClockInHistoryViewModel) {


        }

    }

}
