/*
 * A FastAdapter item for one entrance row with an icon, a title, an optional subtitle and a badge.
 * The item holds the display data. Its inner ViewHolder copies that data into the views on each
 * bind and sends a tap on the whole row to the optional child-click listener.
 */
package zenmeto.cn.xiaohui.wallet.adapter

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

/**
 * isBadgeVisible is mutable so the badge can be toggled on an existing item; the change shows on
 * the next bind.
 */
class NdbEntranceViewModel(
    val imageResId: Int,
    val entranceTitle: String,
    val secondTitle: String,
    val fastAdapterItemChildClickListener: FastAdapterItemChildClickListener?,//提供外部子view的点击事件配置接口
    var isBadgeVisible: Boolean = false
) : AbstractItem<NdbEntranceViewModel, NdbEntranceViewModel.ViewHolder>() {

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes() = R.layout.listitem_ndb_home_entrance

    /**
     * This id resource serves as the item's view type and is also the type passed to the click
     * listener.
     */
    override fun getType() = R.id.fastadapter_user_fragment_entrance

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<NdbEntranceViewModel>(view) {

        private val context: Context = view.context
        private val icon = view.findViewById<ImageView>(R.id.ivIcon)
        private val title = view.findViewById<TextView>(R.id.tvTitle)
        private val badge = view.findViewById<ImageView>(R.id.ivBadge)
        private val secondTitleView = view.findViewById<TextView>(R.id.tvSecondTitle)
        override fun bindView(item: NdbEntranceViewModel, payloads: MutableList<Any>) {
            val options = RequestOptions
                .placeholderOf(R.drawable.shape_circle_white)

            // imageResId is loaded as a drawable resource through Glide, with shape_circle_white
            // shown as the placeholder.
            Glide.with(context).load(item.imageResId).apply(options).into(icon)

            title.text = item.entranceTitle

            badge.visibility = if (item.isBadgeVisible) View.VISIBLE else View.GONE

            // The listener is set on every bind, so the lambda captures the item bound now. The
            // row view is passed as both the clicked view and the parent view, along with an empty
            // Bundle.
            view.setOnClickListener {
                item.fastAdapterItemChildClickListener?.onItemChildClick(type, adapterPosition, item, this.view, this.view, Bundle())
            }

            // An empty subtitle hides its line; otherwise the line is shown and filled.
            if (item.secondTitle.isEmpty()){
                secondTitleView.visibility = View.GONE
            }else{
                secondTitleView.visibility = View.VISIBLE
                secondTitleView.text = item.secondTitle
            }
        }

        override fun unbindView(item: NdbEntranceViewModel) {

        }
    }
}
