/*
 * Drives the company welfare screen: a badge flag, the bonus sum and a paged list of welfare
 * orders. Each request goes through RxRetrofitEnhancer with network-only reads and no cache
 * writes, runs on io and is delivered on the main thread. getAcountDetail chains the steps: on
 * success it shows the sum, resets pageIndex and loads the first orders page; on failure it shows
 * an error and the refresh state. The network check at the top of getAcountDetail and getOrders
 * only shows a toast and returns.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import android.text.TextUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.wallet.bean.MonthWelfareSumData
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class CompanyWelfarePresenter(view: CompanyWelfareProtocol.View) : BasePresenterImpl<CompanyWelfareProtocol.View>(view), CompanyWelfareProtocol.Presenter {

    val dataSource = ChatServerDataSourceImpl()
    /**
     * The page the next getOrders call will request. It starts at 1, goes up after each successful
     * page and is set back to 1 by restartPageIndex.
     */
    var pageIndex = 1

    override fun checkWelfareRedDot() {

        val params = HashMap<String, Any>()
        params["token"] = UserService.getInstance().currentUserToken
        // type is sent as the string "1".
        params["type"] = "1"
        disposables.add(RxRetrofitEnhancer.Builder.newBuilder(view.iContext)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .loadData(dataSource.instance.getWelfareRedDot(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(
                        { onBadgeUpdated(it) }
                        , { onBadgeError(it) }
                ))
    }

    private fun onBadgeUpdated(b: Boolean) {
        view.updateBadgeForAboutItem(b)
    }

    private fun onBadgeError(e: Throwable) {
        // Every error, whatever its cause, hides the badge.
        view.updateBadgeForAboutItem(false)
    }

    override fun getAcountDetail() {
        // When offline, nothing is requested and the view gets no stopLoading or error-state call,
        // only the toast.
        if (!NetworkStateUtils.isConnected(context.applicationContext)) {
            ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置")
            return
        }
        // Without a token the method returns silently, with no toast and no view callback.
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            return
        }

        val params = HashMap<String, String>()
        params["token"] = UserService.getInstance().currentUserToken
        disposables.add(RxRetrofitEnhancer.Builder.newBuilder(view.iContext)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(dataSource.instance.getBonusSum(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(
                        { onBonusSumLoaded(it) }
                        , { onBonusSumError(it) }
                ))
    }

    private fun onBonusSumLoaded(bonusSum: Long) {
        view.setAccountDetail2View(bonusSum)
        // Resetting first makes getOrders request page 1 and pass false to the view, so the list
        // is replaced rather than appended.
        restartPageIndex()
        getOrders(null, null)
    }

    private fun onBonusSumError(e: Throwable) {
        view.showToastMsg("服务器正在开小差，请稍后重试")
        view.stopLoading()
        view.setOrderErrorAndRefresh()
    }

    override fun getOrders(orderNum: String?, status: Int?) {
        if (!NetworkStateUtils.isConnected(context.applicationContext)) {
            ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置")
            return
        }
        val params = HashMap<String, Any>()
        params["token"] = UserService.getInstance().currentUserToken

        // A status filter is sent only when it is positive; null, 0 or a negative value requests
        // all orders.
        if (status != null && status > 0) {
            params["status"] = status
        }
        params["page_num"] = pageIndex.toString()
        // The page size is fixed at "10" and, like page_num, is sent as a string.
        params["page_size"] = "10"
        // This chain is not wrapped in disposables.add; the subscriber's onSubscribe registers the
        // disposable instead.
        RxRetrofitEnhancer.Builder
                .newBuilder(view.iContext)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(dataSource.instance.getWelfareOrders(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<MonthWelfareSumData>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // stopLoading also runs in onNext, so on success the view receives it
                        // twice.
                        view.stopLoading()
                    }

                    override fun onNext(t: MonthWelfareSumData) {
                        // The flag is true for every page after the first. For example, pageIndex
                        // 2 gives true and the view appends.
                        view.setOrders2View(t, pageIndex != 1)
                        view.stopLoading()
                        // The index advances only after a successful page, so a failed request is
                        // retried later with the same page number.
                        pageIndex++
                    }

                    override fun onError(code: Int, msg: String) {
                        view.showToastMsg("获取订单列表出错")
                        view.stopLoading()
                        // pageIndex is left unchanged on error.
                        view.setOrderErrorAndRefresh()
                    }
                })
    }

    override fun restartPageIndex() {
        this.pageIndex = 1
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
