/*
 * Shows essence answers (AnswerItem) as rows with avatar, name, formatted id, answer time, and
 * either text or a thumbnail image, plus the base adapter's checkbox handling. A full bind runs
 * ViewHolder.bindData. A bind with payloads, as sent by the base updateCheckStatus, only redoes
 * the checkbox setup. Tapping a thumbnail opens a picture viewer through PictureConfig with the
 * full-size image URL, launched from the activity passed to the constructor.
 */
package zenmeto.cn.xiaohui.im.quote.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.image.PictureConfig
import zenmeto.cn.xiaohui.im.quote.bean.QuoteChatMessage
import zenmeto.cn.xiaohui.model.AnswerItem
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget

class QuoteEssenceListAdapter(val activity: FragmentActivity?) : AbstractQuoteMsgListAdapter<AnswerItem, QuoteEssenceListAdapter.ViewHolder>()  {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_quote_essence, parent, false))
    }

    override fun onBindViewHolderSafe(holder: ViewHolder, position: Int) {
        super.onBindViewHolderSafe(holder, position)
        holder.bindData(messageList[position])
    }

    /**
     * Payload bind: leaves name, avatar and content as they are and only resets the checkbox and
     * row click.
     */
    override fun onBindViewHolderSafe(holder: ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolderSafe(holder, position, payloads)
        holder.updateCheckStatus(messageList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        private val checkBox: CheckBox = itemView.findViewById(R.id.cbCheck)
        private val avatarView:ImageView = itemView.findViewById(R.id.ivAvatar)
        private val nameView:TextView = itemView.findViewById(R.id.tvName)
        private val idView:TextView = itemView.findViewById(R.id.tvId)
        private val timeView:TextView = itemView.findViewById(R.id.tvTime)
        private val contentView:TextView = itemView.findViewById(R.id.tvContent)
        private val contentImageView:ImageView = itemView.findViewById(R.id.ivContent)

        fun bindData(quoteMessage:QuoteChatMessage<AnswerItem>){
            val message = quoteMessage.message
            nameView.text = message.name
            timeView.text = message.answerTime
            // idtitle is a format string; increId is substituted into it to build the id label.
            val string = itemView.context.getString(R.string.idtitle)
            val s = String.format(string, message.increId)
            idView.text = s
            // In Glide, placeholder shows while loading, fallback when headUrl is null, and error
            // when the load fails; the bitmap is circle-cropped before CircleBitmapTarget receives
            // it.
            GlideApp.with(itemView.context)
                    .asBitmap()
                    .load(message.headUrl)
                    .error(R.drawable.default_normal_avator)
                    .placeholder(R.drawable.default_avatar)
                    .fallback(R.drawable.default_avatar)
                    .circleCrop()
                    .into(CircleBitmapTarget(avatarView))

            // isText is tested first, so an item flagged as both text and image is shown as text.
            if(message.isText){
                contentImageView.visibility = View.GONE
                contentView.visibility = View.VISIBLE
                contentView.text = message.answerContent
            } else if (message.isImage){
                contentImageView.visibility = View.VISIBLE
                contentView.visibility = View.GONE
                // The list shows the thumbnail URL; the click handler below opens the full imgUrl
                // instead.
                Glide.with(contentImageView)
                        .load(message.thumbImgUrl)
                        .error(R.drawable.icon_img_lost)
                        .into(contentImageView)

                // Set only for image rows; text rows hide this view, so the listener cannot be
                // tapped there.
                contentImageView.setOnClickListener {
                    onImageClick(message, this@QuoteEssenceListAdapter, it)
                }
            }

            // Runs last, after content binding, and wires the checkbox and the row click for this
            // message.
            handleCheckStatus(checkBox, itemView, quoteMessage)
        }

        fun updateCheckStatus(quoteMessage:QuoteChatMessage<AnswerItem>){
            handleCheckStatus(checkBox, itemView, quoteMessage)
        }

        /**
         * Builds a one-image list, so position 0 is that image; downloads go under the "xiaohui"
         * path.
         */
        private fun onImageClick(item: AnswerItem, adapter: QuoteEssenceListAdapter, @Suppress("UNUSED_PARAMETER") view: View) {
            val list = ArrayList<String>()
            list.add(item.imgUrl)
            val build = PictureConfig.Builder()
                    .setListData(list)
                    .setPosition(0)
                    .setDownloadPath("xiaohui")
                    .setIsShowNumber(true)
                    .needDownload(true)
                    .setPlaceHolder(R.drawable.shape_photo_holder_bg)
                    .build()
            build.gotoActivity(adapter.activity, build)
        }


    }
}
