/*
 * Holds one skin's theme colour, loading-animation URLs with matching GIF flags, and toast
 * styling, converting two colour strings to ints when the object is built.
 */
package zenmeto.com.pojo

import com.lanvalor.xhcommonlib.utils.calculateColorIntOrNull

/**
 * The four Boolean flags have no defaults, so every constructor call must pass them.
 */
data class SkinPojo(
    val skinName: String = "",
    val baseThemeColor: String = "",
    val switchLoadingUrl: String = "",
    val updateLoadingUrl: String = "",
    val pageLoadingUrl: String = "",
    val refreshLoadingUrl: String = "",
    val isSwitchLoadingGif: Boolean,
    val isUpdateLoadingGif: Boolean,
    val isPageLoadingGif: Boolean,
    val isRefreshLoadingUrl: Boolean,
    val toastTextSize: Int = 0,
    val toastTextColor: String = "",
    val toastBackgroundColor: String = "",
    val toastGravity: Int = 17,
) {
    companion object {
        const val GRAVITY_CENTER = 0
        const val GRAVITY_TOP = 1
        const val GRAVITY_BOTTOM = 2
    }
    /**
     * Computed once at construction and left out of equals and hashCode; copy() with a new colour
     * string recomputes it.
     */
    val baseThemeColorInt = baseThemeColor.calculateColorIntOrNull()
    val toastTextColorInt = toastTextColor.calculateColorIntOrNull()
}
