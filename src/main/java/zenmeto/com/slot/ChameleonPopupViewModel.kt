/*
 * Serializable popup model built from a PanelPojo. transformPojoToViewModel maps image1, image2
 * and route to the background, the close icon and the route, turning nulls into empty strings. It
 * also converts the close-button location property into a CloseIconLocation.
 */
package zenmeto.com.slot

import java.io.Serializable
import zenmeto.com.pojo.PanelPojo

class ChameleonPopupViewModel(
    val popupCode: String = "",
    val image: String = "",     //弹窗背景图
    val closeIcon: String = "", //关闭图标
    val route: String = "",     //弹窗跳转路由
    val closeIconLocation: CloseIconLocation = CloseIconLocation.Right
) : Serializable {

    /**
     * Codes 1, 2 and 3 are compared with the parsed property in transformPojoToViewModel.
     */
    sealed class CloseIconLocation(val location: Int) : Serializable {
        object Left : CloseIconLocation(1)
        object Right : CloseIconLocation(2)
        object Bottom : CloseIconLocation(3)
    }

    /**
     * closeIconLocation is left out of equality, hashCode and toString, so two models that differ
     * only in close position compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChameleonPopupViewModel

        if (popupCode != other.popupCode) return false
        if (image != other.image) return false
        if (closeIcon != other.closeIcon) return false
        if (route != other.route) return false

        return true
    }

    override fun hashCode(): Int {
        var result = popupCode.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + closeIcon.hashCode()
        result = 31 * result + route.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChameleonPopupViewModel(popupCode='$popupCode', image='$image', closeIcon='$closeIcon', route='$route')"
    }

    companion object {
        private const val CLOSE_BTN_ON_RIGHT = 2

        fun transformPojoToViewModel(pojo: PanelPojo, popupCode: String): ChameleonPopupViewModel {

            // A missing or non-numeric property falls back to 2. Any other number except 1 or 3,
            // e.g. 7, also ends up as Right.
            val closeIconLocation = pojo.properties?.get("pop_up_close_btn_location")?.toIntOrNull() ?: CLOSE_BTN_ON_RIGHT
            return ChameleonPopupViewModel(
                popupCode = popupCode,
                image = pojo.image1 ?: "",
                closeIcon = pojo.image2 ?: "",
                route = pojo.route ?: "",
                closeIconLocation = when(closeIconLocation ){
                    CloseIconLocation.Left.location -> CloseIconLocation.Left
                    CloseIconLocation.Bottom.location -> CloseIconLocation.Bottom
                    else -> CloseIconLocation.Right
                }

            )
        }

    }

}
