/*
 * Holds one chat side bar entry as a FastAdapter item and draws it as an icon and a title. The
 * icon comes from drawableId when one is set, otherwise the icon string is loaded with Glide. A
 * tap is passed to the item's own onItemClickListener together with the item type, the position
 * and the tapped view.
 */
package zenmeto.cn.xiaohui.adapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ChatkitViewBean
import zenmeto.com.FastAdapterItemChildClickListener

class ChatSlideBarItemViewModel(val name: String, val route: String, val icon: String, val drawableId: Int = -1,
                                val chatKitViewBean: ChatkitViewBean? = null,
                                var onItemClickListener: FastAdapterItemChildClickListener? = null) : AbstractItem<ChatSlideBarItemViewModel, ChatSlideBarItemViewModel.ViewHolder>() {

    /**
     * Fixed entry names that can be compared with name.
     */
    companion object {
        const val NAME_ESSENCE_BOARD = "精华看板"
        const val NAME_SEARCH = "搜索"
        const val NAME_SETTING = "设置"
        const val NAME_PERSONAL_SETTING = "个人设置"
        const val NAME_CUSTOM = "自定义"
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun getLayoutRes(): Int = R.layout.listitem_chatslide_bar_item

    override fun getType(): Int = R.id.fastadapter_chat_slidebar_item_id

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<ChatSlideBarItemViewModel>(view) {

        private val context = view.context
        private val iconView: ImageView = view.findViewById(R.id.ivIcon)
        private val titleView: TextView = view.findViewById(R.id.tvTitle)

        @SuppressLint("SetTextI18n")
        override fun bindView(item: ChatSlideBarItemViewModel, payloads: MutableList<Any>) {
            // -1 is the default and means no local resource, so the icon string is loaded instead.
            if (item.drawableId != -1) {
                iconView.setImageResource(item.drawableId)
            } else {
                Glide.with(context).load(item.icon).into(iconView)
            }

            titleView.text = item.name

            // The listener is replaced on every bind, so a recycled holder always reports the item
            // it now shows. When no listener is set, a tap does nothing.
            view.setOnClickListener {
                if (item.onItemClickListener != null) {
                    item.onItemClickListener?.onItemChildClick(type, adapterPosition, item, view, this@ViewHolder.itemView, Bundle())
                }
            }
        }

        override fun unbindView(item: ChatSlideBarItemViewModel) {

        }

    }

}
