/*
 * Drives the home screen by pulling popup panels, the slide menu and server time from repositories
 * and passing results or error messages to the view. Each chameleon popup code has a last-shown
 * timestamp in chameleonPopDao: loadChameleonPopup compares it with the start of today from
 * TimeUtil and fetches only when no stored time is later, and a successful fetch writes the
 * current time back. Popup and slide-menu subscriptions are added to the shared disposables, while
 * the update-description and server-time subscriptions are not. The update popup text comes from
 * the "system" key-value store under UpdateService's version key, with a default message when
 * nothing is stored.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.Calendar
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.repository.ResourcePanelsRepository
import zenmeto.cn.xiaohui.repository.ServerTimeRepository
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.system.UpdateService
import zenmeto.cn.xiaohui.utils.TimeUtil
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.ChameleonPopupViewModel
import zenmeto.com.xhbizlib.model.ServerTimePojo
import zenmeto.com.xhbizlib.network.RxSubscriber

class HomePagePresenter (contract: MainActivityProtocol.View) :
    BasePresenterImpl<MainActivityProtocol.View>(contract),
    MainActivityProtocol.Presenter {


    companion object {
        const val TAG = "HomePagePresenter"

        /**
         * Name of the key-value store that holds the last popup time for each popup code.
         */
        const val chameleonPopDaoName = "chameleonPopDao"

        const val serverTimeKey = "KEY_OF_APPCC_SERVER_TIME"
    }

    private val resourcePanelsRepository = ResourcePanelsRepository(context)

    private val serverTimeRepository = ServerTimeRepository(context)

    /**
     * Read only by getUpdateDescription, which looks up the stored change log under the current
     * version key.
     */
    private val systemDao = KeyValueDao.getDao("system")

    /**
     * Read in loadChameleonPopup and written in loadChameleonPopupFromNetwork, so both sides must
     * build their keys with popupCacheKey.
     */
    internal val chameleonPopDao = KeyValueDao.getDao(chameleonPopDaoName)

    /**
     * For popup code "A1" this yields "KEY_OF_CHAMELEON_POP_UP_A1", so each code keeps its own
     * timestamp.
     */
    internal fun popupCacheKey(popupCode: String) = "KEY_OF_CHAMELEON_POP_UP_$popupCode"

    /**
     * @param popupCode 弹窗panel code
     * Load ChameleonPopup from network,
     * 1.If succeeded, pass the ChameleonPopup to View and cache the popup time
     * 2.If failed, pass the error message to View
     */
    private fun loadChameleonPopupFromNetwork(popupCode: String) {
        // The map step turns the PanelPojo into a view model before the subscriber sees it. The
        // timestamp is saved only in onNext, so a failed load leaves the old value and a later
        // call fetches again.
        resourcePanelsRepository
            .loadPopupByCode(popupCode)
            .map {  panelPojo -> toPopupViewModel(popupCode, panelPojo) }
            .subscribe(object : RxSubscriber<ChameleonPopupViewModel>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    LogUtils.v(TAG, "loadChameleonPopup start: popupCode = $popupCode")
                    // Adds the subscription to the same disposables container that the slide-menu
                    // load uses.
                    disposables.add(d)
                }

                override fun onError(code: Int, msg: String) {
                    LogUtils.v(TAG, "loadChameleonPopup 失败: msg = $msg")
                    view.onLoadChameleonPopupFailed(msg)
                }

                override fun onNext(t: ChameleonPopupViewModel) {
                    LogUtils.v(TAG, "loadChameleonPopup 成功!")
                    view.onLoadChameleonPopupSuccess(t)
                    // Stores System.currentTimeMillis, which is the value later compared against
                    // the start of today.
                    chameleonPopDao.save(popupCacheKey(popupCode),System.currentTimeMillis())
                }
            })
    }

    private fun toPopupViewModel(popupCode: String, panelPojo: PanelPojo): ChameleonPopupViewModel {
        return ChameleonPopupViewModel
            .transformPojoToViewModel(panelPojo, popupCode)
    }


    /**
     * Observable.create runs the lookup only on subscribe, on the subscribing thread because no
     * scheduler is applied. It emits exactly one string and then completes, using the default text
     * when the stored value is null or empty.
     */
    private fun getUpdateDescription(): Observable<String> = Observable.create<String> {
        val versionKey = UpdateService.getInstance().versionKeyForUpdateDescription
        val updateDescription = systemDao.get(versionKey)
        if (updateDescription.isNullOrEmpty()) {
            it.onNext("你有新版本需要更新")
        } else {
            it.onNext(updateDescription)
        }
        it.onComplete()
    }

    /**
     * Show a popup window to update apk
     */
    override fun handleShowingUpdatePopupWindow() {
        // onError shows the same default text as the empty-description branch, so the view gets a
        // message from either path.
        getUpdateDescription().subscribe(object : RxSubscriber<String>() {

            override fun onError(code: Int, msg: String) {
                view.showUpdatePopupWindow("你有新版本需要更新")
            }

            override fun onNext(changeLog: String) {

                view.showUpdatePopupWindow(changeLog)

            }

        })
    }

    /**
     * 获取服务器当前时间的逻辑
     */
    override fun loadAppccServerTime() {
        // The catch only covers exceptions thrown while building or subscribing; request failures
        // arrive in onError instead.
        try {
            serverTimeRepository
                .loadServerTimeForNetwork()
                .subscribe(object: RxSubscriber<ServerTimePojo>() {
                    override fun onError(code: Int, msg: String) {
                        LogUtils.i("[SERVER_TIME]", "在一进入APP时，timeDiff请求失败，msg: $msg")
                    }

                    override fun onNext(pojo: ServerTimePojo) {

                        // A null time caches nothing. With a local value of 1,000,500 and a server
                        // value of 1,000,000, timeDiff is 500, which is positive when the local
                        // value is larger.
                        pojo.time?.let {  serverTime ->
                            val timeDiff = System.currentTimeMillis() - serverTime
                            LogUtils.i("[SERVER_TIME]", "在一进入APP时，timeDiff 请求成功，timeDiff: $timeDiff")
                            // Both the difference and the raw server time are cached.
                            serverTimeRepository.setServerTimeDiffIntoCache(timeDiff)
                            serverTimeRepository.setServerTimeIntoCache(serverTime)
                        }
                    }
                })
        } catch (e: Exception) {
            LogUtils.e(TAG, e.toString())
        }
    }

    override fun loadChameleonPopup(popupCode: String?) {
        // Returns with no network call on null or empty input; after this check the compiler
        // treats popupCode as a non-null String.
        if (popupCode.isNullOrEmpty()) {
            LogUtils.v(TAG, "loadChameleonPopup popup code is null or empty, return !")
            return
        }
        Calendar
            .getInstance()
            .let { instance ->
                val currentYear = instance.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based (January is 0) and is passed unchanged to
                // TimeUtil.getFirstSecondOfDay.
                val currentMonth = instance.get(Calendar.MONTH)
                val currentDay = instance.get(Calendar.DAY_OF_MONTH)
                val theFirstSecondOfToday =
                    TimeUtil.getFirstSecondOfDay(currentYear, currentMonth, currentDay)
                val lastPopupTimeFromCache = chameleonPopDao.getLong(popupCacheKey(popupCode))
                LogUtils.v(TAG, "currentYear: $currentYear, currentMonth: $currentMonth, currentDay: $currentDay, theFirstSecondOfToday: $theFirstSecondOfToday")
                LogUtils.v(TAG, "The first second of toady is $theFirstSecondOfToday, the last popup time from cache is $lastPopupTimeFromCache , need pop up : ${theFirstSecondOfToday >= lastPopupTimeFromCache}")
                // Suppose today's start is 1,700,000,000,000 and the cached time is
                // 1,700,000,050,000: the popup already loaded today, so the method returns. An
                // equal or earlier cached time falls through to the network fetch.
                if (theFirstSecondOfToday < lastPopupTimeFromCache) {
                    LogUtils.v(
                        TAG,
                        "the popup window $popupCode has been appeared already, no need to toast!"
                    )
                    return
                }
            }
        // Reached only when no cached load time lies after today's start.
        loadChameleonPopupFromNetwork(popupCode)
    }

    override fun loadChameleonSlideMenuData() {
        // Registers the subscription and forwards either the PanelPojo or the error message to the
        // view, with nothing cached.
        resourcePanelsRepository
            .loadHomePageSlideMenu()
            .subscribe(object: RxSubscriber<PanelPojo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
                override fun onError(code: Int, msg: String) {
                    LogUtils.v("loadSlideMenu", "loadSlideMenu onError: $msg")
                    view.onLoadChameleonSlideMenuDataFailed(msg)
                }

                override fun onNext(pojo: PanelPojo) {

                    view.onLoadChameleonSlideMenuDataSuccess(pojo)
                }
            })
    }


}
