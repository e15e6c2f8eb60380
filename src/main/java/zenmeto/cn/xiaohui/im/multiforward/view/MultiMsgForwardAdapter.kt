/*
 * Shows multi-forward history entries in a RecyclerView. Each row shows how many targets were
 * chosen and their names. It then shows either the text content or, when the entry has a picture
 * URL, a sized image that opens a picture preview when tapped. The adapter reads rows straight
 * from historyList and passes each entry to its ViewHolder, which looks up its four views once and
 * rebinds them for each position.
 */
package zenmeto.cn.xiaohui.im.multiforward.view

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.image.PictureConfig
import zenmeto.cn.xiaohui.im.multiforward.bean.MultiMsgForwardHistory
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ImageService
import org.json.JSONException

/**
 * historyList is read on every count and bind. A null list shows zero rows. Replacing or changing
 * the list needs one of RecyclerView's notify calls, so the item count the view holds stays in
 * step with the list.
 */
class MultiMsgForwardAdapter(var historyList: ArrayList<MultiMsgForwardHistory>?) : RecyclerAdapterSafe<MultiMsgForwardAdapter.ViewHolder>() {

    override fun getItemCount() = historyList?.size ?: 0

    override fun onBindViewHolderSafe(holder: ViewHolder, position: Int) {
        super.onBindViewHolderSafe(holder, position)
        // The position falls within the range reported by getItemCount, so get stays in bounds as
        // long as the list has not changed without a notify. A null entry binds nothing, so the
        // reused holder keeps whatever it showed before.
        historyList?.get(position)?.let { holder.bindData(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multi_forward_history, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The views are looked up once per holder, so binding a reused row only sets text,
         * visibility and the listener.
         */
        private val countHintView = itemView.findViewById<AppCompatTextView>(R.id.tvForwardCountHint)
        private val namesView = itemView.findViewById<AppCompatTextView>(R.id.tvForwardNames)
        private val contentView = itemView.findViewById<AppCompatTextView>(R.id.tvForwardContent)
        private val imageView = itemView.findViewById<AppCompatImageView>(R.id.ivForwardContent)

        /**
         * Wraps the single URL in a one-element list at position 0, so the preview opens on this
         * picture alone, with downloading enabled.
         */
        private fun previewPicture(history: MultiMsgForwardHistory, holder: ViewHolder, view: View) {
            val list = ArrayList<String>()
            list.add(history.url)
            val pictureConfig = PictureConfig.Builder()
                    .setListData(list)
                    .setPosition(0)
                    .setDownloadPath("xiaohui")
                    .setIsShowNumber(true)
                    .needDownload(true)
                    .setPlaceHolder(R.drawable.shape_photo_holder_bg)
                    .build()
            pictureConfig.gotoActivity(holder.itemView.context, pictureConfig)
        }

        /**
         * A zero dimension is treated as unknown and replaced by the screen size on that axis. For
         * example, 0×400 becomes screenWidth×400 before ImageService computes the fixed size. A
         * JSONException from getFixedSize is logged and yields null, which bindData passes on to
         * showImage unchanged.
         */
        private fun computeFixedSize(width: Int, height: Int): ImageService.FixedWidthHeight? {
            try {
                val mWidth = if (width == 0) ScreenUtils.getScreenWidth() else width
                val mHeight = if (height == 0) ScreenUtils.getScreenHeight() else height
                return ImageService.getInstance().getFixedSize(mWidth, mHeight)

            } catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.e("MultiMsgForwardAdapter","getImageFixSizeFile error:${e.message}")
            }
            return null
        }

        fun bindData(history: MultiMsgForwardHistory) {
            // The forward count is turned into a string before it is put into the format resource.
            countHintView.text = Cxt.getStr(R.string.multi_forward_selected_hint, "${history.getForwardCount()}")
            namesView.text = "${history.forwardNamesStr}"
            contentView.text = history.forwardContent
            // Both branches set both visibilities because holders are reused. A row that showed a
            // picture must hide it again when it is rebound to a text-only entry, and the reverse.
            if (!TextUtils.isEmpty(history.url)) {
                contentView.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                val fixedSize = computeFixedSize(history.picWidth, history.picHeight)
                ImageService.getInstance().showImage(itemView.context, imageView, history.url, fixedSize)
                // The listener captures this history and is replaced on each bind that has a
                // picture, so a tap previews the entry currently shown.
                imageView.setOnClickListener { previewPicture(history, this, it) }
            } else {
                contentView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
            }
        }

    }
}
