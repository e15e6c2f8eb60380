/*
 * Binds each ExtraFunction in the list it is given to one item_popup_function row, showing the
 * function name and icon resource, and optionally overriding the icon padding with the value
 * passed in.
 */
package com.lanvalor.xhcommonlib.widget.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lanvalor.xhcommonlib.R
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter

open class ExtraFunctionListAdapter(
    var context:Context,
    var dataList:ArrayList<ExtraFunction>,
    var imagePadding:Int
) : BaseRecyclerAdapter<ExtraFunction>(context,R.layout.item_popup_function,dataList) {


    override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
        val data = dataList[position]

        val itemView = holder.convertView
        itemView?.let {
            val tvFunctionName = it.findViewById<TextView>(R.id.tvFunctionName)
            val ivIcon = it.findViewById<ImageView>(R.id.ivIcon)
            tvFunctionName.text = data.functionName
            ivIcon.setImageResource(data.resId)
            // A value equal to DEFAULT_IMAGE_PADDING (2) leaves the icon with the padding from the
            // item layout. Any other value, for example 6, sets 6 px on all four sides.
            if(imagePadding!=ExtraFunctionPopupWindow.DEFAULT_IMAGE_PADDING){
                ivIcon.setPadding(imagePadding,imagePadding,imagePadding,imagePadding)
            }
        }

    }
}
