/*
 * Shows one emoji image in a FastAdapter list and reports taps on it to an optional listener. The
 * item holds a drawable resource id and two strings that this code carries but never displays. On
 * click, the ViewHolder forwards the item, its type and the holder's position to that listener.
 */
package zenmeto.cn.xiaohui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import zenmeto.cn.xiaohui.R
import zenmeto.com.FastAdapterItemChildClickListener

class EmojiItemViewModel(val resourceId:Int, val chineseText:String, val unicode:String, var onEmojiItemClickListener:FastAdapterItemChildClickListener?=null):AbstractItem<EmojiItemViewModel, EmojiItemViewModel.ViewHolder>() {

    inner class ViewHolder(val  view:View):FastAdapter.ViewHolder<EmojiItemViewModel>(view){
        private val emojiImage by lazy {
            view.findViewById<ImageView>(R.id.ivEmoji)
        }
        private val context:Context by lazy {
            view.context
        }
        /**
         * Sets a fresh click listener on each bind, so a recycled holder reports the item it shows
         * now. If the item's listener is null, a tap does nothing.
         */
        override fun bindView(item: EmojiItemViewModel, payloads: MutableList<Any>) {
            emojiImage.setImageResource(item.resourceId)

            emojiImage.setOnClickListener {
                dispatchEmojiClick(item,this@ViewHolder,item,it)
            }

        }

        private fun dispatchEmojiClick(model:EmojiItemViewModel, holder:ViewHolder, item:EmojiItemViewModel, clickItemView:View){
            // Reads the listener and type from the model passed in, which is the bound item.
            // Passes null extras, and the position is the holder's current adapter
            // position.
            model.onEmojiItemClickListener?.onItemChildClick(model.type,holder.adapterPosition,item,clickItemView,holder.itemView,null)
        }

        override fun unbindView(item: EmojiItemViewModel) {

        }
    }
    override fun getViewHolder(view: View): EmojiItemViewModel.ViewHolder {
        return ViewHolder(view)
    }

    /**
     * This resource id is also the view type, so FastAdapter reuses holders only between items
     * that return this same id.
     */
    override fun getType(): Int {
        return R.id.fastadapter_emoji_item
    }

    override fun getLayoutRes(): Int {
        return R.layout.listitem_emoji
    }
}
