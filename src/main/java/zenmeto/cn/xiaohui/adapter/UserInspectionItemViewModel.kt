/*
 * FastAdapter list item for one inspection entry drawn as a row on a vertical line. bindView sets
 * the title and location, then either loads the image with rounded corners or hides it. It uses
 * dataPosition to decide which halves of the connecting line show. The rounded-corner option is
 * built once per item in init and read by the holder.
 */
package zenmeto.cn.xiaohui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

import zenmeto.cn.xiaohui.R
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation

class UserInspectionItemViewModel(var title: String, var location: String, var status: Int, var imageUrl: String, var startId: Long?, var dataPosition: Int = -1) : AbstractItem<UserInspectionItemViewModel, UserInspectionItemViewModel.ViewHolder>() {


    /**
     * Built in init with a 2dp corner radius converted to pixels, rounding all corners and
     * center-cropping. The holder reads this from the item whose getViewHolder created it, not
     * from the bound item; init gives every instance the same settings.
     */
    var roundCornerOption : RoundCornerOption

    init {
        roundCornerOption = RoundCornerOption(ConvertUtils.dp2px(2f), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.CENTER_CROP)
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int = R.layout.item_user_inspection_item

    override fun getType(): Int = R.id.user_inspection_item_id

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<UserInspectionItemViewModel>(view) {

        private val context: Context = view.context
        private val imageView: ImageView = view.findViewById(R.id.ivImage)
        private val titleView: TextView = view.findViewById(R.id.tvTitle)
        private val locationView: TextView = view.findViewById(R.id.tvLocation)
        private val topLine: View = view.findViewById(R.id.vTopLine)
        private val bottomLine: View = view.findViewById(R.id.vBottomLine)


        override fun bindView(item: UserInspectionItemViewModel, payloads: List<Any>) {
            titleView.text = item.title
            locationView.text = item.location

            // An empty URL hides the image with GONE and starts no load. Holders are reused, so
            // the else branch must set VISIBLE again.
            if (item.imageUrl.isEmpty()) {
                imageView.visibility = View.GONE
            } else {
                Glide.with(imageView).load(item.imageUrl).apply(roundCornerOption).into(imageView)
                imageView.visibility = View.VISIBLE
            }

            //根据dataPosition设置竖线
            when (item.dataPosition) {
                // INVISIBLE keeps each segment's space so rows stay aligned; for example
                // dataPosition 1 hides only the upper segment, 2 only the lower, 3 both.
                1 -> {
                    topLine.visibility = View.INVISIBLE
                    bottomLine.visibility = View.VISIBLE
                }
                2 -> {
                    topLine.visibility = View.VISIBLE
                    bottomLine.visibility = View.INVISIBLE
                }

                3 -> {
                    topLine.visibility = View.INVISIBLE
                    bottomLine.visibility = View.INVISIBLE
                }

                else -> {
                    // Any other value, including the default -1, shows both segments.
                    topLine.visibility = View.VISIBLE
                    bottomLine.visibility = View.VISIBLE
                }
            }
        }

        override fun unbindView(item: UserInspectionItemViewModel) {
        }

    }
}
