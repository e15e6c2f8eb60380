/*
 * Sets or changes the pay password by asking for it twice. The first completed entry is stored in
 * firstPassword and the prompt changes. A matching second entry shows the next button, which sends
 * mobile, code and the password to the presenter, and success shows a toast and closes the screen.
 * Back either asks to quit or returns to the first entry, depending on the stage.
 */
package zenmeto.cn.xiaohui.wallet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.view.Pinview
import zenmeto.cn.xiaohui.wallet.contract.NDBPayManageContract
import zenmeto.cn.xiaohui.wallet.presenter.PayPasswordPresenter
import zenmeto.cn.xiaohui.widget.AlertsDialog

@Route(path = "/me/wallet/password")
class NdbPasswordActivity : BaseXhMvpActivity<NDBPayManageContract.PayPasswordViewPresenter>(),
    NDBPayManageContract.PayPasswordView {

    private lateinit var titleView: TextView

    private lateinit var pinView: Pinview

    private lateinit var backView: View

    private lateinit var pswTipView: TextView

    private lateinit var nextButton: View

    @JvmField
    @Autowired(name = "isModifyPsw")
    var isModifyPsw: Boolean = false

    @JvmField
    @Autowired(name = "mobile")
    var mobile = ""

    @JvmField
    @Autowired(name = "code")
    var code = ""

    /**
     * An empty value means the first entry is still pending. Otherwise it holds that entry while
     * the user confirms it.
     */
    private var firstPassword = ""

    /**
     * In the first stage, back asks before quitting. In the second stage it resets the screen to
     * the first prompt and hides the next button instead of leaving.
     */
    private fun onBackClick(view: View) {
        if (firstPassword.isEmpty()) {
            AlertsDialog(
                this,
                "",
                getString(R.string.ndb_guide_quit_tip, if (isModifyPsw) "修改" else "设置"),
                true,
                true
            )
                .setLeftButtonText(XiaohuiApp.getApp().getString(R.string.ndb_guide_quit_sure))
                .setRightButtonText(XiaohuiApp.getApp().getString(R.string.ndb_guide_quit_cancel))
                .setRightButtonClickAutoDismiss(true)
                .setLeftListener(::onQuitConfirm).show()
        } else {
            firstPassword = ""
            pswTipView.text = getString(R.string.ndb_psw_new_tip)
            pinView.setTextColor(R.color.black)
            pinView.clearValue()
            nextButton.visibility = View.GONE
        }
    }

    private fun onQuitConfirm(dialog: AlertsDialog) {
        finish()
    }

    /**
     * Example: entering 123456 stores it, clears the pin and asks again. Entering 123456 again
     * shows the next button. Entering 654321 instead only shows a toast, and firstPassword is
     * kept, so only back returns to the first stage.
     */
    private fun onPinEntered(pinView: Pinview, isCompleted: Boolean) {
        if (firstPassword.isEmpty()) {
            firstPassword = pinView.value
            pswTipView.text = getString(R.string.ndb_input_again)
            pinView.clearValue()
            pinView.setTextColor(R.color.pay_orange)
        } else {
            if (firstPassword == pinView.value) {
                nextButton.visibility = View.VISIBLE
            } else {
                showToast(getString(R.string.ndb_psw_different))
            }

            KeyboardUtils.hideSoftInput(this.pinView)
        }

    }

    private fun initEvent() {

        backView.setOnClickListener(::onBackClick)

        pinView.setPinViewEventListener(::onPinEntered)

        nextButton.setOnClickListener(::onNextClick)
    }

    /**
     * Sends firstPassword, the first entry, which the next button only appears for after a
     * matching second entry.
     */
    private fun onNextClick(view: View) {

        presenter.setPayPassword(mobile, code, firstPassword)

    }

    /**
     * Only registers listeners. initView calls it after all views are bound.
     */
    override fun initData() {

        initEvent()
    }

    override fun initView() {
        titleView = findViewById(R.id.tvTitle)

        pinView = findViewById(R.id.pinView)

        backView = findViewById(R.id.llBack)

        pswTipView = findViewById(R.id.tvPswTip)

        nextButton = findViewById(R.id.btnNext)

        titleView.text = if (isModifyPsw) "修改支付密码" else "设置支付密码"

        pinView.requestPinEntryFocus()

        initData()
    }

    /**
     * Injection runs before super.onCreate, so mobile, code and isModifyPsw are filled before the
     * base class's setup reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
    }

    override fun initPresenter(): NDBPayManageContract.PayPasswordViewPresenter {
        return PayPasswordPresenter(this)
    }

    override fun onSetPasswordSuccess() {
        showToast("已设置新支付密码")

        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ndb_password
    }

    override fun onSetPasswordFail(msg: String?) {}
}
