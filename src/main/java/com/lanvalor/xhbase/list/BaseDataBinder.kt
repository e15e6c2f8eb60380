/*
 * Binds items for a multi-type list: onCreateViewHolder inflates layoutId() into a DataViewHolder,
 * and convert forwards each item with its adapter position to convertItem.
 */
package com.lanvalor.xhbase.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.BaseItemBinder

abstract class BaseDataBinder<T> : BaseItemBinder<T, DataViewHolder>() {
    protected lateinit var mContext : Context

    override fun convert(holder: DataViewHolder, o: T) {
       // Set only on the first bind, so mContext is unavailable before any item is bound.
       if (!this::mContext.isInitialized) mContext = holder.mContext
      convertItem(holder, o, holder.adapterPosition)
    }

    abstract fun convertItem(holder: DataViewHolder,item: T, position: Int)

    abstract fun layoutId(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId(), parent, false)
        return DataViewHolder(view)
    }
}
