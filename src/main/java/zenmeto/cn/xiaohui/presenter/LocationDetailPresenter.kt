/*
 * Runs the attendance clock-in screen. It loads the clock-in point and radius through a cached
 * network call, builds a geofence around that point with NativeFenceLocationClient, and passes
 * each fence status to the view. The fence callbacks keep insideClockInRange current, and
 * postClockInInfoToServer reads that flag to choose between the in-range clock-in request and the
 * out-of-office one. Coordinates and radius are private fields set only by loadClockInConfig, so
 * addFence only logs until a config with positive coordinates has arrived. Fence status reaches
 * the view only through the listener registered in initFence, and location failures rebuild the
 * fence through retryFence up to a fixed cap.
 */
package zenmeto.cn.xiaohui.presenter

import android.text.TextUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.map.FenceStatusListener
import zenmeto.cn.xiaohui.map.origin.NativeFenceLocationClient
import zenmeto.cn.xiaohui.repository.api.AttendanceDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.AttendanceConfigPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class LocationDetailPresenter(view: LocationDetailProtocol.View) : BasePresenterImpl<LocationDetailProtocol.View>(view), LocationDetailProtocol.Presenter {

    /**
     * The fields are copied into locals so the null checks smart-cast. A fence is added only when
     * both values are non-null and strictly positive; any zero or negative coordinate is logged
     * and treated as not configured.
     */
    override fun addFence() {
        val mLatitude = latitude

        val mLongitude = longitude

        if (mLatitude ==null || mLongitude ==null) {
            LogUtils.v(LOG_TAG, "[addFence] 经纬度未定义~~")
        } else if (mLatitude<=0 || mLongitude<=0) {
            LogUtils.v(LOG_TAG, "[addFence] 经纬度未配置好~~")
        } else {
            fenceClient.addFence(mLatitude, mLongitude, fenceRadius)
        }
    }

    /**
     * Asks for a location with clockIn set to true, so the view's onLocationReturned can tell this
     * fix is for clocking in rather than a plain startLocation(false) request.
     */
    override fun clockIn() {
        startLocation(true)
    }

    override fun destroyFence() {
        fenceClient.destroyFence()
    }

    override fun destroyLocationClient() {
        fenceClient.destroyLocationClient()
    }

    override fun initFence() {
        fenceClient.initFence(object:FenceStatusListener {

            // A location failure does not reset retryFenceCount, so repeated failures with no
            // status in between keep counting toward the cap in retryFence.
            override fun onLocFailed() {
                view.updateGeoFenceStatusForLocFail()
                retryFence()
            }

            // Stay resets retries and marks the device as inside the clock-in range.
            override fun onStatusStay() {
                retryFenceCount = 0
                view.updateGeoFenceStatusForBeingInside()
                insideClockInRange = true
            }

            override fun onStatusIn() {
                retryFenceCount = 0
                view.updateGeoFenceStatusForBeingInside()
                insideClockInRange = true
            }

            // Clearing the flag makes a later postClockInInfoToServer send the out-of-office
            // request instead of the normal clock-in.
            override fun onStatusOut() {
                retryFenceCount = 0
                view.updateGeoFenceStatusForBeingOutside()
                insideClockInRange = false
            }

            override fun onLocClose() {
                //关闭定位
            }

        })
    }

    override fun isInsideClockInRange(): Boolean {
        return insideClockInRange
    }

    override fun loadClockInConfig() {
        val token = UserService.getInstance().getCurrentUserToken()

        // Returns before showing any loading state when there is no user token, so the view gets
        // neither a success nor a failure callback.
        if (TextUtils.isEmpty(token)) return

        var rxRetrofitEnhancer = RxRetrofitEnhancer.Builder.newBuilder(context)
                .readCacheThenNetwork("KEY_OF_CLOCK_IN_CONFIG")
                .writeCache("KEY_OF_CLOCK_IN_CONFIG")
                .errorToastShown(false)
                .build()

        rxRetrofitEnhancer.load(attendanceDataSource.loadAttendanceConfig(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<AttendanceConfigPojo>() {

                    // The subscription joins the shared disposables so it is released along with
                    // the presenter's other requests.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                        view.showLoading("")
                    }

                    override fun onNext(result: AttendanceConfigPojo) {
                        view.dismissLoading()

                        // A null radius falls back to 250, and a radius of 300 becomes 300f; this
                        // value is used both for the fence and for the drawn circle.
                        fenceRadius = result.radius?.toFloat() ?: 250f

                        // Both coordinates are stored before validation, so an invalid config also
                        // leaves addFence without a usable point.
                        longitude = result.longitude

                        latitude = result.latitude
                        if (longitude!=null && longitude!! >0 && latitude!=null && latitude!! >0) {
                            LogUtils.v(LOG_TAG, "loadClockInConfig onNext: $result")
                            // The existing fence is removed before the new one is added.
                            // drawFenceCircle receives the radius truncated by toInt, so 250.7f is
                            // drawn as 250.
                            removeFence()
                            addFence()
                            view.onLoadConfigSuccess()
                            view.drawFenceCircle(result.longitude, result.latitude, fenceRadius.toInt())
                        } else {
                            view.onLoadConfigFailed("经纬度未配置好，请联系技术后台同事")
                        }
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.v(LOG_TAG, "loadClockInConfig onError: $msg")
                        view.onLoadConfigFailed(msg)
                    }
                })
    }

    override fun postClockInInfoToServer(latitude: Double, longitude: Double, address: String, remark: String?) {
        val token = UserService.getInstance().getCurrentUserToken()
        var rxRetrofitEnhancer = RxRetrofitEnhancer.Builder.newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .build()

        // Picks the request from the latest fence status at call time. Out of range, the request
        // carries the fixed argument 2, and a null remark is sent as an empty string.
        val dataObservable =
                if (insideClockInRange)
                    attendanceDataSource.clockIn(token, latitude, longitude, address)
                else
                    attendanceDataSource.clockInOutOfOffice(token, latitude, longitude, address,2,remark?:"")

        rxRetrofitEnhancer.load(dataObservable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : RxSubscriber<BasePojo>() {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            disposables.add(d)
                        }

                        // The body is ignored. Success is reported from onComplete, so the view
                        // hears of it only after the stream ends without an error.
                        override fun onNext(result: BasePojo) {

                        }

                        override fun onError(code: Int, msg: String) {
                            view.onClockInFailure(msg)
                        }

                        override fun onComplete() {
                            super.onComplete()
                            view.onClockInSuccess()
                        }
                    })

    }

    override fun removeFence() {
        fenceClient.removeFence()
    }

    /**
     * Each retry tears down and rebuilds the fence in the order remove, destroy, init, add, then
     * increments the count. Once the count reaches 300 it returns without rebuilding, until any
     * fence status resets the count to 0.
     */
    override fun retryFence() {
        LogUtils.v(LOG_TAG, "[CLOCK IN] 重连围栏 retry count : " + retryFenceCount)

        //围栏最多重连300次
        if (retryFenceCount >= 300) {
            LogUtils.v(LOG_TAG, "[CLOCK IN] 重连围栏 retry count >= 1500")
            return
        }

        removeFence()
        destroyFence()
        initFence()
        addFence()

        retryFenceCount++
    }

    /**
     * The clockIn flag is captured by the callback and returned with the location, so the view can
     * tell which request each fix answers.
     */
    override fun startLocation(clockIn: Boolean) {
        fenceClient.startLocation {
            view.onLocationReturned(it, clockIn)
        }
    }

    override fun stopLocation() {
        fenceClient.stopLocation()
    }
    private var longitude: Double? = null

    private var latitude: Double? = null

    /**
     * Stays false until the fence reports stay or in, so a clock-in sent before any status uses
     * the out-of-office path.
     */
    private var insideClockInRange = false

    var retryFenceCount = 0

    private var fenceRadius = 250f

    private val attendanceDataSource = AttendanceDataSourceImpl()

    /**
     * Created with the presenter's context when the presenter is built, and kept for its whole
     * lifetime; every fence and location call goes through it.
     */
    private var fenceClient = NativeFenceLocationClient(context)


    companion object {
        const val LOG_TAG = "LocationDetailPresenter"
    }
}
