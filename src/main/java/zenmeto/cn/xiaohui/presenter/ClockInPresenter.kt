/*
 * Drives the clock-in screen. It loads the attendance config (centre coordinates and radius), puts
 * a geofence around that point, and tracks whether the device is inside it. The clock-in is then
 * posted through one of two endpoints, chosen by that state. Fence callbacks set insideRange and
 * reset retryFenceCount, while a polling interval rebuilds the fence as long as insideRange stays
 * null. The config must load before addFence can act, since it needs the stored coordinates.
 * Subscriptions go into the base class's disposables, and today's history is mapped into view
 * models with the first and last entries flagged.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.addTo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import zenmeto.cn.xiaohui.adapter.ClockInHistoryViewModel
import zenmeto.cn.xiaohui.adapter.ClockInStatus
import zenmeto.cn.xiaohui.adapter.ClockInStatusTransformer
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

class ClockInPresenter(view: ClockInProtocol.View) : BasePresenterImpl<ClockInProtocol.View>(view), ClockInProtocol.Presenter {

    /**
     * Counts fence rebuilds done by retryFence. Any in, out or stay callback resets it to 0, and
     * retryFence stops rebuilding once it reaches 300.
     */
    var retryFenceCount = 0

    companion object {
        const val logTag = "ClockInPresenter"
        const val cacheKey = "KEY_OF_CLOCK_IN_CONFIG"
    }

    private val dataSource: AttendanceDataSourceImpl = AttendanceDataSourceImpl()
    /**
     * Built from the base class's context when the presenter is constructed; every fence and
     * location call in this class goes to this one instance.
     */
    private var fenceClient: NativeFenceLocationClient = NativeFenceLocationClient(context)
    /**
     * Radius passed to addFence; loadClockInConfig overwrites it and falls back to 250 when the
     * config has no radius.
     */
    private var fenceRadius: Float = 250f
    /**
     * Null until a config arrives; addFence does nothing while either coordinate is null.
     */
    private var longitude: Double? = null
    private var latitude: Double? = null
    /**
     * Tri-state: null means no fence status has been reported yet, true means inside or staying,
     * false means outside. While it is null, posting a clock-in is skipped and the poll keeps
     * rebuilding the fence.
     */
    private var insideRange: Boolean? = null

    override fun addFence() {
        if (latitude == null || longitude == null) {
            LogUtils.v(logTag, "[addFence] 经纬度未定义~~")
            return
        }
        // Non-positive values count as unconfigured, so a config with latitude 0.0 adds no fence.
        if (latitude!! <= 0 || longitude!! <= 0) {
            LogUtils.v(logTag, "[addFence] 经纬度未配置好~~")
            return
        }
        fenceClient.addFence(latitude!!, longitude!!, fenceRadius)
    }

    override fun checkFenceWorkStatus() {
        // The first tick comes after 2 s and the next ones every 6 s. A tick rebuilds the fence
        // only while no status has arrived. The interval keeps running until disposables is
        // cleared, so after a status arrives its ticks simply do nothing.
        Observable.interval(2000, 6000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (insideRange == null) {
                        LogUtils.v(logTag, "网络有点慢，重新连接定位围栏信息...")
                        retryFence()
                    }
                }, {

                })
                .addTo(disposables)
    }

    /**
     * Only starts a location request; the position reaches the view through onLocationReturned,
     * and posting it is a separate postClockInInfoToServer call.
     */
    override fun clockIn() {
        startLocation()
    }

    override fun destroyFence() {
        fenceClient.destroyFence()
    }

    override fun destroyLocationClient() {
        fenceClient.destroyLocationClient()
    }

    override fun initFence() {
        fenceClient.apply {
            // The in, out and stay callbacks each reset the retry counter, record insideRange and
            // hide the loading view. The close and failure callbacks only update the view and
            // leave insideRange as it was.
            initFence(object : FenceStatusListener {
                override fun onLocClose() {
                    view.updateGeoFenceStatusForLocClose()
                }

                override fun onLocFailed() {
                    view.updateGeoFenceStatusForLocFail()
                }

                override fun onStatusIn() {
                    retryFenceCount = 0
                    view.updateGeoFenceStatusForBeingInside()
                    insideRange = true
                    view.dismissLoading()
                }

                override fun onStatusOut() {
                    retryFenceCount = 0
                    view.updateGeoFenceStatusForBeingOutside()
                    insideRange = false
                    view.dismissLoading()
                }

                // Staying in the fence is shown and stored the same way as entering it.
                override fun onStatusStay() {
                    retryFenceCount = 0
                    view.updateGeoFenceStatusForBeingInside()
                    insideRange = true
                    view.dismissLoading()
                }
            })
        }
    }

    override fun isInsideClockInRange(): Boolean? {
        return insideRange
    }

    override fun loadClockInConfig() {
        val token = UserService.getInstance().getCurrentUserToken()
        // Uses cacheKey for both reading and writing the config; failures reach the view only
        // through onError below.
        val config = RxRetrofitEnhancer
                .Builder
                .newBuilder(context)
                .readCacheThenNetwork(cacheKey)
                .writeCache(cacheKey)
                .errorToastShown(false)
                .build()
        val loadAttendanceConfig = dataSource.loadAttendanceConfig(token)
        config
                .load(loadAttendanceConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<AttendanceConfigPojo>() {
                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        LogUtils.v(logTag, "loadClockInConfig onError: $msg")
                        view.onLoadConfigFailed(msg)
                    }

                    // Adding the subscription to disposables lets clearing the presenter cancel
                    // it; loading is shown as soon as the request starts.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                        view.showLoading("")
                    }

                    override fun onNext(result: AttendanceConfigPojo) {
                        // The coordinates are stored before they are validated, so addFence also
                        // rejects them later if they are non-positive.
                        fenceRadius = result.radius?.toFloat() ?: 250f
                        longitude = result.longitude
                        latitude = result.latitude
                        // Invalid coordinates end the flow here with an error, so no fence is
                        // added and no polling starts.
                        if (result.longitude <= 0 || result.latitude <= 0) {
                            view.dismissLoading()
                            view.onLoadConfigFailed("经纬度未配置好，请联系技术后台同事")
                            return
                        }
                        LogUtils.v(logTag, "loadClockInConfig onNext: $result")
                        // Any previous fence is removed before the new one is added, and then
                        // polling starts. The loading shown on subscribe stays up until a fence
                        // status callback dismisses it.
                        removeFence()
                        addFence()
                        checkFenceWorkStatus()

                        view.onLoadConfigSuccess()
                    }
                })
    }

    /**
     * 加载当天的打卡记录
     */
    override fun loadTodayClockInHistory() {
        val currentTime = Calendar.getInstance()
        currentTime.time = Date()
        // Current time in seconds since the epoch, sent as the date whose records are wanted.
        val timestamp = currentTime.timeInMillis / 1000
        val token = UserService.getInstance().getCurrentUserToken()
        // History is fetched from the network on each call and is not written to the cache.
        val config = RxRetrofitEnhancer
                .Builder
                .newBuilder(context)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
        val load = dataSource.loadAttendanceHistoryByDate(token, timestamp)
        // Records are converted and their first and last entries flagged before observeOn, so the
        // view gets finished view models on the main thread.
        config
                .loadData(load)
                .map { toHistoryViewModels(it) }
                .map { markFirstAndLastRecords(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.onLoadClockInHistorySuccess(it)
                    view.dismissLoading()
                }, {
                    // On failure the list is first cleared with an empty result, and then the
                    // error message is reported.
                    view.onLoadClockInHistorySuccess(emptyList())
                    view.onLoadClockInHistoryFailed(it.localizedMessage ?: "")
                    view.dismissLoading()
                }, {

                }, {
                    // The fourth callback runs on subscribe and shows loading.
                    view.showLoading("")
                })
                .addTo(disposables)
    }

    override fun postClockInInfoToServer(lat: Double, lng: Double, address: String, remark: String?) {
        val token = UserService.getInstance().getCurrentUserToken()
        // With no fence status yet, nothing is posted and no view callback fires; the only result
        // is the log entry.
        if (isInsideClockInRange() == null) {
            LogUtils.v(logTag, "围栏信息未初始化!")
        }
        isInsideClockInRange()?.also {
            // Inside the range, the plain clock-in call is used. Outside, the out-of-office call
            // is used with a fixed 2 and the remark, and a null remark is sent as an empty string.
            val pipeline = if (it) {
                //在范围内
                dataSource.clockIn(token, lat, lng, address)
            } else {
                //不在范围内
                dataSource.clockInOutOfOffice(token, lat, lng, address, 2, remark ?: "")
            }
            RxRetrofitEnhancer
                    .Builder
                    .newBuilder(context)
                    .onlyReadNetwork()
                    .dontWriteCache()
                    .build()
                    .load(pipeline)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : RxSubscriber<BasePojo>() {
                        // Success is reported when the call completes, not in onNext, which
                        // ignores the response body.
                        override fun onComplete() {
                            super.onComplete()
                            view.onClockInSuccess()
                        }

                        override fun onError(code: Int, msg: String) {
                            view.onClockInFailure(msg)
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            disposables.add(d)
                        }

                        override fun onNext(t: BasePojo) {
                        }
                    })
        }
    }

    override fun removeFence() {
        fenceClient.removeFence()
    }

    override fun retryFence() {
        LogUtils.v(logTag, "[CLOCK IN] 重连围栏 retry count : $retryFenceCount")
        // When driven by the 6 s poll, 300 rebuilds take about 30 minutes; after that, rebuilding
        // stops until a status callback resets the count.
        if (retryFenceCount >= 300) {
            LogUtils.v(logTag, "[CLOCK IN] 重连围栏 retry count >= 1500")
            return
        }
        // Full rebuild, in this order: the fence is removed and destroyed, the listener is
        // registered again, and the fence is re-added from the stored coordinates and radius.
        removeFence()
        destroyFence()
        initFence()
        addFence()
        retryFenceCount++
    }

    override fun startLocation() {
        fenceClient.startLocation {
            view.onLocationReturned(it)
        }
    }

    override fun startTimer() {
        // Ticks at once and then every second until disposables is cleared; each tick only asks
        // the view to refresh.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.onTimerUpdate()
                }, {

                })
                .addTo(disposables)
    }

    override fun stopLocation() {
        fenceClient.stopLocation()
    }
}

/**
 * Absence records take their time from contrastTime, and every other status takes it from
 * punchTime. Null fields become empty strings, and both position flags start false for
 * markFirstAndLastRecords to set.
 */
private fun toHistoryViewModels(records: List<AttendanceRecordPojo>): List<ClockInHistoryViewModel> {
    return records.map {
        val clockInStatus = ClockInStatusTransformer.transformStatusFromCode(it.status)
        val time = if (clockInStatus == ClockInStatus.Absence) {
            it.contrastTime ?: ""
        } else {
            it.punchTime ?: ""
        }
        ClockInHistoryViewModel(
                time,
                it.address ?: "",
                clockInStatus,
                it.remark ?: "",
                isLastRecord = false,
                isFirstRecord = false
        )
    }
}

/**
 * Changes the given items in place and returns the same list. A one-item list gets that item
 * marked as both first and last, and an empty list passes through unchanged.
 */
private fun markFirstAndLastRecords(records: List<ClockInHistoryViewModel>): List<ClockInHistoryViewModel> {
    records.firstOrNull()?.isFirstRecord = true
    records.lastOrNull()?.isLastRecord = true
    return records
}
