/*
 * FastAdapter list item for one entrance row. The adapter inflates getLayoutRes, getViewHolder
 * wraps the view, and bindView fills the icon, title and badge from the item. A click anywhere on
 * the row goes to the item's optional child-click listener with the item type and adapter
 * position, so the host decides what each entrance opens.
 */
package zenmeto.cn.xiaohui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import zenmeto.cn.xiaohui.R
import zenmeto.com.FastAdapterItemChildClickListener

class UserFragmentEntranceViewModel(
    val imagePath: String,
    val entranceTitle: String,
    val fastAdapterItemChildClickListener: FastAdapterItemChildClickListener?,
    var isBadgeVisible: Boolean = false
) : AbstractItem<UserFragmentEntranceViewModel, UserFragmentEntranceViewModel.ViewHolder>() {

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int = R.layout.listitem_user_fragment_entrance

    override fun getType(): Int = R.id.fastadapter_user_fragment_entrance

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<UserFragmentEntranceViewModel>(view) {

        private val context: Context = view.context
        private val iconView: ImageView = view.findViewById(R.id.ivIcon)
        private val titleView: TextView = view.findViewById(R.id.tvTitle)
        private val badgeView: ImageView = view.findViewById(R.id.ivBadge)

        override fun bindView(item: UserFragmentEntranceViewModel, payloads: List<Any>) {
            // The gray oval shows while the image loads and also replaces it when loading fails.
            Glide.with(context).load(item.imagePath)
                    .apply(RequestOptions.placeholderOf(R.drawable.shape_gray_oval).error(R.drawable.shape_gray_oval))
                    .into(iconView)

            titleView.text = item.entranceTitle

            // GONE rather than INVISIBLE, so a hidden badge takes no room in the row.
            badgeView.visibility = if (item.isBadgeVisible) View.VISIBLE else View.GONE

            view.setOnClickListener {
                // The row view is passed as both the clicked view and the parent view, with an
                // empty Bundle; with no listener the click does nothing.
                item.fastAdapterItemChildClickListener?.onItemChildClick(this@UserFragmentEntranceViewModel.getType(), adapterPosition, item, view, view, Bundle())
            }
        }

        override fun unbindView(item: UserFragmentEntranceViewModel) {
        }

    }
}
