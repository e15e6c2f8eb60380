/*
 * Defines the contract between the clock-in screen and its presenter. View lists the callbacks the
 * presenter makes for config, history, clock-in results, timer ticks, fence status and location.
 * Presenter lists the operations the screen calls.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.adapter.ClockInHistoryViewModel
import zenmeto.cn.xiaohui.map.MapLocation

interface ClockInProtocol {

    interface View : BaseView {
        fun onLoadConfigSuccess()
        fun onLoadConfigFailed(errorMsg: String)
        fun onLoadClockInHistorySuccess(records: List<ClockInHistoryViewModel>)
        fun onLoadClockInHistoryFailed(errorMsg: String)
        fun onClockInSuccess()
        fun onClockInFailure(errorMsg: String)
        fun onTimerUpdate()
        fun updateGeoFenceStatusForLocClose()
        fun updateGeoFenceStatusForBeingInside()
        fun updateGeoFenceStatusForLocFail()
        fun updateGeoFenceStatusForBeingOutside()
        /**
         * Receives the position obtained after clockIn or startLocation.
         */
        fun onLocationReturned(mapLocation: MapLocation)
    }

    interface Presenter : BasePresenter {
        /**
         * Null means no fence status has been received yet.
         */
        fun isInsideClockInRange(): Boolean?
        fun startLocation()
        fun addFence()
        fun clockIn()
        fun initFence()
        fun destroyLocationClient()
        fun loadTodayClockInHistory()
        fun checkFenceWorkStatus()
        /**
         * remark defaults to null; the presenter sends it only with an out-of-range clock-in.
         */
        fun postClockInInfoToServer(lat: Double, lng: Double, address: String, remark: String? = null)
        fun loadClockInConfig()
        fun destroyFence()
        fun removeFence()
        fun retryFence()
        fun stopLocation()

        fun startTimer()
    }

}
