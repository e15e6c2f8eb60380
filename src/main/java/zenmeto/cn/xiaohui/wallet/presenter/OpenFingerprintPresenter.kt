/*
 * Handles turning on fingerprint payment. checkFingerPrint builds a fingerprint verifier and keeps
 * it; on success it tells the view and saves a per-user flag in the "ndb_pay" key-value store, the
 * same flag PayManagePresenter reads. checkPayPassword first fetches a key from the repository,
 * encrypts the entered password with OcRsaCipherUtil, and sends the ciphertext to
 * checkPasswordCheck, which reports success, failure and lock or retry details to the view.
 * cancelFingerPrint works only on the verifier from the latest checkFingerPrint call.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import android.app.Activity
import io.reactivex.functions.Consumer
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.register.RegisterKeyBean
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.OcRsaCipherUtil
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.user.view.biometricprompt.fingerprint.FingerprintCallback
import zenmeto.cn.xiaohui.user.view.biometricprompt.fingerprint.FingerprintVerifyManager
import zenmeto.cn.xiaohui.wallet.bean.PayResultBean
import zenmeto.cn.xiaohui.wallet.contract.NDBPayManageContract
import zenmeto.cn.xiaohui.wallet.repository.PayManageRepository
import zenmeto.com.xhbizlib.network.RxSubscriberPlus

/**
 *开启指纹
 */
class OpenFingerprintPresenter(view: NDBPayManageContract.OpenFingerPrintView) :
        NDBPayManageContract.OpenFingerPrintViewPresenter(view) {

    /**
     * Null until checkFingerPrint runs, and replaced on every later call, so cancelFingerPrint
     * acts on the most recently built verifier only.
     */
    private var fingerprintVerifyManager: FingerprintVerifyManager? = null

    private val payManageRepository = PayManageRepository(view.iContext)


    /**
     * PayManagePresenter opens the store under the same name, so flags written here are the ones
     * it reads back.
     */
    private val keyValueDao: KeyValueDao = KeyValueDao.getDao("ndb_pay")

    /**
     * Rebuilt from the current user on every read, so the flag is tied to whoever is logged in at
     * that moment; for example, imUser "abc" gives the key "abc_finger".
     */
    private val fingerprintKey: String
        get() = UserService.getInstance().currentUser.imUser + "_finger"

    override fun checkFingerPrint(activity: Activity) {
        // The built manager is stored so that cancelFingerPrint can stop it later.
        this.fingerprintVerifyManager = FingerprintVerifyManager.Builder(activity)
                .callback(object : FingerprintCallback {
                    override fun onSucceeded() {
                        view.checkFingerprintSuccess()
                        // Saving true here is what PayManagePresenter.getIsFingerprintOpen later
                        // reports as open for this user.
                        keyValueDao.save(fingerprintKey, true)
                    }

                    // Failure, missing hardware, no enrolled fingers, cancel and use-password
                    // outcomes leave both the view and the stored flag unchanged.
                    override fun onFailed() {

                    }

                    override fun onHwUnavailable() {

                    }

                    override fun onNoneEnrolled() {

                    }

                    override fun onCancel() {

                    }

                    override fun onUsepwd() {

                    }
                }).build()

    }

    /**
     * Two steps: fetch the key, then encrypt and check. The key request goes into disposables so
     * it is cleared with the presenter, and any error in it becomes checkPasswordFail.
     */
    override fun checkPayPassword(password: String) {
        disposables.add(payManageRepository.getPasswordKey()
                .subscribe(Consumer<RegisterKeyBean> { registerKeyBean ->
                    val key = registerKeyBean.key
                    // When the response carries no key, nothing further runs and the view gets no
                    // callback.
                    if (key != null) {
                        val encrypt = OcRsaCipherUtil.encrypt(password, key, false, null)
                        this@OpenFingerprintPresenter.checkPasswordCheck(encrypt)
                    }
                }, Consumer<Throwable> { throwable -> view.checkPasswordFail() })
        )
    }

    /**
     * Receives the already encrypted password. It shows a loading state that both the error path
     * and the success path dismiss.
     */
    private fun checkPasswordCheck(password: String) {
        view.showLoading("提交中...")
        payManageRepository.openFingerprintPasswordCheck(password)
                .subscribe(object : RxSubscriberPlus<PayResultBean>() {
                    override fun onError(code: Int, msg: String, o: Any?) {
                        view.dismissLoading()
                        view.checkPasswordFail()
                        // The error payload is used only when it is a PayResultBean. For example,
                        // unLockTime 30 picks the lock message formatted with 30, while unLockTime
                        // 0 picks the retry message formatted with tryNum.
                        val passwordBean = if (o is PayResultBean) o else null
                        if (passwordBean != null)
                            if (passwordBean.unLockTime.toInt() > 0)
                                ToastUtil.getInstance().showToast(String.format(view.iContext.getString(R.string.ndb_pay_pwd_error_lock_msg), passwordBean.unLockTime))
                            else
                                ToastUtil.getInstance().showToast(String.format(view.iContext.getString(R.string.ndb_pay_pwd_error_retry_msg), passwordBean.tryNum))
                    }

                    override fun onNext(t: PayResultBean) {
                        view.dismissLoading()
                        val code = t.code
                        // Only code 0 counts as success; any other code just dismisses the loading
                        // state without calling the view further.
                        if (code == 0)
                            view.checkPasswordSuccess()
                    }
                })

    }

    /**
     * Does nothing when checkFingerPrint has never run.
     */
    override fun cancelFingerPrint() {
        if (this.fingerprintVerifyManager != null) {
            this.fingerprintVerifyManager!!.cancelFinger()
        }
    }
}
