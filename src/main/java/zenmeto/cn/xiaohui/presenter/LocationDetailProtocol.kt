/*
 * Defines the contract between the clock-in location screen and its presenter. The View receives
 * config results, fence status, location fixes and clock-in outcomes, and the Presenter exposes
 * the fence lifecycle, location requests and clock-in submission.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.map.MapLocation

interface LocationDetailProtocol {

    interface View : BaseView {

        /**
         * The order here is longitude then latitude, the reverse of postClockInInfoToServer.
         */
        fun drawFenceCircle(longitude: Double, latitude: Double, radius: Int)

        fun onClockInFailure(message: String)

        fun onClockInSuccess()

        fun onLoadConfigFailed(message: String)

        fun onLoadConfigSuccess()

        /**
         * clockIn repeats the flag given to startLocation.
         */
        fun onLocationReturned(location: MapLocation, clockIn: Boolean)

        fun updateGeoFenceStatusForBeingInside()

        fun updateGeoFenceStatusForBeingOutside()

        fun updateGeoFenceStatusForLocFail()

    }

    interface Presenter : BasePresenter {

        fun addFence()

        fun clockIn()

        fun destroyFence()

        fun destroyLocationClient()

        fun initFence()

        fun isInsideClockInRange(): Boolean

        fun loadClockInConfig()

        /**
         * reason defaults to null so callers may leave it out, and the presenter sends null as an
         * empty remark.
         */
        fun postClockInInfoToServer(latitude: Double, longitude: Double, address: String,reason:String?=null)

        fun removeFence()

        fun retryFence()

        fun startLocation(clockIn: Boolean)

        fun stopLocation()

    }

}
