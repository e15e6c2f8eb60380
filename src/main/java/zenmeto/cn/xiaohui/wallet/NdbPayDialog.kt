/*
 * Shows a bottom payment dialog that checks the user by PIN or fingerprint and passes the result
 * to a presenter, picking the presenter call from payParam.from. newInstance puts payParam in the
 * arguments and sets the listener, version and activity fields. initData then binds the views,
 * reads payParam and the mode bean, and asks the presenter about fingerprint state. From that it
 * picks password or fingerprint mode and the default payment-way radio. The presenter answers
 * through the view callbacks (payFail, paySuccess, notSupportFingerprint, onIsLocalFingerPrintOpen
 * and others), which set flags or close the dialog. payListener receives 0 on success, -1 on
 * dismiss or destroy, and the presenter's code on failure.
 */
package zenmeto.cn.xiaohui.wallet

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.utils.fen2yuanWithDot
import com.lanvalor.xhcommonlib.utils.hideKeyboard
import com.lanvalor.xhcommonlib.utils.parseLong
import com.lanvalor.xhcommonlib.utils.visibleOrGone
import com.lanvalor.xhcommonlib.utils.yuanWithDot
import com.lanvalor.xhcommonlib.widget.BaseBottomMvpDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.view.Pinview
import zenmeto.cn.xiaohui.utils.JumpUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.wallet.bean.NdbPayInfo
import zenmeto.cn.xiaohui.wallet.bean.NdbPayModeBean
import zenmeto.cn.xiaohui.wallet.bean.NdbPayParam
import zenmeto.cn.xiaohui.wallet.contract.NDBPayManageContract
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper
import zenmeto.cn.xiaohui.wallet.interfaces.PayListener
import zenmeto.cn.xiaohui.wallet.presenter.PayDialogPresenter
import zenmeto.cn.xiaohui.widget.AlertsDialog

/**
 * mPresenter comes from the base class and is typed by the contract's presenter interface; this
 * class implements the matching view interface so the presenter can call back into it.
 */
class NdbPayDialog : BaseBottomMvpDialog<NDBPayManageContract.PayDialogViewPresenter>(), NDBPayManageContract.PayDialogView {
    private var payListener: PayListener? = null
    /**
     * These three flags are set only by presenter callbacks and are read together once, at the
     * mode choice in initData.
     */
    private var fingerprintNotSupported = false//不支持指纹支付
    private var systemFingerPrintClosed = false//系统指纹功能关
    private var localFingerPrintOpen = false//app指纹功能开
    private lateinit var activity: Activity
    /**
     * Set by newInstance from payParam and handed to the presenter in initPresenter. A value of 0
     * hides the change-way icon; 1 changes how amounts are formatted in refreshPayWays.
     */
    private var ndbVersion = 0
    /**
     * Read from NdbConfigHelper in initData; the non-null assertion there throws if no pay mode
     * bean is loaded.
     */
    private lateinit var modeBean: NdbPayModeBean
    private lateinit var payParam: NdbPayParam
    private lateinit var tvTypeTip: TextView
    private lateinit var tvType: TextView
    private lateinit var pinView: Pinview
    private lateinit var ivFinger: ImageView
    private lateinit var btnFingerprint: TextView
    private lateinit var tvBalance: TextView
    private lateinit var changePayWayIv: ImageView
    private lateinit var payLl: LinearLayout
    private lateinit var payWayLl: LinearLayout
    private lateinit var payWayLeftTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var payWayMoneyRb: RadioButton
    private lateinit var payWayJfRb: RadioButton
    private lateinit var payWayZhRb: RadioButton
    private lateinit var tvForgetPsw: TextView
    private lateinit var ivClose: ImageView
    private lateinit var ivAmountTitle: ImageView
    private lateinit var tvAmountTitle: TextView
    private lateinit var tvAmount: TextView
    private lateinit var payWayJf: TextView
    private lateinit var payWayZhDscJf: TextView
    private lateinit var payWayMoneyTitle: TextView
    private lateinit var payWayMoney: TextView
    private lateinit var payWayZhDscMoney: TextView
    private lateinit var payWayZfDscTv: TextView
    private lateinit var payWayAmount: TextView

    //region 密码模式，false为指纹模式
    private var passwordMode: Boolean = true

    /**
     * 切换密码与指纹验证
     */
    private fun togglePayMode() {
        // In password mode the fingerprint check is cancelled before the PIN gets focus. In
        // fingerprint mode the keyboard is hidden before startPayCheck starts a new check.
        passwordMode = !passwordMode
        if (passwordMode) {
            tvTypeTip.text = getString(R.string.ndb_valide_psw_tip)
            tvType.text = getString(R.string.ndb_valide_finger)
            pinView.visibility = View.VISIBLE
            ivFinger.visibility = View.GONE
            btnFingerprint.visibility = View.GONE
            // Orders paid with from == 1 never show the forget-password link, here or in initData.
            if (payParam.from == 1){
                tvForgetPsw.visibility = View.GONE
            } else {
                tvForgetPsw.visibility = View.VISIBLE
            }
            mPresenter?.cancelFingerPrint()
            pinView.requestPinEntryFocus()
        } else {
            tvTypeTip.text = getString(R.string.ndb_valide_finger_tip)
            tvType.text = getString(R.string.ndb_input_psw)
            pinView.visibility = View.GONE
            ivFinger.visibility = View.VISIBLE
            btnFingerprint.visibility = View.VISIBLE
            tvForgetPsw.visibility = View.GONE
            tvType.hideKeyboard()
            startPayCheck(payParam)
        }
    }

    /**
     * Refills every label on both panels from payParam and modeBean, then sets tvBalance again to
     * match the checked radio, so it must run after a radio has been chosen.
     */
    private fun refreshPayWays(v: View) {
        val orderAmount = payParam.amount
        val balance = payParam.balance

        //积分按100:1折算显示
        if (payParam.jiFenBalance == 0L) {
            payWayJf.text = getString(R.string.ndb_cashier_pay_way_balance_jf_dsc, payParam.jiFenBalance.toString(), "0")
            payWayZhDscJf.text = getString(R.string.ndb_cashier_pay_way_balance_zh_dsc, payParam.jiFenBalance.toString(), "0")
        } else  {
            payWayJf.text = getString(R.string.ndb_cashier_pay_way_balance_jf_dsc, payParam.jiFenBalance.toString(),(payParam.jiFenBalance / 100f).toString())
            payWayZhDscJf.text = getString(R.string.ndb_cashier_pay_way_balance_zh_dsc, payParam.jiFenBalance.toString(), (payParam.jiFenBalance / 100f).toString())
        }

        // Change mode on version 1 formats balance and amount with yuanWithDot. Every other case
        // formats them with fen2yuanWithDot, apart from the two lines noted below.
        if (modeBean.isChangeMode() && ndbVersion == 1) {
            tvBalance.text = getString(R.string.ndb_cashier_balance_lq, balance.yuanWithDot())
            payWayMoneyTitle.text = getString(R.string.ndb_cashier_pay_way_balance_lq)
            payWayMoney.text = getString(R.string.ndb_cashier_pay_way_balance_ye_dsc, balance.yuanWithDot())
            payWayZhDscMoney.text = getString(R.string.ndb_cashier_pay_way_balance_zh_dsc3, balance.yuanWithDot())
            payWayZfDscTv.text = getString(R.string.ndb_cashier_pay_way_balance_dsc_lq)
            tvAmount.text = orderAmount.yuanWithDot()
            payWayAmount.text = orderAmount.yuanWithDot()
            // Overrides the text set just above it. If no radio is checked, the text from the
            // first line of this branch stays.
            when{
                payWayMoneyRb.isChecked  -> tvBalance.text = getString(R.string.ndb_cashier_balance_lq, balance.yuanWithDot())
                payWayJfRb.isChecked   -> {
                        when {
                            payParam.jiFenBalance == 0L -> {
                                tvBalance.text = getString(R.string.ndb_cashier_balance_jf, payParam.jiFenBalance.toString(),"0")
                            }
                            else                              -> {
                                tvBalance.text =  getString(R.string.ndb_cashier_balance_jf, payParam.jiFenBalance.toString(),(payParam.jiFenBalance / 100f).toString())
                            }
                        }
                    }
                payWayZhRb.isChecked  -> tvBalance.text = getString(R.string.ndb_cashier_pay_way_balance_zh)
            }
        } else {
            tvBalance.text = getString(R.string.ndb_balance, balance.fen2yuanWithDot())
            payWayMoneyTitle.text = getString(R.string.ndb_cashier_pay_way_balance_ye)
            payWayMoney.text = getString(R.string.ndb_cashier_pay_way_balance_ye_dsc, balance.fen2yuanWithDot())
            payWayZhDscMoney.text = getString(R.string.ndb_cashier_pay_way_balance_zh_dsc2, balance.fen2yuanWithDot())
            payWayZfDscTv.text = getString(R.string.ndb_cashier_pay_way_balance_dsc_ye)
            // Only tvAmount depends on the version here; payWayAmount always uses fen2yuanWithDot.
            if (ndbVersion == 1) {
                tvAmount.text = orderAmount.yuanWithDot()
            } else {
                tvAmount.text = orderAmount.fen2yuanWithDot()
            }
            payWayAmount.text = orderAmount.fen2yuanWithDot()
            // from == 0 always shows the plain balance label, whatever radio is checked.
            if (payWayMoneyRb.isChecked || payParam.from == 0) {
                tvBalance.text = getString(R.string.ndb_cashier_balance_ye, balance.yuanWithDot())
            } else if (payWayJfRb.isChecked) {
                when {
                    payParam.jiFenBalance == 0L -> {
                        tvBalance.text = getString(R.string.ndb_cashier_balance_jf, payParam.jiFenBalance.toString(),"0")
                    }
                    else                              -> {
                        tvBalance.text =  getString(R.string.ndb_cashier_balance_jf, payParam.jiFenBalance.toString(),(payParam.jiFenBalance / 100f).toString())
                    }
                }

            } else if (payWayZhRb.isChecked) {
                tvBalance.text = getString(R.string.ndb_cashier_pay_way_balance_zh)
            }
        }

    }

    /**
     * from 1 and 3 always start the fingerprint check. from 0 starts it only when both payUrl and
     * payImgUrl are non-null, and any other from value, such as 2, starts nothing.
     */
    private fun startPayCheck(payParam: NdbPayParam, isFirst: Boolean = false) {
        val amount = payParam.amount
        val payUrl = payParam.payUrl
        val payImgUrl = payParam.payImgUrl
        when (payParam.from) {
            1 -> {
                mPresenter?.checkFingerPrint(childFragmentManager, activity, payParam, isFirst)
            }
            3 -> {
                mPresenter?.checkFingerPrint(childFragmentManager, activity, payParam, isFirst)
            }
            0 ->{
                if (payUrl != null && payImgUrl != null) {
                    mPresenter?.checkFingerPrint(childFragmentManager, activity, payParam, isFirst)
                }
            }
        }
    }

    /**
     * Takes the info built by the presenter and sets payModel from the radios: money 2, points 3,
     * zh 1, none checked 2. The final assertion throws if the presenter is null.
     */
    fun getNdbPayInfo(payParam: NdbPayParam, password: String) :NdbPayInfo{
        val ndbPayInfo = mPresenter?.getNdbPayInfo(payParam, password)
        if(payWayMoneyRb.isChecked){
            ndbPayInfo?.payModel = 2
        } else if (payWayJfRb.isChecked){
            ndbPayInfo?.payModel = 3
        } else if (payWayZhRb.isChecked){
            ndbPayInfo?.payModel = 1
        } else {
            ndbPayInfo?.payModel = 2
        }
        return ndbPayInfo!!
    }

    /**
     * Same radio-to-code mapping as getNdbPayInfo, with 2 as the default, but without building a
     * pay info.
     */
    override fun getPayModel(): Int{
        var payModel = 2
        if(payWayMoneyRb.isChecked){
            payModel = 2
        } else if (payWayJfRb.isChecked){
            payModel = 3
        } else if (payWayZhRb.isChecked){
            payModel = 1
        }
        return payModel
    }

    /**
     * Runs on each PIN-view event and sends the entered value by from. 1 places an order with type
     * 1, 3 only checks the password, 0 runs scanPay with the amount parsed to Long, and 2 runs
     * scanPayTiXian. Other from values do nothing beyond hiding the keyboard.
     */
    private fun onPinEntered(pinview: Pinview, isFinished: Boolean) {
        val amount = payParam.amount
        val payUrl = payParam.payUrl
        val payImgUrl = payParam.payImgUrl
        tvBalance.hideKeyboard()
        when (payParam.from) {
            1 -> {
                val password = pinView.value
                val ndbPayInfo = getNdbPayInfo(payParam, password)
                ndbPayInfo.type  = 1
                mPresenter?.orderPay(childFragmentManager, ndbPayInfo, payParam.callBack)
            }
            3 -> {
                mPresenter?.checkUserPassword(childFragmentManager, pinview.value)
            }
            0 -> {
                mPresenter?.scanPay(childFragmentManager, pinview.value, payParam.payType, 1, amount.parseLong(), payUrl, payImgUrl)
            }
            2 -> {
                mPresenter?.scanPayTiXian(childFragmentManager, pinview.value, 1, amount)
            }
        }
    }

    /**
     * Asks before closing. The left button quits through onQuitConfirmed, and the right button
     * only closes this alert, so payment continues.
     */
    private fun onCloseClick(v: View) {
        AlertsDialog(activity, "", XiaohuiApp.getApp().getString(R.string.ndb_guide_quit_pay), true, true)
                .setLeftButtonText("放弃")
                .setRightButtonText("继续付款")
                .setRightButtonClickAutoDismiss(true)
                .setLeftListener { onQuitConfirmed(it) }.show()

    }

    /**
     * Quitting goes through the overridden dismiss, so the listener receives -1 with "dismiss".
     */
    private fun onQuitConfirmed(it: AlertsDialog) {
        dismiss()
    }

    //endregion

    private fun openValidateMobile(v: View) {
        // Opens the mobile-validation route with isModifyPsw set to true.
        ARouter.getInstance()
                .build("/me/wallet/validate_mobile")
                .withBoolean("isModifyPsw", true)
                .navigation()
    }

    private fun onFingerprintButtonClick(v: View) {
        startPayCheck(payParam)
    }

    /**
     * Dismisses first, so the listener still gets -1 "dismiss". It then clears the listener so
     * onDestroy reports nothing more.
     */
    override fun payCloseDialog() {
        dismiss()
        payListener = null
    }

    /**
     * Every failure is forwarded to the listener first. Code -2 only clears the PIN for another
     * try; any other code shows the message as a toast if it is non-empty.
     */
    override fun payFail(errcode: Int, message: String?) {
        payListener?.callBack(errcode, message)
        if (errcode == -2){
            pinView.clearValue()
        } else {
            if (!TextUtils.isEmpty(message))
                ToastUtil.getInstance().showToast(message)
        }
    }

    /**
     * Because dismiss reports first, the listener sees -1 "dismiss" and then 0 "" on a successful
     * payment.
     */
    override fun paySuccess() {
        dismiss()
        payListener?.callBack(0, "")
    }

    override fun notSupportFingerprint() {
        fingerprintNotSupported = true
    }

    /**
     * The style has to be set in onCreate, before the dialog is built. activity is reassigned from
     * the host here, replacing the value newInstance stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDialog2)
        activity = requireActivity()
    }

    /**
     * Reports -1 "destroy" unless payCloseDialog has already cleared the listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        payListener?.callBack(-1, "destroy")
        payListener = null
    }

    /**
     * Blocks a new payment while one is still pending. Both buttons and the alert's dismiss
     * listener finish the host activity and close this dialog.
     */
    override fun payingUnfinished() {
        AlertsDialog.newInstance(activity, "", "您有1笔交易支付中的账单，不可重新发起新的支付！")
                .setRightButtonText("查看账单")
                .setLeftButtonText("关闭")
                .setRightBtnTextColor(resources.getColor(R.color.pay_orange))
                .setRightListener { openOrderList(it) }
                .setLeftListener { onAbandonPayClick(it) }
                .setDismissListener { onPayingDialogDismissed(it) }
                .show()
    }

    /**
     * The local activity shadows the field and is read after finish(), which only requests that
     * the host close.
     */
    private fun openOrderList(alertsDialog: AlertsDialog?) {
        alertsDialog?.dismiss()
        dismiss()
        activity.finish()
        val activity = requireActivity()
        JumpUtils.openNdbOrderList(activity)
    }

    private fun onAbandonPayClick(alertsDialog: AlertsDialog?) {
        alertsDialog?.dismiss()
        activity.finish()
        dismiss()
    }

    /**
     * Runs whenever the alert is dismissed, so it repeats the finish and dismiss steps of
     * whichever button led to it.
     */
    private fun onPayingDialogDismissed(it: DialogInterface?) {
        it?.dismiss()
        activity.finish()
        dismiss()
    }

    override fun payFinish() {
        activity.finish()
    }

    override fun systemFingerPrintClose() {
        systemFingerPrintClosed = true

    }

    /**
     * Returns without showing anything when there is no host, or the host is finishing or
     * destroyed.
     */
    override fun showLoading(str: String, type: Int, can: Boolean) {
        val host = getActivity() ?: return
        if (host.isFinishing || host.isDestroyed) return
        loadingDialog.setLoadingImageResource(type)
        loadingDialog.setMessage(str)
        loadingDialog.setCancelable(can)
        loadingDialog.show()
    }

    /**
     * The presenter gets ndbVersion here, so the field must already hold its value; newInstance
     * sets it when the dialog is built.
     */
    override fun initPresenter(): NDBPayManageContract.PayDialogViewPresenter {
        val presenter = PayDialogPresenter(this)
        presenter.setNdbVersion(ndbVersion)
        return presenter
    }

    /**
     * Reports -1 "dismiss" on every call, so paths that call dismiss twice report twice. tvBalance
     * is lateinit, so this needs initData to have run.
     */
    override fun dismiss() {
        super.dismiss()
        payListener?.callBack(-1, "dismiss")
        tvBalance.hideKeyboard()
    }

    /**
     * Runs in this order: bind views, read payParam and modeBean, query fingerprint state, choose
     * the mode, pick a radio, adjust by from, fill labels, then attach listeners.
     */
    override fun initData(v: View) {
        tvTypeTip = v.findViewById(R.id.tvTypeTip)
        tvType = v.findViewById(R.id.tvType)
        pinView = v.findViewById(R.id.pinView)
        ivFinger = v.findViewById(R.id.ivFinger)
        btnFingerprint = v.findViewById(R.id.btnFingerprint)
        tvBalance = v.findViewById(R.id.tvBalance)
        changePayWayIv = v.findViewById(R.id.changePayWayIv)
        payLl = v.findViewById(R.id.pay_ll)
        payWayLl = v.findViewById(R.id.pay_way_ll)
        payWayLeftTitle = v.findViewById(R.id.payWayLeftTitle)
        ivBack = v.findViewById(R.id.ivBack)
        payWayMoneyRb = v.findViewById(R.id.payWayMoneyRb)
        payWayJfRb = v.findViewById(R.id.payWayJfRb)
        payWayZhRb = v.findViewById(R.id.payWayZhRb)
        tvForgetPsw = v.findViewById(R.id.tvForgetPsw)
        ivClose = v.findViewById(R.id.ivClose)
        ivAmountTitle = v.findViewById(R.id.ivAmountTitle)
        tvAmountTitle = v.findViewById(R.id.tvAmountTitle)
        tvAmount = v.findViewById(R.id.tvAmount)
        payWayJf = v.findViewById(R.id.payWayJf)
        payWayZhDscJf = v.findViewById(R.id.payWayZhDscJf)
        payWayMoneyTitle = v.findViewById(R.id.payWayMoneyTitle)
        payWayMoney = v.findViewById(R.id.payWayMoney)
        payWayZhDscMoney = v.findViewById(R.id.payWayZhDscMoney)
        payWayZfDscTv = v.findViewById(R.id.payWayZfDscTv)
        payWayAmount = v.findViewById(R.id.payWayAmount)

        // The cast throws if the arguments hold no NdbPayParam under PAY_PARAM_KEY.
        payParam = arguments?.get(PAY_PARAM_KEY) as NdbPayParam
        modeBean = NdbConfigHelper.instance.payModeBean!!
        // This first check passes isFirst = true. The fingerprint branch below then calls
        // startPayCheck, which starts another check with isFirst = false.
        mPresenter?.checkFingerPrint(childFragmentManager, activity, payParam, true)
        mPresenter?.isLocalFingerPrintOpen()
        // The flags reflect only what the presenter set before these two calls returned.
        // Fingerprint mode needs device support, the system fingerprint feature on and the app
        // setting on.
        if (!fingerprintNotSupported && !systemFingerPrintClosed && localFingerPrintOpen) {
            passwordMode = false
            tvTypeTip.text = getString(R.string.ndb_valide_finger_tip)
            tvType.text = getString(R.string.ndb_input_psw)
            pinView.visibility = View.GONE
            ivFinger.visibility = View.VISIBLE
            btnFingerprint.visibility = View.VISIBLE
            tvForgetPsw.visibility = View.GONE
            startPayCheck(payParam)
            tvBalance.hideKeyboard()
        } else {
            // Hiding tvType also hides the link that would switch to fingerprint, so this path
            // stays in password mode.
            passwordMode = true
            pinView.visibility = View.VISIBLE
            tvType.visibility = View.GONE
            pinView.requestPinEntryFocus()
            tvTypeTip.text = getString(R.string.ndb_input_psw)
        }

        pinView.setPinViewEventListener { pinview, isFinished -> onPinEntered(pinview, isFinished) }
        ivClose.setOnClickListener { v -> onCloseClick(v) }
        tvType.clickWithTrigger {
            togglePayMode()
        }

        //切换支付方式
        if (ndbVersion == 0) {
            changePayWayIv.visibility = View.GONE
        }
        when {
            !modeBean.isUsePoint()                                                  -> {//控制不能使用积分
                payWayMoneyRb.isChecked = true
                changePayWayIv.visibility = View.GONE
            }
            !modeBean.isChangeMode() && ndbVersion == 1                             -> {
                if (modeBean.isUsePoint()) {
                    changePayWayIv.visibility = View.GONE
                    payWayJfRb.isChecked = true
                } else {
                    payWayZhRb.isChecked = true
                }
            }
            else                                                                  -> {
                payWayZhRb.isChecked = true
            }
        }
        // from 2 forces money and hides the icon. refreshPayWays at the end of this method then
        // rewrites tvBalance, because from is not 3.
        if (payParam.from == 2){
            changePayWayIv.visibility = View.GONE
            tvBalance.text = getString(R.string.ndb_cashier_balance_lq, payParam.balance.yuanWithDot())
            payWayMoneyRb.isChecked = true
        }

        // from 3 skips refreshPayWays and labels by userCheckPasswordType: 1 uses the balance
        // label, 2 shows integer points with the image title, 3 uses the plain balance label.
        // Other types keep the layout texts.
        if (payParam.from == 3) {
            when(payParam.userCheckPasswordType){
                1 -> {
                    tvBalance.text = getString(R.string.ndb_cashier_balance_lq, payParam.balance.yuanWithDot())
                    tvAmount.text = payParam.amount.yuanWithDot()
                }
                2 -> {
                    tvBalance.text = getString(R.string.ndb_cashier_balance_jf_show, payParam.balance.toInt().toString())
                    tvAmount.text = payParam.amount.toInt().toString()
                    ivAmountTitle.visibleOrGone(true)
                    tvAmountTitle.visibleOrGone(false)
                }
                3 -> {
                    tvBalance.text = getString(R.string.ndb_balance, payParam.balance.yuanWithDot())
                    tvAmount.text = payParam.amount.yuanWithDot()
                }
            }

        } else {
            refreshPayWays(v)
        }

        tvForgetPsw.setOnClickListener { v -> openValidateMobile(v) }
        btnFingerprint.setOnClickListener { v -> onFingerprintButtonClick(v) }

        if (payParam.from == 1) tvForgetPsw.visibility = View.GONE

        // Switches to the payment-way panel. Leaving it by the left title refreshes the labels for
        // the new radio; leaving by ivBack does not.
        changePayWayIv.clickWithTrigger {
            payLl.visibility = View.GONE
            payWayLl.visibility = View.VISIBLE
            payWayLl.hideKeyboard()
        }

        payWayLeftTitle.clickWithTrigger {
            payLl.visibility = View.VISIBLE
            payWayLl.visibility = View.GONE
            refreshPayWays(v)
        }

        ivBack.clickWithTrigger {
            payLl.visibility = View.VISIBLE
            payWayLl.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_ndb_pay

    /**
     * Stores the app-level fingerprint setting read by the mode check in initData.
     */
    override fun onIsLocalFingerPrintOpen(isOpen: Boolean) {
        localFingerPrintOpen = isOpen
    }

    /**
     * Cancels any running fingerprint check before the base class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mPresenter?.cancelFingerPrint()
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Key under which newInstance stores payParam and initData reads it back.
         */
        const val PAY_PARAM_KEY = "ndbpayinfo_key"
        @JvmStatic
        fun newInstance(activity: Activity, payParam: NdbPayParam, payListener: PayListener): NdbPayDialog {
            // If the fragment is recreated, only the arguments survive, so payListener is null and
            // ndbVersion is 0.
            val args = Bundle()
            args.putSerializable(PAY_PARAM_KEY, payParam)
            val dialog = NdbPayDialog()
            // Only payParam travels in the arguments bundle. payListener and ndbVersion live only
            // in fields set here; onCreate sets activity again from the host.
            dialog.activity = activity
            dialog.arguments = args
            dialog.payListener = payListener
            dialog.ndbVersion = payParam.ndbVersion
            return dialog
        }
    }
}
