/*
 * View holder exposing its item view as containerView and that view's context as mContext.
 */
package com.lanvalor.xhbase.list

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DataViewHolder(view : View) : BaseViewHolder(view) {
    val containerView : View
        get() = itemView
    private val context = itemView.context

    val mContext
    get() = context
}
