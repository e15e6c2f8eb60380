/*
 * Backs the payment settings screen with two per-user boolean flags in the "ndb_pay" store:
 * fingerprint open and pay password present. checkIsSupportFingerPrint builds a verifier with
 * noAuthenticate(true) and forwards only the missing-hardware and no-enrolled-fingerprint
 * outcomes. getIsPasswordExist trusts a stored true and otherwise asks the server, caching only a
 * positive answer. The two setters write the flags directly, with no server call.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import android.app.Activity
import io.reactivex.functions.Consumer
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.user.view.biometricprompt.fingerprint.FingerprintCallback
import zenmeto.cn.xiaohui.user.view.biometricprompt.fingerprint.FingerprintVerifyManager
import zenmeto.cn.xiaohui.wallet.bean.PasswordExistBean
import zenmeto.cn.xiaohui.wallet.contract.NDBPayManageContract
import zenmeto.cn.xiaohui.wallet.repository.PayManageRepository

/**
 * 支付管理pre
 */
class PayManagePresenter(view: NDBPayManageContract.PayManageView) :
        NDBPayManageContract.PayManageViewPresenter(view) {
    private val payManageRepository: PayManageRepository = PayManageRepository(view.iContext)


    /**
     * Same key pattern as OpenFingerprintPresenter, so both presenters share one flag per user.
     */
    private val fingerprintKey: String
        get() = UserService.getInstance().currentUser.imUser + "_finger"

    /**
     * For example, imUser "abc" gives the key "abc_PayPassword".
     */
    private val payPasswordKey: String
        get() = UserService.getInstance().currentUser.imUser + "_PayPassword"

    private val keyValueDao: KeyValueDao = KeyValueDao.getDao("ndb_pay")


    override fun checkIsSupportFingerPrint(activity: Activity) {

        // The manager is not kept. Only onHwUnavailable and onNoneEnrolled reach the view; all
        // other outcomes are ignored.
        FingerprintVerifyManager.Builder(activity)
                .callback(object : FingerprintCallback {
                    override fun onSucceeded() {

                    }

                    override fun onFailed() {

                    }

                    override fun onHwUnavailable() {
                        view.onIsSupportFingerPrint(false)
                    }

                    override fun onNoneEnrolled() {
                        view.systemFingerPrintClose()
                    }

                    override fun onCancel() {

                    }

                    override fun onUsepwd() {

                    }
                }).noAuthenticate(true).build()
    }


    override fun getIsFingerprintOpen() {
        // A user who has never saved the flag reads as false.
        var isOpen = keyValueDao.getBoolean(fingerprintKey, false)

        view.onIsLocalFingerPrintOpen(isOpen)
    }


    override fun getIsPasswordExist() {
        val isPassWordOpen = keyValueDao.getBoolean(payPasswordKey, false)
        // A stored true skips the network. A server answer of false is not saved, so the next call
        // asks again, and request errors leave the view without any callback.
        if (!isPassWordOpen) {
            disposables.add(payManageRepository.getIsPasswordExist().subscribe(Consumer<PasswordExistBean> { passwordExistBean ->
                view.onHasPayPsw(passwordExistBean.hasPassword)
                if (passwordExistBean.hasPassword)
                    keyValueDao.save(payPasswordKey, true)
            }, Consumer<Throwable> { throwable -> }))
        } else {
            view.onHasPayPsw(true)
        }

    }

    override fun setLocalFingerPrintOpen(isOpen: Boolean) {
        keyValueDao.save(fingerprintKey, isOpen)
    }

    override fun setLocalPayPasswordOpen(isOpen: Boolean) {
        keyValueDao.save(payPasswordKey, isOpen)
    }
}
