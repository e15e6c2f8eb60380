/*
 * Renders a panel's text1 as HTML through RichText over a ChameleonCommonConfigBgView that is
 * sized to fit the text. bindView sets the color, renders the markup, sets the text margins from
 * the background's margins plus paddings plus 2dp, then adds a pre-draw listener. On the first two
 * draw passes that listener sets the background height from the measured text height.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.zzhoujay.richtext.RichText
import zenmeto.com.pojo.PanelPojo

class TextModuleViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, TextModuleViewModel, TextModuleViewModel.ViewHolder>(pojo) {


    override fun getLayoutRes(): Int {
        return R.layout.item_panel_text_module
    }

    /**
     * Same view type id as TextModulePreviousViewModel.
     */
    override fun getType(): Int {
        return R.id.fastadapter_panel_text_module_id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {

    }

    inner class ViewHolder(view: View) : FastAdapter.ViewHolder<TextModuleViewModel>(view) {

        val view: View = view

        private val context = view.context

        val textView = view.findViewById<TextView>(R.id.tvContent)

        val bgView = view.findViewById<ChameleonCommonConfigBgView>(R.id.vCommonBg)


        // 文本按背景配置的 margins 与 paddings 之和再加 2dp 偏移
        private fun applyBgMargins(model: TextModuleViewModel) {
            // Loads this item's properties so the margins and paddings below reflect them.
            bgView.updateProperties(model.pojo.properties)

            var margins = bgView.bgConfigMargins

            val paddings = bgView.bgConfigPaddings

            // Adds paddings to margins by index; with only one list present, that list is used
            // unchanged.
            margins = if (margins != null && paddings != null) {
                margins.mapIndexed { index, i -> i + paddings[index] }
            } else {
                if (margins == null) paddings
                else margins
            }

            margins?.let {

                if (it.isEmpty()) {
                    return@let
                }

                val topMargin = it.getOrNull(0) ?: 0
                val endMargin = it.getOrNull(1) ?: 0
                val bottomMargin = it.getOrNull(2) ?: 0
                val startMargin = it.getOrNull(3) ?: 0

                val layoutParams = textView.layoutParams as? ConstraintLayout.LayoutParams
                // 2dp is added on every side, e.g. top 6px with a density of 2 gives 6 + 4 = 10px.
                val two = DensityUtils.dp2px(2f)
                layoutParams?.setMargins(endMargin + two, topMargin + two, startMargin + two, bottomMargin + two)
                // Setting the params again makes the view request a new layout with the changed
                // margins.
                textView.layoutParams = layoutParams
            }

        }

        // 在每个 em 标签内再包一层 span
        private fun wrapEmWithSpan(text:String):String {
            // e.g. "<em class=a>x</em>" becomes "<em><span class=a>x</span></em>", so any
            // attributes end up on the span.
            return text
                    .replace("<em", "<em><span")
                    .replace("</em>", "</span></em>")
        }

        private fun applyTextColor(model: TextModuleViewModel){
            // An absent property reaches calculateColor as an empty string, along with
            // R.color.color_333333.
            val textColor = model.pojo.properties?.get("text_content_color")
            val colorInt = (textColor ?: "").calculateColor(R.color.color_333333)
            textView.setTextColor(colorInt)
        }

        @SuppressLint("RtlHardcoded")
        override fun bindView(item: TextModuleViewModel, payloads: List<Any>) {
            applyTextColor(item)
            RichText.from(wrapEmWithSpan(item.text))
                    .resetSize(true)
                    .into(textView);

            // Set to -1 here and replaced by the pre-draw listener once the text has a measured
            // height.
            bgView.updatedHeight(-1)

            bgView.clearProperties()

            applyBgMargins(item)

            // The listener body runs on two pre-draw passes and removes itself on the second; each
            // bind adds a new listener.
            var isFirst = false

            textView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (isFirst) {
                        textView.viewTreeObserver.removeOnPreDrawListener(this)
                    }

                    isFirst = true

                    // 背景高度 = 文本高度 + 上下 margin + 上下 padding
                    val marginTop = (textView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
                    // Doubles the top margin and so treats the bottom margin as equal to it. E.g.
                    // top 10px with paddings 4 + 4 gives 28, and text height 100 gives a
                    // background of 128.
                    val allVMargins = marginTop * 2

                    val paddingVAssign = textView.paddingTop + textView.paddingBottom

                    val allHeight = allVMargins + paddingVAssign

                    bgView.updatedHeight(textView.height + allHeight)

                    // Returning false cancels this draw so the frame is drawn again with the new
                    // background height.
                    return false
                }

            })


        }

        override fun unbindView(item: TextModuleViewModel) {


        }
    }

    companion object {
        const val TAG = "TextModuleViewModel"
    }

    private var text: String = ""

    init {
        // A null text1 becomes an empty string, which RichText then renders as empty.
        text = pojo.text1 ?: ""
    }

}
