/*
 * Single-layout list adapter whose convert caches the first holder's context and forwards each
 * item with its adapter position to onBindItem.
 */
package com.lanvalor.xhbase.list

import android.content.Context
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseQAdapter<T>(
    @LayoutRes private val layoutRes: Int,
    datas : MutableList<T> = ArrayList()) : BaseQuickAdapter<T, DataViewHolder>(layoutRes, datas) {
    protected lateinit var mContext : Context

    override fun convert(holder: DataViewHolder, o: T) {
        // Before this first bind, reading mContext throws.
        if (!this::mContext.isInitialized) mContext = holder.mContext
        onBindItem(holder, o, holder.adapterPosition)
    }

    abstract fun onBindItem(holder: DataViewHolder, item: T, position: Int)

}
