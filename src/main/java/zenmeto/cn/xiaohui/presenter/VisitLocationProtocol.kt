/*
 * Defines the contract for the visit clock-in screen. The view receives clock state, fence
 * inside/outside changes and located positions. The presenter exposes loading, location, geofence
 * lifecycle and clock-in posting.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.map.MapLocation

interface VisitLocationProtocol {
    interface View : BaseView {
        fun onClocked(clocked: Boolean)

        fun updateGeoFenceStatusForBeingOutside()

        fun updateGeoFenceStatusForBeingInside()

        fun onLocationReturned(mapLocation: MapLocation)
    }

    interface Presenter : BasePresenter {
        fun stopLocation()

        fun clockIn()

        fun loadClockInConfig(clockInAfterLoad: Boolean)
        fun loadTodayClockInHistory()

        /**
         * remarks defaults to null; the presenter sends an empty string for it on out-of-office
         * clock-ins.
         */
        fun postClockInInfoToServer(latitude: Double, longitude: Double, address: String,
                                    remarks: String? = null)

        /**
         * Returns null until the fence has reported any status, true when inside and false when
         * outside.
         */
        fun isInsideClockInRange(): Boolean?

        fun initFence()
        fun addFence()
        fun removeFence()
        fun destroyFence()
        fun destroyLocationClient()

        /**
         * Rebuilds the fence and counts the attempt; the presenter stops retrying after a fixed
         * limit.
         */
        fun retryFence()
        fun startLocation()

        fun checkFenceWorkStatus()
    }
}
