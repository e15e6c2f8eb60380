/*
 * Displays a list of AnswerItem rows in a RecyclerView. Each row shows a name, a time, a formatted
 * id, a circular avatar, and either text content or an image thumbnail. setAnswerList fills the
 * backing list that getItemCount and binding read from. A long press opens a popup with Quote,
 * Copy and Delete choices: Quote and Delete go to two callbacks set by the caller, and Copy goes
 * to the clipboard. Tapping a thumbnail opens a one-image preview through PictureConfig.
 */
package zenmeto.cn.xiaohui.im.groupchat.essence

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.image.PictureConfig
import zenmeto.cn.xiaohui.model.AnswerItem
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget
import zenmeto.com.xhbizlib.ChatMsgLongClickPopUtil
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction
import zenmeto.com.xhbizlib.widget.OnMsgLongClickListener

class EssenceListAdapter(val activity: FragmentActivity?, val isEnableCheck: Boolean = false) :
    RecyclerAdapterSafe<EssenceListAdapter.ViewHolder>() {
    /**
     * Called with the row's item when Delete is chosen in the popup; if it is null, choosing
     * Delete does nothing.
     */
    var deleteEssenceCallBack: ((AnswerItem) -> Unit)? = null
    /**
     * A new popup is created on every long press, and only the most recent one is kept here.
     */
    private var msgPopUtil: ChatMsgLongClickPopUtil? = null
    private fun notifyQuote(essenceData: AnswerItem) {
        quoteEssenceCallBack?.invoke(essenceData)
    }

    /**
     * The preview list holds only the full imgUrl, not the thumbnail shown in the row, so 0 is the
     * only valid position; the adapter argument is used only to reach its activity.
     */
    private fun openImagePreview(essenceData: AnswerItem, adapter: EssenceListAdapter, view: View) {
        val listData = arrayListOf<String>(essenceData.imgUrl)
        PictureConfig.Builder().apply {
            setListData(listData)
            setPosition(0)
            setDownloadPath("xiaohui")
            setIsShowNumber(true)
            needDownload(true)
            setPlaceHolder(R.drawable.shape_photo_holder_bg)
            val config = this.build()
            config.gotoActivity(adapter.activity, config)
        }


    }


    /**
     * For example, a text item that allows deletion gets Quote, Copy, Delete in that order, while
     * an image item that does not gets only Quote.
     */
    private fun showLongClickPop(view: View, textView: TextView, item: AnswerItem) {
        msgPopUtil = ChatMsgLongClickPopUtil(activity)
        val list = arrayListOf<MsgPopExtraFunction>()
        list.add(MsgPopExtraFunction.FUNCTION_QUOTE)
        if (item.isText()) {
            list.add(MsgPopExtraFunction.FUNCTION_COPY)
        }
        // Delete is offered only when the item allows it. Copy is offered only for text items.
        // Quote is always present.
        if (item.isShowDelete()) {
            list.add(MsgPopExtraFunction.FUNCTION_DELETE)
        }
        msgPopUtil?.apply {
            preInitFunction(list)
            // The listener is attached before showCenter, so a choice made in the shown popup
            // reaches this handler.
            mItemClickListener = object : OnMsgLongClickListener {
                override fun onItemClick(functionMsgPop: MsgPopExtraFunction) {
                    when (functionMsgPop) {
                        MsgPopExtraFunction.FUNCTION_QUOTE -> {
                            notifyQuote(item)
                        }
                        MsgPopExtraFunction.FUNCTION_COPY -> {
                            copyToClipboard(textView)
                        }
                        MsgPopExtraFunction.FUNCTION_DELETE -> {
                            deleteEssenceCallBack?.invoke(item)
                        }
                        else -> Unit
                    }
                }
            }
            showCenter(view)
        }

    }

    /**
     * Copies whatever the row's content TextView currently shows, under the clip label "chat".
     */
    private fun copyToClipboard(view: TextView) {
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("chat", view.text)
        clipboard.setPrimaryClip(clip)
    }

    override fun getItemCount(): Int {
        return essenceListData.size
    }

    /**
     * setAnswerList changes this list in place, so the reference stays the same.
     */
    var essenceListData = arrayListOf<AnswerItem>()
    var quoteEssenceCallBack: ((AnswerItem) -> Unit)? = null
    /**
     * Null or empty input clears all rows; otherwise the old items are replaced by the elements of
     * list. No notify call is made here.
     */
    fun setAnswerList(list: List<AnswerItem>?) {
        if (list.isNullOrEmpty()) {
            essenceListData.clear()
        } else {
            this.essenceListData.clear()
            this.essenceListData.addAll(list)
        }
    }

    /**
     * position indexes essenceListData directly, so the list must not shrink between the item
     * count and binding.
     */
    override fun onBindViewHolderSafe(holder: ViewHolder, position: Int) {
        holder.bindData(essenceListData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_essence, parent, false)
        return ViewHolder(inflate)
    }

    /**
     * Declared inner so that rows can reach the adapter's activity, its callbacks and its private
     * helpers.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById<TextView>(R.id.tvName)
        private val timeView: TextView = itemView.findViewById<TextView>(R.id.tvTime)
        private val idView: TextView = itemView.findViewById<TextView>(R.id.tvId)
        private val avatarView: ImageView = itemView.findViewById<ImageView>(R.id.ivAvatar)
        private val contentTextView: TextView = itemView.findViewById<TextView>(R.id.tvContent)
        private val contentImageView: ImageView = itemView.findViewById<ImageView>(R.id.ivContent)

        fun bindData(essenceData: AnswerItem) {
            nameView.text = essenceData.name
            timeView.text = essenceData.answerTime
            // The idtitle format string receives increId as its only argument.
            idView.text = String.format(itemView.context.getString(R.string.idtitle), essenceData.increId)
            // While the avatar loads, default_avatar is shown; it is also the fallback when
            // headUrl is null. default_normal_avator is shown if loading fails. The circle-cropped
            // bitmap then goes to CircleBitmapTarget.
            GlideApp.with(itemView.context).asBitmap().load(essenceData.headUrl)
                .error(R.drawable.default_normal_avator).placeholder(R.drawable.default_avatar)
                .fallback(R.drawable.default_avatar).circleCrop().into(CircleBitmapTarget(avatarView))
            // Captured here so the click lambda can pass the enclosing adapter to
            // openImagePreview.
            val adapter = this@EssenceListAdapter
            // Text rows and image rows share one layout, and these visibility toggles choose which
            // content view shows.
            if (essenceData.isText()) {
                contentImageView.visibility = View.GONE
                contentTextView.visibility = View.VISIBLE
                contentTextView.text = essenceData.answerContent
            } else if (essenceData.isImage()) {
                contentImageView.visibility = View.VISIBLE
                contentTextView.visibility = View.GONE
                // The row shows thumbImgUrl, and a tap opens the full imgUrl.
                Glide.with(contentImageView).load(essenceData.thumbImgUrl)
                    .error(R.drawable.icon_img_lost)
                    .into(contentImageView)
                contentImageView.setOnClickListener {
                    openImagePreview(essenceData, adapter, it)
                }
            }

            // Returning false reports the long press as not consumed.
            itemView.setOnLongClickListener {
                showLongClickPop(it, contentTextView, essenceData)
                false
            }
        }

    }
}
