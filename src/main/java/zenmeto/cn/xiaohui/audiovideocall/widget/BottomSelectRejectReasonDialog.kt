/*
 * Bottom sheet that lists reject reasons in a RecyclerView and reports the tapped row to a
 * listener supplied by the caller. initView builds the adapter over the options list. setData
 * later replaces the contents of that same list and then notifies the adapter. setData must
 * therefore run after initView has assigned rvData, and no row may be tapped before setData has
 * stored the listener. Rows whose reasonId is 0 or -1 get their own styling, and the cancel view
 * closes the sheet.
 */
package zenmeto.cn.xiaohui.audiovideocall.widget

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import zenmeto.com.xhbizlib.widget.InputDropsPopupWindow
import org.jitsi.meet.mysdk.R

class BottomSelectRejectReasonDialog : BaseBottomDialog() {

    /**
     * The adapter is given this list once, so setData and removeItem change it in place and never
     * replace it.
     */
    private var options: ArrayList<RejectReasonInfo> = ArrayList()
    private lateinit var recyclerAdapter: BaseRecyclerAdapter<RejectReasonInfo>
    private lateinit var selectListener: NoDoubleOnItemClickListener
    private lateinit var rvData: RecyclerView
    private lateinit var tvCancel: View

    /**
     * Throws if called before initView, because rvData is lateinit. The listener is stored after
     * the refresh, and any row tap before this point would fail on the lateinit selectListener.
     */
    fun setData(options: ArrayList<RejectReasonInfo>, selectListener: NoDoubleOnItemClickListener) {
        this.options.clear()
        this.options.addAll(options)
        rvData.adapter?.notifyDataSetChanged()
        this.selectListener = selectListener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bottom_rejection_select
    }

    /**
     * Removes the first element equal to item, if there is one, and then redraws every row.
     */
    fun removeItem(item: InputDropsPopupWindow.DropBean) {
        options.remove(item)
        recyclerAdapter.notifyDataSetChanged()
    }

    override fun initView(rootView: View) {
        rvData = rootView.findViewById(R.id.rvData)
        tvCancel = rootView.findViewById(R.id.tvCancel)
        recyclerAdapter = object : BaseRecyclerAdapter<RejectReasonInfo>(activity, R.layout.item_bottom_rejection_select, options) {
            // Recycled holders keep the styling of their last row, so every bind first resets to
            // color_3, 17dip and normal weight. reasonId 0 then switches to bold 16dip color_2, -1
            // switches to color_9, and any other id keeps the defaults.
            override fun onBindViewHolderSafe(recViewHolder: BaseRecViewHolder, i: Int) {
                recViewHolder.setTextView(R.id.tvCompanyName, getItem(i).name)
                val item = getItem(i)
                recViewHolder.getTextView(R.id.tvCompanyName).setTextColor(resources.getColor(R.color.color_3))
                recViewHolder.getTextView(R.id.tvCompanyName).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                recViewHolder.getTextView(R.id.tvCompanyName).setTypeface(Typeface.DEFAULT)
                when (item.reasonId) {
                    0 -> {
                        recViewHolder.getTextView(R.id.tvCompanyName).setTextColor(resources.getColor(R.color.color_2))
                        recViewHolder.getTextView(R.id.tvCompanyName).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        recViewHolder.getTextView(R.id.tvCompanyName).setTypeface(Typeface.DEFAULT_BOLD)
                    }
                    -1 -> {
                        recViewHolder.getTextView(R.id.tvCompanyName).setTextColor(resources.getColor(R.color.color_9))
                    }
                    else -> {
                    }
                }
                // The listener is set again on each bind and captures this bind's position i. The
                // click passes the holder and i to selectListener.
                recViewHolder.itemView.setOnClickListener { view -> notifyItemClick(this@BottomSelectRejectReasonDialog, recViewHolder, i, view) }
            }

            private fun notifyItemClick(dialog: BottomSelectRejectReasonDialog, recViewHolder: BaseRecViewHolder, i: Int, view: View) {
                dialog.selectListener.onItemClick(recViewHolder, i)
            }
        }
        rvData.adapter = recyclerAdapter
        // Adds a horizontal divider that draws the custom drawable, which is set after it is
        // added. A separate vertical divider with the default drawable follows.
        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL)
        rvData.addItemDecoration(dividerItemDecoration)
        dividerItemDecoration.setDrawable(resources?.getDrawable(R.drawable.divider_listview_f5f5f5)!!)
        rvData.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        tvCancel.setOnClickListener(noDoubleClickListener)
    }

    /**
     * This is a property initializer, so it already exists when initView attaches it to tvCancel.
     * Only the tvCancel id is handled, and it dismisses the sheet.
     */
    var noDoubleClickListener = object : NoDoubleClickListener() {
        override fun noDoubleClick(view: View) {
            when (view.id) {
                R.id.tvCancel -> {
                    dismiss()
                }
            }
        }
    }

}
