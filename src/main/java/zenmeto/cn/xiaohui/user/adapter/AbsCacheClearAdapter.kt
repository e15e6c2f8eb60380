/*
 * Base adapter for selectable cache-clear rows: it mirrors each item's isSelect flag into a
 * private list of selected items and tells one optional listener whether anything is selected.
 * Subclasses bind checkboxes that call selectedCallBack, while focusAll selects or clears every
 * non-null row at once and then redraws the list.
 */
package zenmeto.cn.xiaohui.user.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import zenmeto.cn.xiaohui.user.model.CacheSelectedItem

abstract class AbsCacheClearAdapter<T : CacheSelectedItem> constructor(context: Context?, @LayoutRes layoutRes: Int, list: List<T>?) :
        BaseRecyclerAdapter<T>(context, layoutRes, list) {

    /**
     * Holds selected items without duplicates, because updateSelectState adds only absent items
     * and removes only present ones; membership uses the items' equals.
     */
    private var listSelectedItem = java.util.ArrayList<T>()
    private var onCheckAccountListener: ((Boolean) -> Unit)? = null

    private fun updateSelectState(item: T, selected: Boolean) {
        if (listSelectedItem.contains(item) && !selected) {
            listSelectedItem.remove(item)
        } else if (!listSelectedItem.contains(item) && selected) {
            listSelectedItem.add(item)
        }
    }

    /** 全选及取消 */
    fun focusAll(isSelectAll: Boolean) {
        list.filterNotNull().forEach {
            it.isSelect = isSelectAll
            updateSelectState(it, isSelectAll)
        }
        // The listener is told once, after the whole loop, rather than per item.
        onCheckAccountListener?.invoke(listSelectedItem.isNotEmpty())
        notifyDataSetChanged()
    }

    fun selectedCallBack(selectedItem: T, isSelected: Boolean) {
        updateSelectState(selectedItem, isSelected)
        onCheckAccountListener?.invoke(listSelectedItem.isNotEmpty())
    }

    fun setOnCheckAccountListener(onCheckAccountListener: (hasCheck: Boolean) -> Unit) {
        this.onCheckAccountListener = onCheckAccountListener
    }

}
