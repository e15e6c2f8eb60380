/*
 * Holds a float window's icon, close icon, route, big-banner flag and closeable flag as a
 * serializable value, built from a PanelPojo by transformPojoToVm. Equality, hashing and toString
 * all cover the same five fields.
 */
package zenmeto.com.slot

import java.io.Serializable

import zenmeto.com.pojo.PanelPojo

class FloatWindowCloseViewModel(
    val icon: String = "",
    val closeIcon: String = "",
    val route: String = "",
    val isBigBanner: Boolean = false,
    val isCloseable: Boolean = true
) : Serializable {

    /**
     * A null argument or an object of any other class fails the javaClass check and is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FloatWindowCloseViewModel

        if (icon != other.icon) return false
        if (closeIcon != other.closeIcon) return false
        if (route != other.route) return false
        if (isBigBanner != other.isBigBanner) return false
        return isCloseable == other.isCloseable
    }

    /**
     * Combines the fields with factor 31 in the same order equals compares them, so equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = 31 * result + closeIcon.hashCode()
        result = 31 * result + route.hashCode()
        result = 31 * result + isBigBanner.hashCode()
        result = 31 * result + isCloseable.hashCode()
        return result
    }

    override fun toString(): String {
        return "FloatWindowCloseViewModel(icon='$icon', closeIcon='$closeIcon', route='$route', isBigBanner=$isBigBanner, isCloseable=$isCloseable)"
    }

    companion object {
        /**
         * Closing is enabled only when float_window_show_close is exactly "1". Missing strings
         * become empty, and boolean1 becomes isBigBanner.
         */
        @JvmStatic
        fun transformPojoToVm(pojo: PanelPojo): FloatWindowCloseViewModel {
            val isCloseEnable = pojo.properties?.get("float_window_show_close") == "1"
            var closeUrl = pojo.image2 ?: ""
            // A whitespace-only image2 also counts as blank, and a missing property then leaves
            // the close icon empty.
            if (closeUrl.isBlank()) {
                // image2 为空时取属性中配置的关闭图标
                closeUrl = pojo.properties?.get("float_window_close_url") ?: ""
            }
            return FloatWindowCloseViewModel(
                pojo.image1 ?: "",
                closeUrl,
                pojo.route ?: "",
                pojo.boolean1,
                isCloseEnable
            )
        }
    }
}
