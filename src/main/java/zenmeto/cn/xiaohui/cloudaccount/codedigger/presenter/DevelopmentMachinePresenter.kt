/*
 * Manages a user's development machines from the screen: it adds, deletes, lists and updates them
 * over the network and reports back to the view. Each of the four operations shows a loading
 * message and builds a string map that always starts with the current user's token. It sends the
 * map through `CodiggerApiImpl` wrapped by `RxRetrofitEnhancer`, runs the request on the IO
 * scheduler and delivers results on the Android main thread. Each subscription is added to the
 * base presenter's shared `disposables` collection. On success the loading message is dismissed
 * and the matching `View` callback runs; on failure it is dismissed and the message given to
 * `onError` is toasted.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.cloudaccount.codedigger.bean.DevelopmentMachineBean
import zenmeto.cn.xiaohui.repository.api.CodiggerApiImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class DevelopmentMachinePresenter(view: DevelopmentMachineProtocol.View) : BasePresenterImpl<DevelopmentMachineProtocol.View>(view), DevelopmentMachineProtocol.Presenter {
    /**
     * One API instance is created with the presenter and used by all four requests.
     */
    private val codiggerApi: CodiggerApiImpl = CodiggerApiImpl()

    /**
     * Sends the device name, id and auth code as a new machine; the view's
     * `onAddDevelopmentMachine` runs only on the success path.
     */
    override fun addDevelopmentMachine(deviceName: String, deviceId: String, authCode: String, platform: String?) {
        view.showLoading("正在加载...")
        val map: MutableMap<String, String> = HashMap()
        map["token"] = UserService.getInstance().currentUserToken
        map["deviceName"] = deviceName
        map["deviceId"] = deviceId
        map["authCode"] = authCode
        // `platform` is put into the map only when non-null, so a null leaves the key out of the
        // request entirely rather than sending an empty value.
        if (platform != null)  map.put("platform" , platform)
        // Network work runs on `Schedulers.io()` and callbacks are moved to the main thread, which
        // is why the callbacks below can touch the view directly.
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .loadData(codiggerApi.addDevelopmentMachine(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Void>() {
                    // Success is handled in both `onComplete` and `onNext` with the same three
                    // view calls.
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                        view.showToastMsg("添加成功")
                        view.onAddDevelopmentMachine()
                    }

                    // `errorToastShown(false)` is passed to the builder, and this handler toasts
                    // the error message itself after closing the loading message.
                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        view.showToastMsg(msg)
                    }

                    // Adding the `Disposable` to the presenter's shared collection ties this
                    // request's subscription to that collection; `super` is called first so the
                    // base subscriber still sees the subscription.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(entity: Void) {
                        view.dismissLoading()
                        view.showToastMsg("添加成功")
                        view.onAddDevelopmentMachine()
                    }
                })
    }

    /**
     * The `id` string may carry one trailing comma, which is stripped before sending: "3,7,"
     * becomes "3,7". Only one comma is removed, so "5,," becomes "5,", and an empty string is sent
     * unchanged.
     */
    override fun deleteDevelopmentMachine(id: String) {
        // Shadows the parameter with a `var` so the trimmed value can be reassigned.
        var id: String = id
        view.showLoading("删除中...")
        val map: MutableMap<String, String> = HashMap()
        map["token"] = UserService.getInstance().currentUserToken
        if (id.endsWith(",")) {
            id = id.substring(0, id.length - 1)
        }
        map["id"] = id
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .loadData(codiggerApi.deleteDevelopmentMachine(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Void>() {
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                        view.showToastMsg("删除成功")
                        view.onDeleteDevelopmentMachine()
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        view.showToastMsg(msg)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(entity: Void) {
                        view.dismissLoading()
                        view.showToastMsg("删除成功")
                        view.onDeleteDevelopmentMachine()
                    }
                })
    }

    /**
     * Only the token is sent; the server's list comes back through `onNext`.
     */
    override fun getDevelopmentMachineList() {
        view.showLoading("正在加载...")
        val map: MutableMap<String, String> = HashMap()
        map["token"] = UserService.getInstance().currentUserToken
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .loadData(codiggerApi.getDevelopmentMachineList(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<List<DevelopmentMachineBean>>() {
                    override fun onComplete() {
                        super.onComplete()
                        // `onComplete` only closes the loading message, because the list itself is
                        // handed to the view in `onNext`.
                        view.dismissLoading()
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        view.showToastMsg(msg)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onNext(list: List<DevelopmentMachineBean>) {
                        view.dismissLoading()
                        // The list is passed to the view as received, with no filtering or copying
                        // here.
                        view.onGetDevelopmentMachineList(list)
                    }
                })
    }

    /**
     * Sends the same fields as `addDevelopmentMachine` plus the machine's `id`, and applies the
     * same null rule to `platform`.
     */
    override fun updateDevelopmentMachine(deviceName: String, deviceId: String, authCode: String, platform: String?, id: String) {
        view.showLoading("正在更新...")
        val map: MutableMap<String, String> = HashMap()
        map["token"] = UserService.getInstance().currentUserToken
        map["deviceName"] = deviceName
        map["deviceId"] = deviceId
        map["authCode"] = authCode
        map["id"] = id
        if (platform != null) map.put("platform" , platform)
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .loadData(codiggerApi.updateDevelopmentMachine(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<Void>() {
                    override fun onComplete() {
                        super.onComplete()
                        view.dismissLoading()
                        view.showToastMsg("更新成功")
                        view.onUpdateDevelopmentMachine()
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                        view.showToastMsg(msg)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    // Same view calls as in `onComplete` above, ending with
                    // `onUpdateDevelopmentMachine`.
                    override fun onNext(entity: Void) {
                        view.dismissLoading()
                        view.showToastMsg("更新成功")
                        view.onUpdateDevelopmentMachine()
                    }
                })
    }

}
