/*
 * Declares the payment-security contracts: setting a pay password, switching the password and
 * fingerprint options, checking fingerprint or password before enabling fingerprint, and the
 * dialog that runs a payment. Each abstract presenter is bound through BasePresenterImpl to one
 * view. Of all the presenter methods, only getNdbPayInfo returns a value, so every other outcome
 * reaches the screen through view callbacks. In the pay dialog, getPayModel is the view's only
 * query method; its other methods take loading, success, unfinished, failure, fingerprint and
 * close signals.
 */
package zenmeto.cn.xiaohui.wallet.contract

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.callback.CommonCallBack
import zenmeto.cn.xiaohui.wallet.bean.NdbPayBackInfo
import zenmeto.cn.xiaohui.wallet.bean.NdbPayInfo
import zenmeto.cn.xiaohui.wallet.bean.NdbPayParam

interface NDBPayManageContract {

    interface PayPasswordView : BaseView {
        fun onSetPasswordSuccess()
        fun onSetPasswordFail(errorMsg: String?)
    }

    abstract class PayPasswordViewPresenter(view: PayPasswordView) : BasePresenterImpl<PayPasswordView>(view) {

        /**
         * Both typed entries and the SMS code go in one call, and the view learns the outcome only
         * through onSetPasswordSuccess or onSetPasswordFail, whose message may be null.
         */
        abstract fun setPayPassword(payPassword: String, confirmPayPassword: String, smsCode: String)
    }

    interface PayManageView : BaseView {
        fun onHasPayPsw(exist: Boolean)
        fun onIsLocalFingerPrintOpen(opened: Boolean)
        fun onIsSupportFingerPrint(println: Boolean)
        fun systemFingerPrintClose()
    }

    abstract class PayManageViewPresenter(view: PayManageView) : BasePresenterImpl<PayManageView>(view) {

        abstract fun getIsFingerprintOpen()

        abstract fun getIsPasswordExist()

        /**
         * This is the only PayManage presenter call that needs an Activity; the others take either
         * nothing or a single Boolean.
         */
        abstract fun checkIsSupportFingerPrint(activity: Activity)

        abstract fun setLocalPayPasswordOpen(opened: Boolean)

        abstract fun setLocalFingerPrintOpen(opened: Boolean)
    }

    interface OpenFingerPrintView : BaseView {
        fun checkFingerprintSuccess()
        fun checkPasswordSuccess()
        fun checkPasswordFail()
    }

    abstract class OpenFingerPrintViewPresenter(view: OpenFingerPrintView) : BasePresenterImpl<OpenFingerPrintView>(view) {

        abstract fun cancelFingerPrint()

        abstract fun checkPayPassword(payPassword: String)

        /**
         * 指纹校验

         * @param activity Activity
         */
        abstract fun checkFingerPrint(activity: Activity)

    }

    interface PayDialogView : BaseView {
        fun getPayModel(): Int
        /**
         * 隐藏dialog
         */
        fun payCloseDialog()

        fun onIsLocalFingerPrintOpen(opened: Boolean)

        fun payFinish()

        fun paySuccess()

        fun payingUnfinished()

        /**
         * errorMsg is nullable, so the view has to handle a failure that comes with no text.
         */
        fun payFail(type: Int, errorMsg: String?)

        fun notSupportFingerprint()

        fun systemFingerPrintClose()

        /**
         * 显示Loading
         *
         * @param str  dialog提示
         * @param type dialog样式
         * @param can  是否可以取消
         */
        fun showLoading(str: String, type: Int, can: Boolean)

    }

    abstract class PayDialogViewPresenter(view: PayDialogView) : BasePresenterImpl<PayDialogView>(view) {

        abstract fun isLocalFingerPrintOpen()

        abstract fun cancelFingerPrint()

        /**
         * 构造支付参数对象
         */
        abstract fun getNdbPayInfo(ndbPayParam: NdbPayParam, payPsw: String): NdbPayInfo


        abstract fun checkFingerPrint(fragmentManager: FragmentManager, activity: Activity, ndbPayParam: NdbPayParam, cancelable: Boolean)

        abstract fun checkUserPassword(fragmentManager: FragmentManager, payPsw: String)

        /**
         * Also takes a CommonCallBack typed to NdbPayBackInfo; this is the only payment call here
         * that gets its own result callback.
         */
        abstract fun orderPay(fragmentManager: FragmentManager, ndbPayInfo: NdbPayInfo,
                              commonCallBack: CommonCallBack<NdbPayBackInfo>)

        /**
         * scanPay and scanPayTiXian take the raw password rather than a prebuilt NdbPayInfo. Every
         * check and payment call except isLocalFingerPrintOpen, cancelFingerPrint and
         * getNdbPayInfo also takes a FragmentManager.
         */
        abstract fun scanPay(fragmentManager: FragmentManager,
                             payPsw: String, payType: Int, model: Int, cashPayMoney: Long, desc: String, userId: String)

        abstract fun scanPayTiXian(fragmentManager: FragmentManager,
                                   payPsw: String, model: Int, cardId: Double)
    }
}
