/*
 * Holds what a two-level header needs: a status, an image, a route and an optional start and end
 * time, and implements Serializable. transformPojoToViewModel builds it from a PanelPojo by
 * matching text1 against the status type strings and reading the times from the pojo's properties
 * map. equals and hashCode cover all five fields, so two models built from the same pojo data
 * compare equal.
 */
package zenmeto.cn.xiaohui.view

import zenmeto.com.pojo.PanelPojo
import java.io.Serializable

class ChameleonTwoLevelHeaderViewModel(val status: TwoLevelHeaderStatus = TwoLevelHeaderStatus.Close,
                                       val image: String = "",
                                       val route: String = "",
                                       var startTime: Long? = null,
                                       var endTime: Long? = null) : Serializable {


    /**
     * Each status object carries the type string that text1 is matched against in
     * transformPojoToViewModel.
     */
    sealed class TwoLevelHeaderStatus(val type: String) {

        object Close : TwoLevelHeaderStatus("closed")

        object AlreadyOpen : TwoLevelHeaderStatus("already_open")

        object GoingToOpen : TwoLevelHeaderStatus("going_to_open")

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ChameleonTwoLevelHeaderViewModel
        // Status values are singleton objects without their own equals, so this check compares
        // identity.
        if (status != other.status) return false
        if (image != other.image) return false
        if (route != other.route) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + route.hashCode()
        // A null time hashes as 0, which stays consistent with equals treating two nulls as equal.
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChameleonTwoLevelHeaderViewModel(status='$status', image='$image', route='$route', startTime=$startTime, endTime=$endTime)"
    }

    companion object {
        @JvmStatic
        fun transformPojoToViewModel(pojo: PanelPojo): ChameleonTwoLevelHeaderViewModel {
            val text1 = pojo.text1 ?: ""
            val statusClose = TwoLevelHeaderStatus.Close
            val statusAlreadyOpen = TwoLevelHeaderStatus.AlreadyOpen
            val statusGoingToOpen = TwoLevelHeaderStatus.GoingToOpen

            // Unknown or missing text1 falls back to Close. For example, "already_open" maps to
            // AlreadyOpen, while "open" or null maps to Close.
            var transformStatus: TwoLevelHeaderStatus = when (text1) {
                statusClose.type -> {
                    statusClose
                }
                statusAlreadyOpen.type -> {
                    statusAlreadyOpen
                }
                statusGoingToOpen.type -> {
                    statusGoingToOpen
                }
                else -> {
                    statusClose
                }
            }
            //判断是否拥有图片
            transformStatus = if (pojo.image1.isNullOrEmpty()) statusClose else transformStatus

            // Status was already forced to Close when image1 is null or empty, so a model with any
            // other status always has a non-empty image.
            val image = pojo.image1 ?: ""
            val route = pojo.route ?: ""
            // A missing key or a value that does not parse as a Long becomes null. For example,
            // "1700" gives 1700L and "abc" gives null.
            val startTime = pojo.properties?.get("start_time")?.toLongOrNull()
            val endTime = pojo.properties?.get("end_time")?.toLongOrNull()
            return ChameleonTwoLevelHeaderViewModel(transformStatus, image, route, startTime, endTime)
        }
    }


}
