/*
 * Popup that shows message long-press functions as a grid of icon and name cells. bindView creates
 * an empty list that it shares by reference with the adapter. updateData refills that list in
 * place and then refreshes the adapter. A tapped cell's entry goes to onMsgLongClickListener, and
 * the popup then dismisses.
 */
package zenmeto.com.xhbizlib.widget

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.NoDoubleOnItemClickListener
import com.lanvalor.xhcommonlib.widget.BasePopupWindow
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.GenericViewHolder
import zenmeto.com.xhbizlib.R

/**
 * 功能描述：消息长按popwindow
 */
class MsgLongClickPopupWindow(activity: Activity?) : BasePopupWindow(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -1) {
    override fun getLayoutId(): Int {
        return R.layout.pop_chat_msg_long_click
    }
    fun setRootViewBackGround(drawableId:Int){
        rootView.setBackgroundResource(drawableId)

    }
    /**
     * Assigned in bindView; calling updateData before that throws.
     */
    private lateinit var rvClickFunction: RecyclerView
    var mFunctionListMsgPop: ArrayList<MsgPopExtraFunction>? = null
    var onMsgLongClickListener: OnMsgLongClickListener? = null

    protected override fun bindView(holder: GenericViewHolder?) {
        maskEnabled = false
        mFunctionListMsgPop = ArrayList()
        mAdapter = LongClickPopFunctionAdapter(mActivity, mFunctionListMsgPop?:ArrayList())
        holder?.let {
            rvClickFunction=it.rootView.findViewById<RecyclerView>(R.id.rvClickFunction)
            rvClickFunction.adapter=mAdapter
            mAdapter?.setOnItemClickListener(object : NoDoubleOnItemClickListener(){
                override fun onItemClick(holder: BaseRecViewHolder?, position: Int) {
                    // The guard skips the callback when no data has been loaded, but the popup
                    // still dismisses.
                    if (mFunctionListMsgPop!=null&&mFunctionListMsgPop!!.isNotEmpty()) {
                        onMsgLongClickListener?.onItemClick(mFunctionListMsgPop!![position])
                    }
                    dismiss()
                }

            })
        }
    }
    var mAdapter: LongClickPopFunctionAdapter? = null

    fun updateData(data: ArrayList<MsgPopExtraFunction>) {
        // Empty input is ignored, so the previous entries and column count stay.
        if (data.size == 0) {
            return
        }
        mFunctionListMsgPop?.clear()
        mFunctionListMsgPop?.addAll(data)
        // Columns equal the item count up to MAX_SPAN_COUNT: 3 items give 3 columns, and 7 items
        // give 5 columns across two rows.
        rvClickFunction.layoutManager = GridLayoutManager(mActivity, if (data.size < MAX_SPAN_COUNT) data.size else MAX_SPAN_COUNT)
        mAdapter?.notifyDataSetChanged()
    }

    companion object {
        const val MAX_SPAN_COUNT = 5
    }
}
