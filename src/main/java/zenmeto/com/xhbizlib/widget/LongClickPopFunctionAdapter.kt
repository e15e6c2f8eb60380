/*
 * Binds each long-press function entry's name and icon into one cell of the popup's grid.
 */
package zenmeto.com.xhbizlib.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import zenmeto.com.xhbizlib.R

open class LongClickPopFunctionAdapter(var context: Context, var dataList: ArrayList<MsgPopExtraFunction>) : BaseRecyclerAdapter<MsgPopExtraFunction>(context, R.layout.item_msg_long_click_pop, dataList) {

    override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
        // Reads from dataList, the same list reference the popup refills, so rows show its
        // contents after notifyDataSetChanged.
        val function = dataList[position]
        // Rows without a convertView are left unbound.
        holder.convertView?.let {
            val tvFunction = it.findViewById<TextView>(R.id.tvFunction)
            val ivFunction = it.findViewById<ImageView>(R.id.ivFunction)
            tvFunction.text = function.functionName
            ivFunction.setImageDrawable(Cxt.getRes().getDrawable(function.resId))
        }

    }


}
