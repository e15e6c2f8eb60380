/*
 * Shows, deletes and force-logs-out one device record identified by pid, and each request carries
 * the current user's token from UserService. Each method shows the loading dialog before
 * subscribing and loads through RxRetrofitEnhancer.loadData with error toasts off. The call runs
 * on io and reports on the main thread, and each subscription is added to the inherited
 * disposables. A forced logout ends by reloading the detail with refresh set, so the view receives
 * fresh data.
 */
package zenmeto.cn.xiaohui.cloudaccount.xzauth.presenter

import com.blankj.utilcode.util.ImageTextToast
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.xzauth.bean.PowerDeviceDetailPojo
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class LookAuthXzPresenter(view: LookAuthXzProtocol.View) :
    BasePresenterImpl<LookAuthXzProtocol.View>(view),
    LookAuthXzProtocol.Presenter {

    /**
     * Serves all three requests of this presenter.
     */
    private val personalCardDataSource: PersonalCardDataSourceImpl =
        PersonalCardDataSourceImpl()

    /**
     * The plain request passes refresh as false.
     */
    override fun getPdAuthDetail(pid: String) {
        getPdAuthDetail(pid, false)
    }

    override fun deletePdAuth(pid: String) {
        view.showLoading("正在加载...")
        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        // The record is named by powerdevice_id; the same field is sent for delete, logout and
        // detail.
        map["powerdevice_id"] = pid
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .loadData(personalCardDataSource.powerdeviceDelete(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<Void>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                    view.showToastMsg(msg)
                }

                override fun onNext(t: Void) {
                    view.dismissLoading()
                    ImageTextToast.showSuccess(
                        context,
                        String.format(context.getString(R.string.desktop_bingding_xiaozhi_detele_suceess))
                    )
                    view.showDeletePdView()
                }

                // RxJava 2 rejects null items, so a Void stream can finish without emitting; the
                // success toast and showDeletePdView are therefore repeated here.
                override fun onComplete() {
                    super.onComplete()
                    view.dismissLoading()
                    ImageTextToast.showSuccess(
                        context,
                        String.format(context.getString(R.string.desktop_bingding_xiaozhi_detele_suceess))
                    )
                    view.showDeletePdView()
                }
            })
    }

    override fun loginOutSbPdAuth(pid: String) {
        view.showLoading("正在加载...")
        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        map["powerdevice_id"] = pid
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .loadData(personalCardDataSource.powerdeviceLoginout(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<Void>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                    view.showToastMsg(msg)
                }

                // Loading shown at the start is not dismissed here. The detail reload below shows
                // it again and dismisses it when its own result or error arrives.
                override fun onNext(t: Void) {
                    view.showToastMsg("强制下线小智成功")
                    view.showLoginOutView()
                    // refresh set to true lets showPdDetail tell this reload apart from the first
                    // load.
                    getPdAuthDetail(pid, true)
                }

                override fun onComplete() {
                    super.onComplete()
                    view.showToastMsg("强制下线小智成功")
                    view.showLoginOutView()
                    getPdAuthDetail(pid, true)
                }
            })
    }

    /**
     * Loads the detail for pid and hands refresh unchanged to showPdDetail: false from the
     * one-argument overload, true after a forced logout.
     */
    fun getPdAuthDetail(pid: String, refresh: Boolean) {
        view.showLoading("正在加载...")
        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        map["powerdevice_id"] = pid
        RxRetrofitEnhancer.Builder(context)
            .errorToastShown(false)
            .build()
            .loadData(personalCardDataSource.powerdeviceDetail(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<PowerDeviceDetailPojo>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                // Errors end with a toast of msg; showPdDetail is not called, so the view gets no
                // detail.
                override fun onError(code: Int, msg: String) {
                    view.dismissLoading()
                    view.showToastMsg(msg)
                }

                override fun onNext(t: PowerDeviceDetailPojo) {
                    view.dismissLoading()
                    view.showPdDetail(t, refresh)
                }
            })
    }
}
