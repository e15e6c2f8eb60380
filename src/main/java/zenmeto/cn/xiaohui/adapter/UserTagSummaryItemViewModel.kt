/*
 * Describes one row of a tag summary list for FastAdapter. The item supplies its layout, type id
 * and view holder. The holder then writes the tag text and a bracketed user count into two text
 * views on each bind.
 */
package zenmeto.cn.xiaohui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import zenmeto.cn.xiaohui.R

class UserTagSummaryItemViewModel(var tagId: Int, var tag: String, var numberOfUser: Int)
    : AbstractItem<UserTagSummaryItemViewModel, UserTagSummaryItemViewModel.ViewHolder>() {
    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_user_tag_summary_list
    }

    /**
     * The adapter uses this id to tell this item kind apart from other kinds in the same list.
     */
    override fun getType(): Int {
        return R.id.fastadapter_user_tag_summary_item_id
    }
    inner class ViewHolder(val view: View)  : FastAdapter.ViewHolder<UserTagSummaryItemViewModel>(view){
        /**
         * Both text views are looked up once, when the holder is built, not again on each bind.
         */
        private val tagView: TextView = view.findViewById(R.id.tvTag)
        private val numberOfUserView: TextView = view.findViewById(R.id.tvNumberOfUser)
        @SuppressLint("SetTextI18n")
        override fun bindView(item: UserTagSummaryItemViewModel, payloads: MutableList<Any>) {
            tagView.text = item.tag
            // A count of 12 is shown as "(12)" next to the tag text.
            numberOfUserView.text = "("+item.numberOfUser+")"
        }

        override fun unbindView(item: UserTagSummaryItemViewModel) {
        }

    }


}
