/*
 * Drives attendance clock-in from a geofence built around a configured location. At construction
 * it fetches today's clock-in records; an empty result loads the config, which stores the
 * coordinates and radius and rebuilds the fence. The fence listener sets the shared insideFence
 * flag. A timer rebuilds the fence while that flag is still null, up to a limit. When a clock-in
 * is posted, the flag picks between the in-range request and the out-of-office request. All
 * subscriptions are added to the shared disposables.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.map.FenceStatusListener
import zenmeto.cn.xiaohui.map.origin.NativeFenceLocationClient
import zenmeto.cn.xiaohui.repository.api.AttendanceDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.AttendanceConfigPojo
import zenmeto.com.xhbizlib.model.AttendanceRecordPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * autoClockIn is passed on to loadClockInConfig, which calls clockIn after the first valid config
 * when it is true.
 */
class VisitLocationPresenter(view: VisitLocationProtocol.View, private var autoClockIn: Boolean) : BasePresenterImpl<VisitLocationProtocol.View>(view), VisitLocationProtocol.Presenter {

    /**
     * The coordinates stay null until the config's onNext assigns them; addFence does nothing
     * while either one is null or not positive.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * The radius falls back to 250 whenever the config has no radius.
     */
    private var radius: Float = 250f
    /**
     * null means no fence event yet. onStatusIn, onStatusStay and onStatusOut set it.
     */
    private var insideFence: Boolean? = null
    /**
     * Counts fence rebuilds; any fence status event resets it to 0.
     */
    var retryFenceCount = 0
    private val attendanceDataSource = AttendanceDataSourceImpl()
    private var fenceLocationClient = NativeFenceLocationClient(context)

    /**
     * Kotlin runs initializers in declaration order, so this block has to stay below
     * attendanceDataSource and fenceLocationClient. If it moved above them, the load would see
     * them uninitialised.
     */
    init {

        loadTodayClockInHistory()
    }

    override fun addFence() {
        if (latitude == null || longitude == null) {
            LogUtils.v(TAG, "[addFence] 经纬度未定义~~")
            return
        }
        if (latitude!! <= 0.0 || longitude!! <= 0.0) {
            LogUtils.v(TAG, "[addFence] 经纬度未配置好~~")
            return
        }
        fenceLocationClient.addFence(latitude!!, longitude!!, radius)

    }

    // Periodically re-creates the fence while its status is still unknown
    override fun checkFenceWorkStatus() {
        // The first tick comes after 2 s and then one every 6 s. Once any status event has set
        // insideFence, ticks do nothing, because no shown code sets the flag back to null.
        Observable.interval(2000, 6000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (insideFence == null) {
                        retryFence()
                    }
                }, this::ignoreError).addTo(disposables)
    }

    /**
     * Only starts location updates; the location reaches the view through onLocationReturned.
     */
    override fun clockIn() {
        startLocation()
    }


    override fun destroyFence() {
        fenceLocationClient.destroyFence()
    }

    override fun destroyLocationClient() {
        fenceLocationClient.destroyLocationClient()
    }

    override fun initFence() {
        fenceLocationClient.initFence(object : FenceStatusListener {
            override fun onLocClose() {

            }

            override fun onStatusIn() {
                retryFenceCount = 0
                view.updateGeoFenceStatusForBeingInside()
                insideFence = true
            }

            override fun onLocFailed() {

            }

            override fun onStatusStay() {
                retryFenceCount = 0

                view.updateGeoFenceStatusForBeingInside()
                insideFence = true
            }

            override fun onStatusOut() {
                retryFenceCount = 0
                view.updateGeoFenceStatusForBeingOutside()

                insideFence = false
            }

        })
    }

    override fun isInsideClockInRange(): Boolean? {
        return insideFence
    }

    /**
     * The config is cached under CLOCK_IN_CONFIG_CACHE_KEY and errors are shown as a toast here
     * rather than by the enhancer.
     */
    override fun loadClockInConfig(clockInAfterLoad: Boolean) {
        RxRetrofitEnhancer.Builder.newBuilder(context)
            .readCacheThenNetwork(CLOCK_IN_CONFIG_CACHE_KEY)
            .writeCache(CLOCK_IN_CONFIG_CACHE_KEY)
            .errorToastShown(false)
            .build()
            .load(attendanceDataSource.loadAttendanceConfig(UserService.getInstance().currentUserToken))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<AttendanceConfigPojo>() {
                // The flag belongs to this one subscriber. A further onNext on the same
                // subscription rebuilds the fence again but does not start a second interval or a
                // second clock-in.
                private var fenceCheckStarted = false

                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                    LogUtils.v(TAG, "loadClockInConfig onError: $msg")
                    view.showToastMsg(msg)
                }

                override fun onNext(result: AttendanceConfigPojo) {
                    radius = result.radius?.toFloat() ?: 250f
                    longitude = result.longitude
                    latitude = result.latitude
                    // The fence is built only when both coordinates are above 0. For example,
                    // latitude 0.0 leaves no fence and shows a toast instead, although the values
                    // are still stored.
                    if (!(result.longitude <= 0.0) && !(result.latitude <= 0.0)) {
                        // The old fence is removed before adding the new one, so each config
                        // emission leaves a fence built from the latest values.
                        removeFence()
                        addFence()
                        if (!fenceCheckStarted) {
                            fenceCheckStarted = true
                            checkFenceWorkStatus()
                            if (clockInAfterLoad) {
                                clockIn()
                            }
                        }
                    } else {
                        view.showToastMsg("经纬度未配置好，请联系技术后台同事")
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }

    override fun loadTodayClockInHistory() {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Milliseconds are truncated to whole seconds: for example, 12,345,678 ms becomes 12,345.
        val currentTimeInSeconds = calendar.timeInMillis / 1000
        RxRetrofitEnhancer.Builder.newBuilder(context)
            .onlyReadNetwork()
            .dontWriteCache()
            .errorToastShown(false)
            .build()
            .loadData(attendanceDataSource.loadAttendanceHistoryByDate(UserService.getInstance().currentUserToken, currentTimeInSeconds))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<AttendanceRecordPojo>> {
                override fun onComplete() {
                }

                // Only an empty list for today moves the flow on; a non-empty list or an error
                // leaves the config unloaded.
                override fun onNext(list: List<AttendanceRecordPojo>) {
                    if (list.isEmpty()) {
                        view.onClocked(true)
                        loadClockInConfig(autoClockIn)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    override fun postClockInInfoToServer(latitude: Double, longitude: Double, address: String,
                                         remarks: String?) {
        val userId = UserService.getInstance().currentUserToken
        val currentIsWithinClockInRange = isInsideClockInRange()
        // With no fence event yet, the state is logged and no request is sent.
        if (currentIsWithinClockInRange == null) {
            LogUtils.e(TAG, "围栏信息未初始化!")
        }
        if (currentIsWithinClockInRange != null) {
            // true sends the in-range clock-in; false sends the out-of-office variant with a null
            // remark turned into an empty string.
            val req = if (currentIsWithinClockInRange) {
                attendanceDataSource.clockIn(userId, latitude, longitude, address)
            } else {
                attendanceDataSource.clockInOutOfOffice(userId, latitude, longitude,
                        address, 2, remarks ?: "")
            }
            RxRetrofitEnhancer.Builder.newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .build()
                .load(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<BasePojo>() {
                    override fun onNext(t: BasePojo) {
                        LogUtils.e(TAG, "打卡成功")

                    }

                    override fun onError(code: Int, msg: String) {
                        LogUtils.e(TAG, "围栏信息未初始化!")
                    }


                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        LogUtils.e(TAG, "围栏信息未初始化!")
                    }
                })
        }

    }

    override fun removeFence() {
        fenceLocationClient.removeFence()
    }

    /**
     * Rebuilds the fence from scratch by removing, destroying, re-initialising and re-adding it,
     * and counts the attempt.
     */
    override fun retryFence() {
        LogUtils.v(TAG, "[CLOCK IN] 重连围栏 retry count : $retryFenceCount")

        // With one tick every 6 s, 300 attempts take about 30 minutes before retries stop.
        if (retryFenceCount >= 300) {
            LogUtils.v(TAG, "[CLOCK IN] 重连围栏 retry count >= 1500")

            return
        }
        removeFence()
        destroyFence()
        initFence()
        addFence()
        retryFenceCount++
    }

    override fun startLocation() {
        fenceLocationClient.startLocation { mapLocation -> view.onLocationReturned(mapLocation) }
    }

    override fun stopLocation() {
        fenceLocationClient.stopLocation()
    }

    /**
     * Errors from the fence check timer are swallowed so the subscription does not crash.
     */
    private fun ignoreError(e: Throwable) {

    }

    companion object {
        const val TAG = "VisitLocationPresenter"
        const val CLOCK_IN_CONFIG_CACHE_KEY = "KEY_OF_CLOCK_IN_CONFIG"
    }

}
