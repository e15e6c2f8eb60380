/*
 * Runs the wallet payment-management screen, which shows one of two panels depending on whether a
 * payment password exists, routes the user to setting or changing that password, and holds a local
 * fingerprint-payment switch. Each onResume clears the fingerprint flags and asks
 * PayManagePresenter for password existence, fingerprint support and the local switch state. The
 * answers arrive through the PayManageView callbacks, which update the panels, the switch and the
 * flags. A click on the fingerprint row reads that state to choose between a close dialog, a toast
 * or the open-fingerprint route.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhbase.ext.putExtras
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.setOnClickThrottleFirst
import com.lanvalor.xhcommonlib.utils.visibleOrGone

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.JumpUtils
import zenmeto.cn.xiaohui.wallet.contract.NDBPayManageContract
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper
import zenmeto.cn.xiaohui.wallet.presenter.PayManagePresenter
import zenmeto.cn.xiaohui.widget.AlertsDialog

@Route(path = "/me/wallet/pay_manage")
class NdbPayManageActivity:BaseXhMvpActivity<NDBPayManageContract.PayManageViewPresenter>(),NDBPayManageContract.PayManageView {

    private lateinit var tvTitle:TextView
    private lateinit var llBack:LinearLayout
    private lateinit var clFindPsw:ConstraintLayout
    private lateinit var btnToSet:TextView
    private lateinit var llFingerPrint:LinearLayout
    private lateinit var switchFingerPrint: SwitchCompat
    private lateinit var clActive: LinearLayout
    private lateinit var clNoActive: ConstraintLayout
    private lateinit var llNotSupport:LinearLayout
    private lateinit var tvAuthInfo: TextView
    private lateinit var tvProtocol: TextView

    /**
     * Only set to false by onIsSupportFingerPrint, and set back to true in onResume.
     */
    private var isFingerPrintSupported = true
    // Set when the presenter reports that the system fingerprint is not available
    private var isSystemFingerPrintClosed = false

    /**
     * Confirms turning fingerprint payment off; the right button dismisses the dialog itself and
     * then calls onCloseFingerPrintConfirmed.
     */
    private fun showCloseFingerPrintDialog() {
        AlertsDialog(this, "", getString(R.string.ndb_close_finger_print),true,true)
            .setRightButtonClickAutoDismiss(true)
            .setLeftButtonText("取消")
            .setRightButtonText("确定")
            .setRightListener {
                onCloseFingerPrintConfirmed(it)
            }
            .show()
    }

    /**
     * Persists the off state through the presenter, then unchecks the switch directly so the row
     * matches without another query.
     */
    private fun onCloseFingerPrintConfirmed(dialog:AlertsDialog){
        presenter.setLocalFingerPrintOpen(false)
        switchFingerPrint.isChecked = false
        showToast(R.string.ndb_close_finger_print_ok)
    }

    /**
     * Must run after initView binds the views, since it calls methods on the lateinit fields.
     */
    private fun initEvent() {

        llBack.setOnClickListener(this::onBackClick)
        clFindPsw.setOnClickListener(this::onFindPswClick)
        btnToSet.setOnClickListener(this::onSetPswClick)
        llFingerPrint.setOnClickListener(this::onFingerPrintClick)
    }

    private fun onBackClick(view: View){
        finish()
    }

    /**
     * Both password actions open the same mobile-validation route, and only the isModifyPsw extra
     * differs: it is true here, for changing an existing password.
     */
    private fun onFindPswClick(view: View){
        ARouter.getInstance().build("/me/wallet/validate_mobile")
            .withBoolean("isModifyPsw",true).navigation()
    }

    private fun onSetPswClick(view: View){
        ARouter.getInstance().build("/me/wallet/validate_mobile")
            .withBoolean("isModifyPsw",false).navigation()
    }

    /**
     * A checked switch means fingerprint payment is on, so the user is asked to turn it off.
     * Otherwise the open-fingerprint route is used, unless systemFingerPrintClose has been
     * reported since the last onResume, in which case a toast is shown instead.
     */
    private fun onFingerPrintClick(view: View){
        if(switchFingerPrint.isChecked){
            showCloseFingerPrintDialog()
        }else{
            if(isSystemFingerPrintClosed){
                showToast("请先设置系统指纹")
            }else {
                ARouter.getInstance().build("/me/wallet/open_finger_print").navigation()
            }
        }
    }

    override fun initData() {

    }

    override fun initView() {
        tvTitle = findViewById(R.id.tvTitle)
        llBack = findViewById(R.id.llBack)
        clFindPsw = findViewById(R.id.clFindPsw)
        btnToSet = findViewById(R.id.btnToSet)
        llFingerPrint = findViewById(R.id.llFingerPrint)
        switchFingerPrint = findViewById(R.id.switchFingerPrint)
        clActive = findViewById(R.id.clActive)
        clNoActive = findViewById(R.id.clNoActive)
        llNotSupport = findViewById(R.id.ll_not_support)
        tvAuthInfo = findViewById(R.id.tvAuthInfo)
        tvProtocol = findViewById(R.id.tvProtocol)

        reloadPrimaryColor(resources.getColor(R.color.pay_orange))

        tvTitle.text = getString(R.string.ndb_pay_manage)

        initEvent()
        initData()


        // The auth-info and protocol links appear only when NdbConfigHelper reports change mode,
        // and visibleOrGone hides them otherwise; their click handlers are attached either way.
        var isShow = NdbConfigHelper.instance.isChangeMode()

        tvAuthInfo.visibleOrGone(isShow)
        tvProtocol.visibleOrGone(isShow)

        tvAuthInfo.setOnClickThrottleFirst {
            startActivity(Intent(this, NdbEditAuthInfoActivity::class.java).putExtras("isModify" to true))
        }

        tvProtocol.setOnClickThrottleFirst {
            JumpUtils.openUrl("https://agreement.example/h5/agreement/pay.html", true, R.color.pay_orange)
        }
    }

    /**
     * Exactly one panel shows: clActive when a payment password exists, clNoActive otherwise.
     */
    override fun onHasPayPsw(isHas: Boolean) {
        if(isHas){
            clActive.visibility = View.VISIBLE
            clNoActive.visibility = View.GONE
        }else{
            clActive.visibility = View.GONE
            clNoActive.visibility = View.VISIBLE
        }
    }

    override fun onIsLocalFingerPrintOpen(isOpen: Boolean) {
        switchFingerPrint.isChecked = isOpen
    }

    /**
     * Only a false report changes the layout, swapping the fingerprint row for the not-supported
     * notice; a true report leaves everything as it is.
     */
    override fun onIsSupportFingerPrint(isSupport: Boolean) {
        if(!isSupport){
            isFingerPrintSupported = isSupport
            llFingerPrint.visibility = View.GONE
            llNotSupport.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on each return to the screen, such as coming back from the validation or
     * open-fingerprint routes, so the flags are reset before the three queries refill them.
     */
    override fun onResume() {
        super.onResume()
        isFingerPrintSupported = true
        isSystemFingerPrintClosed = false
        presenter.getIsPasswordExist()
        presenter.checkIsSupportFingerPrint(this)
        presenter.getIsFingerprintOpen()
    }

    override fun systemFingerPrintClose() {
        isSystemFingerPrintClosed = true
    }

    override fun initPresenter(): NDBPayManageContract.PayManageViewPresenter = PayManagePresenter(this)

    override fun getLayoutId() = R.layout.activity_ndb_pay_manage
}
