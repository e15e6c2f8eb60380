/*
 * Horizontal LinearLayout bar whose constructor forces full width and a height taken from
 * 44f.dp2px(context); @JvmOverloads lets it be built from code or inflated from XML.
 */
package zenmeto.cn.xiaohui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import unnamed.dp2px

class TitleBarView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, i: Int = 0) : LinearLayout(context, set, i), View.OnClickListener {

    private var backIcon: ImageView? = null
    private var backText: TextView? = null
    private var titleIcon: ImageView? = null
    private var titleText: TextView? = null
    private var actionIcon: ImageView? = null
    private var actionText: TextView? = null

    @DrawableRes var backDrawableResource: Int = 0
    @StringRes var backTextResource: Int = 0

    @DrawableRes var titleDrawableResource: Int = 0
    @StringRes var titleTextResource: Int = 0

    @DrawableRes var actionDrawableRes: Int = 0
    @StringRes var actionTextRes: Int = 0

    init {
        // 构造时尚未设置布局参数
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = 44f.dp2px(context)
    }

    private fun setup() {

    }

    override fun onClick(v: View) {

    }
}
