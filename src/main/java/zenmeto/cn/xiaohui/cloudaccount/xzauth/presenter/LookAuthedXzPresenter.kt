/*
 * Loads and deletes one device's authorisation through the personal card data source, and passes
 * each result to a LookAuthedXzProtocol.View. Each request sends a map holding the current user's
 * token and the device id. The request runs on the io scheduler and delivers its callbacks on the
 * Android main thread, so view calls happen on the UI thread. Each subscription goes into the
 * inherited disposables so that it can be cancelled with the presenter.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PowerDeviceDetailPojo
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class LookAuthedXzPresenter(view: LookAuthedXzProtocol.View) : BasePresenterImpl<LookAuthedXzProtocol.View>(view), LookAuthedXzProtocol.Presenter {
    /**
     * One data source instance per presenter serves both the detail request and the delete
     * request.
     */
    private val dataSource: PersonalCardDataSourceImpl = PersonalCardDataSourceImpl()
    override fun deletePdAuth(pid: String) {
        // The loading indicator appears here, before the request is built. getPdAuthDetail shows
        // it later, in onSubscribe.
        view.showLoading("正在加载...")
        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        map["powerdevice_id"] = pid
        // Error toasts from the enhancer are turned off, so onError below is the only place a
        // failure message reaches the user.
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .loadData(dataSource.powerdeviceDeleteAuth(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<Void>() {
                // A completed request with no emitted item still counts as a successful deletion
                // and runs the same success steps as onNext.
                override fun onComplete() {
                    super.onComplete()
                    view.dismissLoading()
                    view.showToastMsg("删除授权成功")
                     view.showDeletePdView()
                }
                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                    view.showToastMsg(msg)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Tracks the subscription so the presenter can dispose it later.
                    disposables.add(d)
                }

                override fun onNext(result: Void) {
                    view.dismissLoading()
                    view.showToastMsg("删除授权成功")
                    view.showDeletePdView()
                }

            })
    }

    override fun getPdAuthDetail(pid: String) {
        // The one-argument form always shows the loading indicator.
        getPdAuthDetail(pid, true)
    }

    /**
     * Pass false for showLoading to refresh the detail without a loading indicator. The
     * dismissLoading calls still run in either case.
     */
    override fun getPdAuthDetail(pid: String, showLoading: Boolean) {
        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        map["powerdevice_id"] = pid
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .loadData(dataSource.powerdeviceDetail(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<PowerDeviceDetailPojo>() {
                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                    view.showToastMsg(msg)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                    // The indicator appears only once the subscription exists, so it is never
                    // shown for a request that was not started.
                    if (showLoading) {
                        view.showLoading("正在加载...")
                    }
                }

                override fun onNext(detail: PowerDeviceDetailPojo) {
                    view.dismissLoading()
                     view.showPdDetail(detail)
                }
            })
    }

}
