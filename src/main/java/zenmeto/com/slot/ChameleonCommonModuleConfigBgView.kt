/*
 * Module variant of the shared config background view: every constructor binds the container,
 * picture and layer views once the superclass constructor has run, and the overridden hooks then
 * act on those views. The views must already be present by the time bindViews runs, since each
 * lookup targets this variant's own layout ids.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.example.xh_resource_slot.R
import zenmeto.cn.xiaohui.log.LogUtils

open class ChameleonCommonModuleConfigBgView : ChameleonCommonConfigBgView {
    companion object {
        const val TAG31 = "ChameleonCommonModuleConfigBgView"
    }

    /**
     * Outer container whose margins and background colour the overrides below change.
     */
    private lateinit var flLayerContainer: FrameLayout

    constructor(context: Context) : super(context) { bindViews() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { bindViews() }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) { bindViews() }

    private fun bindViews() {
        flLayerContainer = findViewById(R.id.flLayerContainer)
        ivBgPicture = findViewById(R.id.ivBgPicture)
        flLayer = findViewById(R.id.flLayer)
    }

    /**
     * Clears only the drawable and leaves the picture view's visibility unchanged.
     */
    override fun hideBackgroundImages() {
        ivBgPicture.setImageDrawable(null)
    }

    override fun getLayoutResId(): Int  = R.layout.item_panel_common_module_configuration_bg

    override fun setFlLayerMargins(left: Int, top: Int, right: Int, bottom: Int) {
        (flLayerContainer.layoutParams as? FrameLayout.LayoutParams)?.setMargins(left, top, right, bottom)
    }

    /**
     * The values become margins on the layer's FrameLayout params; any other params type makes the
     * call do nothing.
     */
    override fun applyLayerPadding(left: Int, top: Int, right: Int, bottom: Int) {
        (flLayer.layoutParams as? FrameLayout.LayoutParams)?.setMargins(left, top, right, bottom)
    }

    /**
     * Colour is applied only when the container background is a GradientDrawable; any exception is
     * logged at verbose level and swallowed.
     */
    override fun setupBackgroundColor(backgroundColor: Int) {
        try {
            (flLayerContainer.background as? GradientDrawable)?.setColor(backgroundColor)
        } catch (e: Exception) {
            LogUtils.v(TAG31, "解析背景颜色setColor error")
        }
    }


}
