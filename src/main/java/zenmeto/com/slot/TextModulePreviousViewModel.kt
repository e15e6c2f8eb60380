/*
 * Renders a panel as plain styled text (the older text module) over a ChameleonCommonConfigBgView.
 * The init block reads text, alignment, color and font size from the PanelPojo once, and bindView
 * applies them to the recycled views. The background's margins and paddings are then summed and
 * used as the text's layout margins.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.startWithPoundSign
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.pojo.PanelPojo

@Deprecated("旧文本模块, 被新增富文本取代了")
class TextModulePreviousViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, TextModulePreviousViewModel, TextModulePreviousViewModel.ViewHolder>(pojo) {


    override fun getLayoutRes(): Int {
        return R.layout.item_panel_text_pre_module
    }

    /**
     * Shares this view type id with TextModuleViewModel, so both items map to the same type.
     */
    override fun getType(): Int {
        return R.id.fastadapter_panel_text_module_id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * Left empty; the base class calls this before this class's fields exist, so parsing happens
     * in the init block below instead.
     */
    override fun transform() {

    }

    inner class ViewHolder(view: View) : FastAdapter.ViewHolder<TextModulePreviousViewModel>(view) {

        val view: View = view

        private val context = view.context

        private val textView = view.findViewById<TextView>(R.id.tvContent)

        private val bgView = view.findViewById<ChameleonCommonConfigBgView>(R.id.vCommonBg)

        @SuppressLint("RtlHardcoded")
        override fun bindView(item: TextModulePreviousViewModel, payloads: List<Any>) {
            textView.text = item.text
            // Codes 1, 2 and 3 map to left, center and right; any other value, such as 0, falls
            // back to left.
            val align = when (item.contentAlign) {
                1 -> {
                    Gravity.LEFT
                }
                2 -> {
                    Gravity.CENTER
                }
                3 -> {
                    Gravity.RIGHT
                }
                else -> Gravity.LEFT
            }
            textView.gravity = align
            // If parsing throws, only a log line is written and the text keeps whatever color the
            // view already had.
            item.contentColor?.let {
                try {
                    val parseColor = CommonUtils.parseColor(it)
                    textView.setTextColor(parseColor)
                } catch (e: Exception) {
                    LogUtils.v(TAG, "parse color error!")
                }
            }

            // setTextSize(float) takes sp units; when fontSize is null the size from an earlier
            // bind is left unchanged.
            item.fontSize?.let { fontSize ->
                textView.setTextSize(fontSize.toFloat())
            }

            // Runs before applyBgMargins, which loads this item's properties again with
            // updateProperties.
            bgView.clearProperties()

            applyBgMargins(item)

        }

        override fun unbindView(item: TextModulePreviousViewModel) {


        }

        // 文本按背景配置的 margins 与 paddings 之和偏移
        private fun applyBgMargins(model: TextModulePreviousViewModel) {
            // Must run before the reads below, since the margins and paddings are read back from
            // bgView.
            bgView.updateProperties(model.pojo.properties)

            var margins = bgView.bgConfigMargins

            val paddings = bgView.bgConfigPaddings

            // Element-wise sum, e.g. margins [4, 8, 4, 8] and paddings [2, 2, 2, 2] give [6, 10,
            // 6, 10]; paddings must be at least as long as margins or indexing throws. If only one
            // list exists it is used alone.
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

                // Entries are in top, end, bottom, start order and missing ones become 0, so [6,
                // 10] gives top 6, end 10, bottom 0, start 0.
                val topMargin = it.getOrNull(0) ?: 0
                val endMargin = it.getOrNull(1) ?: 0
                val bottomMargin = it.getOrNull(2) ?: 0
                val startMargin = it.getOrNull(3) ?: 0

                (textView.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(endMargin, topMargin, startMargin, bottomMargin)
            }

        }
    }

    companion object {
        const val TAG = "TextModuleViewModel"
    }

    private var text: String = ""

    private var contentAlign: Int = 1

    private var contentColor: String? = null

    private var fontSize: Int? = null

    init {
        text = pojo.text1 ?: ""

        // Missing or non-numeric values give alignment 1.
        contentAlign = pojo.properties?.get("text_content_align")?.toIntOrNull()
                ?: 1

        // A blank or missing color leaves contentColor null, so bindView skips setting a color.
        if ((pojo.properties?.get("text_content_color") ?: "").isNotBlank()) {
            contentColor = (pojo.properties?.get("text_content_color") ?: "").startWithPoundSign()
        }

        if ((pojo.properties?.get("text_content_font") ?: "").isNotBlank()) {
            // Non-numeric text gives 20 and anything above 60 is capped, so "80" gives 60 and
            // "abc" gives 20; no lower bound is applied.
            fontSize = pojo.properties?.get("text_content_font")?.toIntOrNull() ?: 20
            if (fontSize!! > 60) {
                fontSize = 60
            }


        }


    }

}
