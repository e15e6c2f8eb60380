/*
 * Sets the wallet payment password in two chained requests: it fetches a server public key,
 * encrypts the password with it, and then submits the mobile number, the code and the cipher text.
 * Errors from either request reach the view through onSetPasswordFail, carrying the throwable's
 * message.
 */
package zenmeto.cn.xiaohui.wallet.presenter

import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.OcRsaCipherUtil
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.wallet.contract.NDBPayManageContract
import zenmeto.cn.xiaohui.wallet.repository.PayManageRepository

class PayPasswordPresenter(payPasswordView: NDBPayManageContract.PayPasswordView):NDBPayManageContract.PayPasswordViewPresenter(payPasswordView) {

    private val payRepository = PayManageRepository(payPasswordView.iContext)
    private val keyValueDao = KeyValueDao.getDao("ndb_pay")

    /**
     * The key is scoped to the current user, so imUser "u1" gives "u1_PayPassword".
     */
    private fun getPayPasswordKey(): String {
        return UserService.getInstance().currentUser.imUser + "_PayPassword"
    }

    override fun setPayPassword(mobile: String, code: String, password: String) {
        disposables.add(payRepository.getPasswordKey().subscribe({publicKey->
            val key = publicKey.key
            // With a null key no submit request is made, and the view gets no callback.
            if(key != null) {
                val encodePassword = OcRsaCipherUtil.encrypt(password, key, false, null)
                requestSetPayPassword(mobile,code, encodePassword)
            }
        }, {error ->
            view.onSetPasswordFail(error.message)
        }))
    }


    private fun requestSetPayPassword(mobileNo: String, vCodStr: String,  encodePassword: String) {
        disposables.add(payRepository.setPayPassword(mobileNo,vCodStr, encodePassword).subscribe({
            view.onSetPasswordSuccess()
            // The flag is written under the per-user key after the view has been told of success.
            keyValueDao.save(getPayPasswordKey(), true)
        },{error->
            view.onSetPasswordFail(error.message)
        }))
    }
}
