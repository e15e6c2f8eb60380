/*
 * Turns the wallet endpoints into ready-to-subscribe Observables for the UI: each method builds
 * the request map with the current user's token, passes the call through a fresh
 * RxRetrofitEnhancer built on the held Context, and runs it on the IO scheduler with results
 * delivered on the Android main thread. Nothing is sent until the returned Observable is
 * subscribed.
 */
package zenmeto.cn.xiaohui.wallet.repository

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.bean.register.RegisterKeyBean
import zenmeto.cn.xiaohui.repository.api.RegisterApiImpl
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.wallet.bean.PasswordExistBean
import zenmeto.cn.xiaohui.wallet.bean.PayResultBean
import zenmeto.cn.xiaohui.wallet.bean.ProcessOrderData
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import java.util.HashMap

/**
 * The Context is handed to every RxRetrofitEnhancer.Builder this class creates and is held for the
 * repository's whole lifetime.
 */
class PayManageRepository(val context: Context) {

    /**
     * One forwarding data source is shared by all methods; getPasswordKey is the only one that
     * does not go through it.
     */
    private val dataSource : PayManageDataSourceImpl = PayManageDataSourceImpl()


    fun checkUserPassword(password: String): Observable<PayResultBean> {
        // The payment and password-check calls (this one, ndbPay, otherPay, pay) pass false to
        // errorToastShown; the remaining methods keep the builder's default.
        return RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false).build()
                .loadWithExtra(dataSource.checkUserPassword(HashMap<String, String>().apply {
                    // A null token is sent as an empty string through orEmpty rather than stopping
                    // the request locally.
                    put("token", UserService.getInstance().currentUserToken.orEmpty())
                    put("password", password)
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * loadData takes the BaseDataPojo-wrapped response and, as the return type shows, yields a
     * stream of the inner ProcessOrderData.
     */
    fun getAbnormalProcessOrderDetail(orderId: String): Observable<ProcessOrderData> {
        return RxRetrofitEnhancer.Builder(context)
                .build()
                .loadData(dataSource.getAbnormalProcessOrderDetail(UserService.getInstance()?.currentUserToken
                        .orEmpty(), orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The token travels as a query parameter here rather than in a body map, and load keeps the
     * PasswordExistBean type unchanged.
     */
    fun getIsPasswordExist(): Observable<PasswordExistBean> {
        return RxRetrofitEnhancer.Builder(context)
                .build()
                .load(dataSource.getIsPasswordExist(UserService.getInstance()?.currentUserToken.orEmpty()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches the password key through a new RegisterApiImpl over the current chat server's API on
     * each call, bypassing dataSource.
     */
    fun getPasswordKey(): Observable<RegisterKeyBean> {
        return RxRetrofitEnhancer.Builder(context)
                .build()
                .load(RegisterApiImpl(ChatServerService.getInstance().getCurrentChatServer().getChatServerApi()).getPasswordKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Numbers are sent as decimal strings, e.g. money = 1500L and checkType = 2 become "1500" and
     * "2" in the body.
     */
    fun ndbPay(password: String, checkType: Int, money: Long, qrcode: String): Observable<PayResultBean> {
        return RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false).build()
                .loadWithExtra(dataSource.ndbPay(HashMap<String, String>().apply {
                    put("token", UserService.getInstance()?.currentUserToken.orEmpty())
                    put("checkType", checkType.toString())
                    put("password", password)
                    // This endpoint reads the scanned code under qrcode_token, while otherPay and
                    // pay use the key qrcode together with a separate qrinfo.
                    put("qrcode_token", qrcode)
                    put("money", money.toString())
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses loadWithExtra like the payment calls but, unlike them, leaves error toasts at the
     * builder default.
     */
    fun openFingerprintPasswordCheck(password: String): Observable<PayResultBean> {
        return RxRetrofitEnhancer.Builder(context)
                .build()
                .loadWithExtra(dataSource.openFingerprintPasswordCheck(HashMap<String, String>().apply {
                    put("token", UserService.getInstance()?.currentUserToken.orEmpty())
                    put("password", password)
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends both checkType and payType; the keys must match what the scan-pay endpoint reads, so
     * renaming one changes the request.
     */
    fun otherPay(password: String, checkType: Int, payType: Int, money: Long, qrcode: String, qrinfo: String): Observable<PayResultBean> {
        return RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false).build()
                .loadWithExtra(dataSource.otherPay(HashMap<String, String>().apply {
                    put("token", UserService.getInstance()?.currentUserToken.orEmpty())
                    put("checkType", checkType.toString())
                    put("password", password)
                    put("qrcode", qrcode)
                    put("qrinfo", qrinfo)
                    put("money", money.toString())
                    put("payType", payType.toString())
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same body shape as otherPay, but the payment kind goes under the key type and no checkType
     * is sent.
     */
    fun pay(password: String, type: Int, money: Long, qrcode: String, qrinfo: String): Observable<PayResultBean> {
        return RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false).build()
                .loadWithExtra(dataSource.pay(HashMap<String, String>().apply {
                    put("token", UserService.getInstance()?.currentUserToken.orEmpty())
                    put("password", password)
                    put("type", type.toString())
                    put("money", money.toString())
                    put("qrcode", qrcode)
                    put("qrinfo", qrinfo)
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends mobile and verification code along with the new password; load returns the BasePojo as
     * is.
     */
    fun setPayPassword(mobile: String, code: String, password: String): Observable<BasePojo> {
        return RxRetrofitEnhancer.Builder(context)
                .build()
                .load(dataSource.setPayPassword(HashMap<String, String>().apply {
                    put("token", UserService.getInstance()?.currentUserToken.orEmpty())
                    put("password", password)
                    put("code", code)
                    put("mobile", mobile)
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
