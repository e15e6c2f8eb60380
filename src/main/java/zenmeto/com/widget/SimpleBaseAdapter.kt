/*
 * Base class for list adapters that bind a fixed list to a single item layout. getView inflates
 * that layout when no recycled view is supplied and works out the row's position type. It passes
 * the view to applyPositionType, then returns whatever the subclass's convert produces for the
 * item. Row ids are simply positions.
 */
package zenmeto.com.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class SimpleBaseAdapter<T>(protected var context: Context, protected var data: List<T>, private val itemLayoutId: Int) :
    BaseAdapter() {
    private val inflater: LayoutInflater

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): T {
        return data[position]
    }

    /**
     * Ids follow positions, so they are not stable when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            // Inflating with a null parent means the layout params on the item layout's root
            // element are ignored.
            convertView = inflater.inflate(itemLayoutId, null)
        }
        // Position 0 is matched before count - 1, so a single-row list is caught inside the first
        // branch. With 3 rows, the types are Index, Normal and Last. With 1 row, the type is One.
        when (position) {
            0 -> if (count == 1) {
                applyPositionType(convertView!!, PositionType.One)
            } else {
                applyPositionType(convertView!!, PositionType.Index)
            }

            count - 1 -> applyPositionType(convertView!!, PositionType.Last)
            else -> applyPositionType(convertView!!, PositionType.Normal)
        }
        return convert(convertView!!, getItem(position), position)
    }

    /**
     * 按item位置类型调整布局，默认不做处理
     *
     * @param v
     * @param which
     */
    protected fun applyPositionType(v: View?, which: PositionType?) {}

    abstract fun convert(convertView: View, item: T, position: Int): View

    /**
     * 当前item布局类型
     */
    enum class PositionType {
        Index, Normal, Last, One
    }

    init {
        // The inflater is built once, from the context given to the constructor.
        inflater = LayoutInflater.from(context)
    }
}
