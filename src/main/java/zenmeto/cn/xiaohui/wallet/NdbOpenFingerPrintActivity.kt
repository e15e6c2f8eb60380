/*
 * Turns on fingerprint payment in two stages: the user first types the pay password into the pin
 * view, and the presenter checks it. On checkPasswordSuccess the password layout is swapped for
 * the fingerprint layout and the presenter starts the fingerprint check. On
 * checkFingerprintSuccess a toast is shown and the screen closes. A rejected password only clears
 * the pin for another try, and onDestroy cancels any fingerprint check the presenter still holds.
 */
package zenmeto.cn.xiaohui.wallet

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.user.view.Pinview
import zenmeto.cn.xiaohui.wallet.contract.NDBPayManageContract
import zenmeto.cn.xiaohui.wallet.presenter.OpenFingerprintPresenter

@Route(path = "/me/wallet/open_finger_print")
class NdbOpenFingerPrintActivity :
    BaseXhMvpActivity<NDBPayManageContract.OpenFingerPrintViewPresenter>(),
    NDBPayManageContract.OpenFingerPrintView {
    private lateinit var titleView: TextView

    private lateinit var pinView: Pinview

    private lateinit var backView: View

    private lateinit var verifyPswLayout: View
    private lateinit var fingerprintVerifyLayout: View

    /**
     * The parameter shadows the field, so this.pinView is needed to reach the field. isCompleted
     * is not read, so each listener call sends the current value to the presenter.
     */
    private fun onPinCompleted(pinView: Pinview, isCompleted: Boolean) {

        KeyboardUtils.hideSoftInput(this.pinView)
        presenter.checkPayPassword(pinView.value)

    }

    private fun initEvent() {

        backView.setOnClickListener(::onBackClick)

        pinView.setPinViewEventListener(::onPinCompleted)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Views must be bound before initEvent runs, because it reads the lateinit fields, and reading
     * one unassigned would throw.
     */
    override fun initView() {
        titleView = findViewById(R.id.tvTitle)

        pinView = findViewById(R.id.pinView)

        backView = findViewById(R.id.llBack)

        verifyPswLayout = findViewById(R.id.llVerifyPsw)

        fingerprintVerifyLayout = findViewById(R.id.clVerifyFinger)

        reloadPrimaryColor(resources.getColor(R.color.pay_orange))

        titleView.text = getString(R.string.ndb_open_fingerprint)

        pinView.requestPinEntryFocus()

        initEvent()
    }

    override fun initPresenter(): NDBPayManageContract.OpenFingerPrintViewPresenter {
        return OpenFingerprintPresenter(this)
    }

    override fun checkFingerprintSuccess() {
        showToast(getString(R.string.ndb_finger_open))
        finish()
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ndb_open_finger_print
    }

    /**
     * The layouts are swapped before the fingerprint check starts, so the fingerprint prompt is
     * already visible while it runs.
     */
    override fun checkPasswordSuccess() {
        verifyPswLayout.visibility = View.GONE
        fingerprintVerifyLayout.visibility = View.VISIBLE
        presenter.checkFingerPrint(this)
    }

    /**
     * Clearing the pin lets the user enter the password again on the same layout.
     */
    override fun checkPasswordFail() {
        pinView.clearValue()
    }

    /**
     * The presenter is told to cancel before super.onDestroy, so a pending fingerprint check does
     * not outlive this screen.
     */
    override fun onDestroy() {
        presenter.cancelFingerPrint()
        super.onDestroy()
    }
}
