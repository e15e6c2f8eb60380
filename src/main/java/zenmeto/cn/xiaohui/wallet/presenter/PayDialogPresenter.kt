/*
 * Runs the payment dialog's flows: order payment, QR-code scan payment, tiXian payment, password
 * checks and fingerprint verification. Most flows fetch a public key with
 * payRepository.getPasswordKey, encrypt the typed password with OcRsaCipherUtil, and then call
 * PayManageRepository or NdbPayHelper. Each request ends with view.paySuccess or view.payFail, and
 * the loading dialog is dismissed on every reported outcome. Failed repository payments all go
 * through handlePayError. The lateinit helper is set only by setNdbVersion, so that call must come
 * before scanPay, scanPayTiXian or any order submission. Rx subscriptions made with getPasswordKey
 * are added to the shared disposables.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.addTo
import com.lanvalor.xhcommonlib.utils.parseLong
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog
import java.io.File
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.register.RegisterKeyBean
import zenmeto.cn.xiaohui.callback.CommonCallBack
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.OcRsaCipherUtil
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.user.view.biometricprompt.fingerprint.FingerprintCallback
import zenmeto.cn.xiaohui.user.view.biometricprompt.fingerprint.FingerprintVerifyManager
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.wallet.ChangeOrderDetailActivity
import zenmeto.cn.xiaohui.wallet.PayOrderDetailActivity
import zenmeto.cn.xiaohui.wallet.bean.NdbPayBackInfo
import zenmeto.cn.xiaohui.wallet.bean.NdbPayInfo
import zenmeto.cn.xiaohui.wallet.bean.NdbPayParam
import zenmeto.cn.xiaohui.wallet.bean.PayResultBean
import zenmeto.cn.xiaohui.wallet.bean.PayStatusChanged
import zenmeto.cn.xiaohui.wallet.contract.NDBPayManageContract
import zenmeto.cn.xiaohui.wallet.helper.NdbPayHelper
import zenmeto.cn.xiaohui.wallet.repository.PayManageRepository
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import zenmeto.com.xhbizlib.network.RxSubscriberPlus
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

class PayDialogPresenter(view: NDBPayManageContract.PayDialogView) : NDBPayManageContract.PayDialogViewPresenter(view) {
    /**
     * Assigned only in setNdbVersion; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var helper: NdbPayHelper
    /**
     * Holds the per-user fingerprint switch, stored under the key built by getFingerKey.
     */
    private val keyValueDao = KeyValueDao.getDao("ndb_pay")
    private val payRepository = PayManageRepository(view.iContext)
    /**
     * Response codes checked across the file: successCode marks success everywhere, while
     * httpOkCode also counts as success but only in onOrderPaySuccess.
     */
    private val successCode = 0
    private val httpOkCode = 200
    /**
     * In handlePayError, payingUnfinishedCode calls view.payingUnfinished and errorDialogCode
     * shows a modal okay dialog instead of the usual failure report.
     */
    private val payingUnfinishedCode = 505
    private val errorDialogCode = 413

    /**
     * Source-retention constants for the two helper modes; setNdbVersion compares against the
     * literal 0 rather than these names.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class VERSION {
        companion object {
            const val NDB_VERSION_OLD = 0
            const val NDB_VERSION_NEW = 1
        }
    }
    private var ndbVersion = 0
    private var fingerprintManager: FingerprintVerifyManager? = null
    /**
     * Reports false when no flag has been stored yet for the current user.
     */
    override fun isLocalFingerPrintOpen() {
        view.onIsLocalFingerPrintOpen(keyValueDao.getBoolean(getFingerKey(), false))
    }

    fun setNdbVersion(version: Int) {
        ndbVersion = version
        // Version 0 builds NdbPayHelper(false); every other value, such as 1 or 7, builds
        // NdbPayHelper(true).
        helper = if (ndbVersion == 0) NdbPayHelper(false) else NdbPayHelper(true)
    }

    /**
     * Returns without building anything for a finishing or destroyed activity. The manager is kept
     * in a field so cancelFingerPrint can stop a pending verification. autoOrderPay is passed
     * straight to the builder's noAuthenticate.
     */
    override fun checkFingerPrint(fragmentManager: FragmentManager, activity: Activity, params: NdbPayParam, autoOrderPay: Boolean) {
        if (activity.isDestroyed||activity.isFinishing){
            return
        }
        fingerprintManager = FingerprintVerifyManager.Builder(activity)
                .callback(object : FingerprintCallback {
                    override fun onSucceeded() {
                        // params.from picks the flow. Every branch passes an empty password and
                        // mode or type 2, which later skips password encryption. From 0 scans and
                        // pays with payType as the pay method and the amount parsed to Long. From
                        // 1 submits an order with the view's pay model. From 2 runs tiXian, and
                        // from 3 only reports success. Any other value does nothing.
                        when (params.from) {
                            0 -> scanPay(
                                fragmentManager, "",
                                params.payType,
                                2, (params.amount).parseLong(), params.payUrl, params.payImgUrl
                            )
                            1 -> {
                                val info = getNdbPayInfo(params, "")
                                info.payModel = view.getPayModel()
                                info.type = 2
                                submitOrder(fragmentManager, info, params.callBack, true)
                            }
                            2 ->  scanPayTiXian(fragmentManager, "", 2, params.amount)
                            3 -> {
                                view.paySuccess()
                            }
                        }
                    }

                    // Failure, the switch to password and cancel are not acted on here; only the
                    // hardware and enrollment callbacks reach the view.
                    override fun onFailed() {

                    }

                    override fun onUsepwd() {

                    }

                    override fun onCancel() {

                    }
                    override fun onHwUnavailable() {
                        view.notSupportFingerprint()
                    }
                    override fun onNoneEnrolled() {
                        view.systemFingerPrintClose()
                    }
                }).noAuthenticate(autoOrderPay)
                .build()
    }

    override fun cancelFingerPrint() {
        fingerprintManager?.cancelFinger()
    }

    /**
     * The key fetch comes first because onCheckPasswordKey needs the key to encrypt the password;
     * the fragment manager is carried along for error dialogs.
     */
    override fun checkUserPassword(manager: FragmentManager, password: String) {
        payRepository.getPasswordKey().subscribe({
            onCheckPasswordKey(password, manager, it)
        }, {
            onCheckPasswordError(it)
        }).addTo(disposables)
    }

    /**
     * The icon follows payInfo.type. Loading is shown here, so onOrderPasswordKey later calls
     * submitOrder with showLoading false to avoid showing it twice.
     */
    override fun orderPay(manager: FragmentManager, payInfo: NdbPayInfo, payBack: CommonCallBack<NdbPayBackInfo>) {
        if (payInfo.type == 1) {//密码支付
            view.showLoading("支付中...", R.mipmap.ndb_psw_paying, false)
        } else {
            view.showLoading("支付中...", R.mipmap.ndb_finger_paying, false)
        }
        disposables.add(
            payRepository.getPasswordKey()
                .subscribe({
                    onOrderPasswordKey(payInfo, manager, payBack, it)
                }, {
                    onOrderPasswordKeyError(it)
                })
        )
    }

    /**
     * Only copies the order fields and the given password; payModel and type stay unset for the
     * caller to fill in, as the fingerprint branch does.
     */
    override fun getNdbPayInfo(payParam: NdbPayParam,password:String): NdbPayInfo {
        val payInfo = NdbPayInfo()
        payInfo.amount = payParam.amount
        payInfo.appId = payParam.appId
        payInfo.orderId = payParam.orderId
        payInfo.returnUrl = payParam.returnUrl
        payInfo.password = password
        payInfo.orderTime = payParam.orderTime
        payInfo.payCheckCode = payParam.payCheckCode
        payInfo.goods = payParam.goods
        return payInfo
    }

    /**
     * Icon choice: payType 1 shows the password icon, and any other value shows the fingerprint
     * icon.
     */
    override fun scanPayTiXian(manager: FragmentManager, password: String, payType: Int, amount: Double) {
        view.showLoading("支付中...", if (payType == 1)R.mipmap.ndb_psw_paying else R.mipmap.ndb_finger_paying, false)
        disposables.add(payRepository.getPasswordKey().subscribe({onTiXianKey(password, payType, amount, it) },
                { onTiXianKeyError(it)})
        )
    }

    /**
     * Two steps. First the image at path is uploaded with the current user token, and the server
     * returns a qrcode string. Then onUploadQrcodeResponse either pays at once or fetches a key to
     * encrypt the password. The payInfo string is passed through untouched to the repository call.
     */
    override fun scanPay(
        manager: FragmentManager,
        password: String,
        payMethod: Int,
        mode: Int,
        amount: Long,
        payInfo: String,
        path: String
    ) {
        view.showLoading(
            "支付中...",
            if (mode == 1) R.mipmap.ndb_psw_paying else R.mipmap.ndb_finger_paying, false
        )
        val params: MutableMap<String, Any> = HashMap()
        params["qrcode"] = File(path)
        params["token"] = UserService.getInstance().currentUserToken
        helper.uploadPayImg(params, {
            onUploadQrcodeResponse(mode,manager,payMethod,amount,payInfo,password,it)
        }, {
            onUploadQrcodeError(it)
        })
    }

    /**
     * payMethod 0 calls ndbPay, which takes no qrcode; 1 calls pay; any other value, for example
     * 5, calls otherPay.
     */
    private fun dispatchPay(
        manager: FragmentManager,
        qrcode: String,
        payMethod: Int,
        mode: Int,
        amount: Long,
        payInfo: String,
        rsaPwd: String
    ) {
        when (payMethod) {
            0 -> runNdbPayOnUi(manager,rsaPwd, mode, amount, payInfo)
            1 -> runPayOnUi(manager,rsaPwd, mode, amount, qrcode, payInfo)
            else ->runOtherPayOnUi(manager,rsaPwd, mode, amount, qrcode, payInfo)
        }
    }

    /**
     * For an imUser of "abc" the key is "abc_finger", so each account keeps its own fingerprint
     * flag.
     */
    private fun getFingerKey() = UserService.getInstance().currentUser.imUser + "_finger"


    private fun onTiXianKeyError(it: Throwable) {
        view.payFail(-1, it.message)
        view.dismissLoading()
    }

    /**
     * The order of checks matters. Loading is dismissed before the manager check, so a destroyed
     * fragment manager still clears the spinner but gets no dialog. Code 413 and code 505 each
     * return early. Only other codes reach the PayResultBean handling.
     */
    private fun handlePayError(
        manager: FragmentManager,
        code: Int,
        msg: String,
        o: Any?
    ) {
        if (view==null){
            return
        }
        view.dismissLoading()
        if (manager.isDestroyed){
            return
        }
        if (code == errorDialogCode) {
            val dialog = CommonOkayDialog()
            dialog.content = msg
            dialog.positiveStr = "确定"
            // Closing the okay dialog also closes the pay dialog through the view.
            dialog.clickCallBack = {
                dialog.dismiss()
                view.payCloseDialog()
            }
            dialog.show(manager, "")
            return
        }
        if (code == payingUnfinishedCode) {
            view.payingUnfinished()
            return
        }
        // When o is null or not a PayResultBean, the as? cast gives null, state is null, and the
        // else branch reports payFail with the original code.
        val result = o as? PayResultBean
        // When the nested data block is present, its values replace the top-level fields, so both
        // response shapes are read the same way below.
        if (result?.data!=null){
            result.state = result.data.state
            result.tryNum = result.data.tryNum
            result.unLockTime = result.data.unLockTime
            result.total=result.data.total
        }
        // State 1 shows the retry toast with tryNum, and state 2 shows the lock toast with
        // unLockTime without calling payFail; other states report the failure directly.
        when (result?.state) {
            1 -> ToastUtil.getInstance()
                .showToast(
                    String.format(
                        view.iContext.getString(R.string.ndb_pay_pwd_error_retry_msg),
                        result.tryNum
                    )
                )
            2 -> ToastUtil.getInstance()
                .showToast(
                    String.format(
                        view.iContext.getString(R.string.ndb_pay_pwd_error_lock_msg),
                        result.unLockTime
                    )
                )
            else -> view.payFail(code, msg)
        }
        // Example: state 1 with tryNum 2 shows a toast formatted with 2, then reports payFail with
        // code -2.
        if (result?.state == 1) {
            view.payFail(-2, "密码错误")
        }
    }

    private fun onCheckPasswordError(it: Throwable) {
        view.payFail(-1, it.message)
        view.dismissLoading()
    }

    private fun onOrderPasswordKeyError(it: Throwable) {
        view.payFail(-1, it.message)
        view.dismissLoading()
    }

    private fun onUploadQrcodeError(it: JsonRestResponse) {
        view.payFail(it.code(), view.iContext.getString(R.string.update_qrcode_image_failed))
        view.dismissLoading()
    }

    private fun onTiXianKey(
        password: String,
        payType: Int,
        amount: Double,
        it: RegisterKeyBean
    ) {
        // The key must be present and the response successful; otherwise the server's code and
        // message are passed to payFail.
        if (it.success() && !TextUtils.isEmpty(it.key)) {
            val rsaPwd =
                OcRsaCipherUtil.encrypt(password, it.key, false, null)
            tiXianPay(rsaPwd, payType, amount)
        } else {
            view.payFail(it.code, it.message)
            view.dismissLoading()
        }
    }

    private fun onCheckPasswordKey(
        password: String,
        manager: FragmentManager,
        it: RegisterKeyBean
    ) {
        if (it.success() && !TextUtils.isEmpty(it.key)) {
            val rsaPwd =
                OcRsaCipherUtil.encrypt(password, it.key, false, null)
            // Only a result whose code equals successCode reports success; any other code in
            // onNext just clears the loading dialog.
            payRepository.checkUserPassword(rsaPwd)
                .subscribe(
                    object : RxSubscriberPlus<PayResultBean>() {
                        override fun onError(code: Int, msg: String, o: Any?) {
                            handlePayError(manager, code, msg, o)
                        }

                        override fun onNext(t: PayResultBean) {
                            view.dismissLoading()
                            view.dismissLoading()
                            if (t.code == successCode) {
                                view.paySuccess()
                            }
                        }
                    }
                )
        } else {
            view.payFail(it.code, it.message)
            view.dismissLoading()
        }
    }

    private fun runNdbPayOnUi(
        manager: FragmentManager,
        rsaPwd: String,
        mode: Int,
        amount: Long,
        payInfo: String){
        // The request is subscribed inside a block posted through
        // HandlerThreadUtils.runOnUIThread.
        HandlerThreadUtils.runOnUIThread {
            payRepository.ndbPay(rsaPwd,mode,amount,payInfo)
                .subscribe(object :RxSubscriberPlus<PayResultBean>(){
                    override fun onNext(t: PayResultBean) {
                        view.dismissLoading()
                        if (t.code == successCode) {
                            view.paySuccess()
                            // Posts PayStatusChanged so other EventBus subscribers can refresh
                            // before the detail screen opens.
                            EventBus.getDefault().post(PayStatusChanged())
                            val intent = Intent(
                                context,
                                PayOrderDetailActivity::class.java
                            )
                            // Uses the top-level orderId unless it is empty and data exists; then
                            // it uses data.orderId instead.
                            if (TextUtils.isEmpty(t.orderId) && t.data != null) {
                                intent.putExtra("order_id", t.data.orderId)
                            } else {
                                intent.putExtra("order_id", t.orderId)
                            }
                            intent.putExtra("type", "1")
                            context.startActivity(intent)
                        }
                    }

                    override fun onError(code: Int, msg: String, o: Any?) {
                        handlePayError(manager,code, msg, o)
                    }

                })
        }
    }

    private fun tiXianPay(rsaPwd: String, payType: Int, amount: Double) {
        // The amount stays a Double here, unlike the Long used by scanPay.
        helper.tiXianPay(amount, payType, rsaPwd, {
            onTiXianSuccess(it)
        }, {
            onTiXianError(it)
        })
    }

    private fun onUploadQrcodeResponse(
        mode: Int,
        manager: FragmentManager,
        payMethod: Int,
        amount: Long,
        payInfo: String,
        password: String,
        it: JsonRestResponse
    ) {
        // Only successCode continues; any other upload code goes to onUploadQrcodeError with the
        // response's own code.
        when (it.code()) {
            successCode -> try {
                val qrcode =
                    it.getString("qrcode")
                if (!TextUtils.isEmpty(qrcode)) {
                    // Mode 2, the fingerprint path, has no password to encrypt, so it dispatches
                    // with an empty rsaPwd; other modes fetch a key first.
                    if (mode == 2) {
                        dispatchPay(manager,qrcode, payMethod, mode, amount, payInfo, "")
                    } else {
                        disposables.add(payRepository.getPasswordKey().subscribe({
                            onQrcodePasswordKey(password, manager, qrcode, payMethod, mode, amount, payInfo, it)
                        }, {
                            onPasswordKeyError(it)
                        }))
                    }
                } else {
                    // An empty qrcode is reported with code -1 and an empty message.
                    view.payFail(-1, "")
                    view.dismissLoading()
                }
            } catch (e: JSONException) {
                view.payFail(
                    -1,
                    context
                        .getString(
                            R.string.update_qrcode_image_failed
                        )
                )
                e.printStackTrace()
                view.dismissLoading()
            }
            else -> {
                onUploadQrcodeError(it)
            }
        }
    }

    private fun submitOrder(
        manager: FragmentManager,
        info: NdbPayInfo,
        back: CommonCallBack<NdbPayBackInfo>,
        showLoading:Boolean
    ) {
        // The fingerprint branch passes true; orderPay passes false because it has already shown
        // loading.
        if (showLoading){
            if (info.type==1){
                view.showLoading("支付中...", R.mipmap.ndb_psw_paying, false)
            }else {
                view.showLoading("支付中...", R.mipmap.ndb_finger_paying, false)
            }
        }
        // The helper reports through two lambdas: the success callback builds the caller's result,
        // and the error callback reports the failure back to the caller.
        helper.submitOrderPay(info, {
            onOrderPaySuccess(info, manager, back, it)
        }, {
            onOrderPayError(info, back, it)
        })
    }

    private fun onPasswordKeyError(it: Throwable) {
        view.payFail(-1, it.message)
        view.dismissLoading()
    }

    private fun onQrcodePasswordKey(
        password: String,
        manager: FragmentManager,
        qrcode: String,
        payMethod: Int,
        mode: Int,
        amount: Long,
        payInfo: String,
        it: RegisterKeyBean
    ) {
        // Requires both success and a non-empty key before encrypting and dispatching.
        if (it.success() && !TextUtils.isEmpty(it.key)) {
            val rsaPwd =
                OcRsaCipherUtil.encrypt(password, it.key, false, null)
            dispatchPay(manager,qrcode, payMethod, mode, amount, payInfo, rsaPwd)
        } else {
            view.payFail(it.code, it.message)
            view.dismissLoading()
        }
    }

    private fun runOtherPayOnUi(
        manager: FragmentManager,
        rsaPwd: String,
        mode: Int,
        amount: Long,
        qrcode: String,
        payInfo: String
    ) {
        HandlerThreadUtils.runOnUIThread {
            // The repository call takes a fixed 2 as its third argument alongside mode.
            payRepository.otherPay(rsaPwd,mode,2,amount,qrcode,payInfo)
                .subscribe(object :RxSubscriberPlus<PayResultBean>(){
                    override fun onError(code: Int, msg: String, o: Any?) {
                        handlePayError(manager,code, msg, o)
                    }

                    override fun onNext(t: PayResultBean) {
                        view.dismissLoading()
                        if (t.code == successCode) {
                            view.paySuccess()
                            EventBus.getDefault().post(PayStatusChanged())
                            // On success, opens the order detail through
                            // PayOrderDetailActivity.start with the top-level orderId only, unlike
                            // runNdbPayOnUi.
                            PayOrderDetailActivity.start(
                                context,
                                t.orderId, "1"
                            )
                        }
                    }

                })
        }
    }

    /**
     * Builds a result with payState 2 and returns it through payBack, so the caller always gets a
     * callback. A null response is logged and gives the message "failed".
     */
    private fun onOrderPayError(
        payInfo: NdbPayInfo,
        payBack: CommonCallBack<NdbPayBackInfo>,
        it: JsonRestResponse?
    ) {
        val msg = if (it == null) {
            LogUtils.e("orderPay", "response = null")
            "failed"
        } else {
            it.message()
        }
        val info = NdbPayBackInfo()
        info.payState = 2
        info.msg = msg
        info.returnUrl = payInfo.returnUrl
        payBack.onComplete(info)
        view.dismissLoading()
    }

    private fun runPayOnUi(
        manager: FragmentManager,
        rsaPwd: String,
        mode: Int,
        amount: Long,
        qrcode: String,
        payInfo: String
    ) {
        HandlerThreadUtils.runOnUIThread {
            payRepository.pay(rsaPwd,mode,amount,qrcode,payInfo)
                .subscribe(object :RxSubscriberPlus<PayResultBean>(){
                    override fun onError(code: Int, msg: String, o: Any?) {
                        handlePayError(manager,code, msg, o)
                    }

                    override fun onNext(t: PayResultBean) {
                        view.dismissLoading()
                        if (t.code == successCode) {
                            view.paySuccess()
                            EventBus.getDefault().post(PayStatusChanged())
                            PayOrderDetailActivity.start(
                                context,
                                t.orderId, "1"
                            )
                        }
                    }

                })
        }

    }

    private fun onOrderPasswordKey(
        payInfo: NdbPayInfo,
        manager: FragmentManager,
        payBack: CommonCallBack<NdbPayBackInfo>,
        it: RegisterKeyBean
    ) {
        // The key must be non-null; when it is, payInfo.password is replaced in place with its
        // encrypted form before the order is submitted.
        if (it.success()) {
            val key = it.key
            if (key != null) {
                payInfo.password =
                    (OcRsaCipherUtil.encrypt(payInfo.password, key, false, null))
                submitOrder(manager, payInfo, payBack, false)
            } else {
                view.payFail(it.code, it.message)
                view.dismissLoading()
            }
        } else {
            view.payFail(it.code, it.message)
            view.dismissLoading()
        }
    }


    /**
     * A null response goes to onOrderPayError. Otherwise the whole response JSON is parsed into
     * PayResultBean to fill the back info. Code 0 or 200 counts as success and completes payBack.
     * Other codes go to handlePayError with the parsed bean, so its state drives the retry or lock
     * toasts.
     */
    private fun onOrderPaySuccess(
        payInfo: NdbPayInfo,
        manager: FragmentManager,
        payBack: CommonCallBack<NdbPayBackInfo>,
        it: JsonRestResponse?
    ) {
        if (it == null) {
            onOrderPayError(payInfo, payBack, null)
            return
        }
        val bean = GsonUtil.gsonToBean(
            it.toString(),
            PayResultBean::class.java
        )
        val info = NdbPayBackInfo()
        info.payState = bean.state
        info.msg = it.message()
        info.orderId = bean.orderId
        info.amount = bean.total.toLong()
        info.returnUrl = payInfo.returnUrl
        if (it.code() == successCode || it.code() == httpOkCode) {
            view?.let {
                view.dismissLoading()
                view.paySuccess()
            }
            payBack.onComplete(info)
            return
        }
        handlePayError(manager, it.code(), it.message(), bean)
    }

    /**
     * Always reports code -1, using the response's message.
     */
    private fun onTiXianError(             it:   JsonRestResponse )   {
        view.dismissLoading()
        view.payFail(-1, it.message())
    }

    /**
     * On success it shows a toast, reads orderId from the "result" object, opens
     * ChangeOrderDetailActivity and finishes the activity. Only after that are loading dismissed
     * and paySuccess reported. A failed response goes to onTiXianError and returns.
     */
    private fun onTiXianSuccess(             it:   JsonRestResponse )   {
        if (it.isSuccess){
            ToastUtil.getInstance().showToast(context.resources.getString(R.string.success))
            val orderId = it.optJSONObject("result").optString("orderId")
            ChangeOrderDetailActivity.start(context,orderId)
            view.finishActivity()
        } else {
            onTiXianError(it)
            return
        }
        view?.let {
            view.dismissLoading()
            view.paySuccess()
        }
    }

}
