/*
 * Represents one background choice in a FastAdapter list of personal card backgrounds and binds it
 * to item_personal_card_background. bindView looks up its views on each call. The item's selection
 * flag drives the style container's selected state, the selected marker and the checked state of
 * the default label.
 */
package zenmeto.cn.xiaohui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import zenmeto.cn.xiaohui.R
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation

/**
 * 个性卡包背景列表
 */
class PersonalCardBgViewModel(
        var background: String,
        var defaultText: String
) : AbstractItem<PersonalCardBgViewModel, PersonalCardBgViewModel.ViewHolder>() {

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_personal_card_background
    }

    override fun getType(): Int {
        return R.id.fastadapter_personal_card_bg_id
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<PersonalCardBgViewModel>(view) {

        override fun bindView(item: PersonalCardBgViewModel, payloads: MutableList<Any>) {
            val context = itemView.context
            val tvDefaultView: CheckedTextView = view.findViewById(R.id.tvDefault)
            val ivBackgroundView: ImageView = view.findViewById(R.id.ivBackground)
            val clStyle: ViewGroup = view.findViewById<ConstraintLayout>(R.id.clStyle)
            val ivSelectedView: ImageView = view.findViewById(R.id.ivSelected)

            clStyle.isSelected = item.isSelected
            // A blank background URL hides the image view and skips loading, so an entry with only
            // defaultText shows just the label.
            ivBackgroundView.visibility = if (item.background.isNotBlank()) View.VISIBLE else View.GONE

            if (item.background.isNotBlank()) {
                // The image is loaded with 4dp rounded corners on all sides and stretched with
                // FIT_XY to fill the view.
                Glide.with(context)
                        .load(item.background)
                        .apply(RoundCornerOption(DensityUtils.dp2px(context, 4f), RoundedCornersTransformation.CornerType.ALL, ImageView.ScaleType.FIT_XY))
                        .into(ivBackgroundView)
            }

            ivSelectedView.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            // The default label is hidden when its text is blank, but its text and checked state
            // are still set on every bind.
            tvDefaultView.visibility = if (item.defaultText.isBlank()) View.GONE else View.VISIBLE
            tvDefaultView.text = item.defaultText
            tvDefaultView.isChecked = item.isSelected
        }

        override fun unbindView(item: PersonalCardBgViewModel) {
        }
    }

}
