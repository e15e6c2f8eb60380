/*
 * Describes a floating window's icon, close icon, target route, large-banner flag and whether it
 * can be closed, and builds one from a PanelPojo. equals and hashCode compare all five fields by
 * value, so two models built from the same pojo data are equal. The class implements Serializable.
 */
package zenmeto.com.slot

import zenmeto.com.pojo.PanelPojo
import java.io.Serializable

class FloatWindowViewModel(val icon: String = "", val closeIcon: String = "", val route: String = "", val isBigBanner: Boolean = false, val isCloseable: Boolean = true) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FloatWindowViewModel
        if (icon != other.icon) return false
        if (closeIcon != other.closeIcon) return false
        if (route != other.route) return false
        if (isBigBanner != other.isBigBanner) return false
        return isCloseable == other.isCloseable
    }

    /**
     * Hashes the same five fields that equals compares, so equal models hash alike; a field added
     * to one method must be added to the other.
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
        return "FloatWindowViewModel(icon='$icon', closeIcon='$closeIcon', route='$route', isBigBanner=$isBigBanner, isCloseable=$isCloseable)"
    }

    companion object {
        @JvmStatic
        fun transformPojoToVm(pojo: PanelPojo): FloatWindowViewModel {
            // True only when the property is exactly "1"; missing properties or key give false.
            val isCloseable = pojo.properties?.get("float_window_show_close") == "1"
            // Fall back to the configured close icon when image2 is blank
            val image2 = pojo.image2 ?: ""
            val closeIcon = if (image2.isNotBlank()) image2 else pojo.properties?.get("float_window_close_url")
            // Missing image1 or route become "", and boolean1 becomes isBigBanner.
            return FloatWindowViewModel(pojo.image1 ?: "", closeIcon ?: "", pojo.route ?: "", pojo.boolean1, isCloseable)
        }
    }
}
