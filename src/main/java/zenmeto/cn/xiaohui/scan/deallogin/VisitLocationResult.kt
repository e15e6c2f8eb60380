/*
 * Acts as a view with no screen of its own for the visit-location presenter, so toast and loading
 * callbacks do nothing and it only records what the presenter reports. The constructor creates the
 * presenter and starts the geofence. The presenter then calls back with fence entry or exit, clock
 * state and location fixes. A clock-in is posted only when a good fix arrives while both flags are
 * set. finishActivity tears the presenter down and drops both references.
 */
package zenmeto.cn.xiaohui.scan.deallogin

import android.app.Activity
import android.content.Context

import com.blankj.utilcode.util.ToastUtils

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.map.MapLocation
import zenmeto.cn.xiaohui.presenter.VisitLocationPresenter
import zenmeto.cn.xiaohui.presenter.VisitLocationProtocol

class VisitLocationResult : VisitLocationProtocol.View {
    companion object {
        const val TAG = "VisitLocationResult"
    }
    private var activity: Activity? = null
    private var presenter: VisitLocationPresenter? = null
    /**
     * Both flags start false and change only through presenter callbacks, so no clock-in is posted
     * until the presenter has reported being inside the fence and a clocked state.
     */
    private var insideGeoFence: Boolean = false
    private var clocked: Boolean = false

    constructor(activity: Activity) {
        this.activity = activity
        presenter = VisitLocationPresenter(this, true)
        presenter?.initFence()
    }

    override val iContext: Context get() {
        return activity!!
    }

    override fun showToastMsg(msg: String) {

    }

    /**
     * Stops the fence, location updates and client before clear(), then nulls both fields, so
     * later presenter calls here become no-ops.
     */
    override fun finishActivity() {
        presenter?.also {
            it.destroyFence()
            it.stopLocation()
            it.destroyLocationClient()
            it.clear()
        }
        activity = null
        presenter = null
    }

    override fun updateGeoFenceStatusForBeingInside() {
        insideGeoFence = true
    }

    override fun updateGeoFenceStatusForBeingOutside() {
        insideGeoFence = false
    }

    override fun onLocationReturned(aMapLocation: MapLocation) {
        // An error code of 0 means the fix succeeded; any other code is logged with its info and
        // shown as a toast.
        if (aMapLocation.errorCode == 0) {
            LogUtils.v(TAG, aMapLocation.toStr())

            if (aMapLocation.latitude > 0 && aMapLocation.latitude > 0) {
                val longitude = aMapLocation.longitude
                val latitude = aMapLocation.latitude
                val address = aMapLocation.address

                if (insideGeoFence && clocked) {
                    //当前在围栏中，并且是触发上班打卡时的打卡操作时调用上班打卡接口
                    presenter?.postClockInInfoToServer(longitude, latitude, address, null)
                }
            } else {
                ToastUtils.showLong("定位失败,打卡失败")
            }

        } else {
            LogUtils.v(TAG, "[CLOCK_IN] error code = " + aMapLocation.errorCode
                    + ", error info = " + aMapLocation.errorInfo)

            ToastUtil.getInstance().showToast(activity!!.getString(R.string.visit_location_error))
        }
    }

    override fun onClocked(clocked: Boolean) {
        this.clocked = clocked
    }

    override fun showLoading(loadingMsg: String) {
    }

    override fun dismissLoading() {
    }
}
