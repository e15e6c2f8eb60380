/*
 * Loads the wallet account summary and the paged order list for the order index screen.
 * getAcountDetail shows the account detail, resets paging and then requests the first page of
 * orders for the same time. getOrders turns the non-null filters into a query map, asks for page
 * pageIndex of PAGE_SIZE items, and advances pageIndex after each page it receives, so repeated
 * calls page forward until restartPageIndex resets it. Both loaders stop early with a toast when
 * there is no network.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.wallet.bean.AccountDetailInfo
import zenmeto.cn.xiaohui.wallet.bean.MonthOrderListData
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber
import kotlin.math.roundToInt

class PayOrderIndexPresenter(view: PayOrderIndexProtocol.View) : BasePresenterImpl<PayOrderIndexProtocol.View>(view), PayOrderIndexProtocol.Presenter {

    companion object {
        /**
         * Sent with every order request as the string "10".
         */
        const val PAGE_SIZE = 10
    }

    /**
     * API calls go through dataSource.instance.
     */
    val dataSource = ChatServerDataSourceImpl();

    override fun restartPageIndex() {
        pageIndex = 1
    }

    /**
     * Page numbers start at 1; when pageIndex is 1, the next result is the first page.
     */
    var pageIndex = 1


    override fun getAcountDetail(time: String?) {
        // When offline the method only shows a toast; it leaves the loading state and the order
        // list untouched.
        val isConnect = NetworkStateUtils.isConnected(context.applicationContext)
        if (!isConnect) {
            ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置")
            return
        }

        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        disposables.add(RxRetrofitEnhancer.Builder.newBuilder(view.iContext)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(dataSource.instance.getAccountDetail(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(Consumer<AccountDetailInfo> {
                    view.setAccountDetail2View(it)
                    // The reset must come before getOrders so that a refresh always loads page 1.
                    // Only the time filter is carried over to that request.
                    restartPageIndex()
                    getOrders(null, null, null, time, null, null, null)
                }, Consumer<Throwable> {
                    // An account error also stops loading and puts the order list into its error
                    // state, because no order request follows it.
                    view.showToastMsg("服务器正在开小差，请稍后重试")
                    view.stopLoading()
                    view.setOrderErrorAndRefresh()
                }))
    }

    override fun getOrders(orderNo: String?, type: Int?, status: Int?, time: String?, minAmount: Double?, maxAmount: Double?, inOut: Int?) {
        val isConnect = NetworkStateUtils.isConnected(context.applicationContext)
        if (!isConnect) {
            ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置")
            return
        }
        // Values are mixed: the filters are Ints, while the paging fields are Strings.
        val map = HashMap<String, Any>()
        map["token"] = UserService.getInstance().currentUserToken

        if (time != null) map["time"] = time
        // Zero or negative type, status or inOut values are treated as no filter and left out of
        // the map.
        if (type != null && type > 0) map["type"] = type
        if (status != null && status > 0) map["status"] = status
        if (minAmount != null) {
            // -0.01 marks "no bound". Other amounts are sent as whole cents, rounded to the
            // nearest cent, e.g. 5.5 becomes 550.
            if (minAmount != -0.01) map["min"] = (minAmount * 100).roundToInt()
        }
        // max follows the same rule as min; for example, 20.0 is sent as 2000, and -0.01 is
        // omitted.
        if (maxAmount != null) {
            if (maxAmount != -0.01) map["max"] = (maxAmount * 100).roundToInt()
        }
        if (inOut != null && inOut > 0) map["in_out"] = inOut

        map["page_num"] = pageIndex.toString()
        map["page_size"] = PAGE_SIZE.toString()
        RxRetrofitEnhancer.Builder.newBuilder(view.iContext)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(true)
                .build()
                .loadData(dataSource.instance.walletOrders(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<MonthOrderListData>() {
                    override fun onComplete() {
                        super.onComplete()
                        view.stopLoading()
                    }

                    // pageIndex is not advanced here, so calling again requests the same page.
                    override fun onError(code: Int, msg: String) {
                        view.showToastMsg("获取订单列表出错")
                        view.stopLoading()
                        view.setOrderErrorAndRefresh()
                    }

                    // The disposable is registered when the request starts, so the presenter's
                    // disposables can end it.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(t: MonthOrderListData) {
                        // Passes false for the first page and true for later ones, then increments
                        // the index. For example, after a reset the first result passes false and
                        // pageIndex becomes 2.
                        view.setOrders2View(t, pageIndex!=1)
                        view.stopLoading()
                        pageIndex++
                    }
                })
    }
}
