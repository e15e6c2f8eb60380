/*
 * Supplies the background-image step for the layout variant of the shared config background view,
 * choosing between hiding the image and loading it from a URL held in the properties map.
 */
package zenmeto.com.slot

import android.content.Context
import android.util.AttributeSet

open class ChameleonCommonLayoutConfigBgView : ChameleonCommonConfigBgView {


    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    }

    override fun applyBackgroundImage(
        properties: Map<String, String>?,
        radius: Float,
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomLeftRadius: Float,
        bottomRightRadius: Float
    ) {
        // A null map and a missing key both give an empty string, which the blank check below
        // treats as no image.
        val imageUrl = properties?.get("common_layout_backgroud") ?: ""
        if (imageUrl.isBlank()){
            // 不显示背景图
            hideBackgroundImages()
            return
        }

        // Each corner flag is true only for a positive radius, e.g. topLeftRadius 8f passes true
        // and 0f passes false.
        loadBackgroundImage(
            imageUrl,
            properties?.get("common_module_background_url_type"),
            radius,
            topLeftRadius > 0,
            topRightRadius > 0,
            bottomLeftRadius > 0,
            bottomRightRadius > 0
        )
    }
}
