/*
 * Lets the user top up a change balance: it shows the current balance, takes an amount through a
 * custom money keyboard, asks the view model for a recharge order and passes the returned payment
 * info to Alipay. Edits to the amount field switch the keyboard's payable state, and the Done key
 * sends a request only while that state is set. A successful order stores orderId and
 * rechargeBean, and the next onRestart uses that stored bean to show a result dialog once. Balance
 * updates arrive over an event bus and replace the shown amount.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Context
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lanvalor.xhbase.ext.extraAct
import com.lanvalor.xhbase.ext.launchUI
import com.lanvalor.xhbase.ext.putExtras
import com.lanvalor.xhbase.widget.dialog.showRemindDialog
import com.lanvalor.xhcommonlib.helper.KeyboardHelper
import com.lanvalor.xhcommonlib.utils.parseDouble
import com.lanvalor.xhcommonlib.utils.setFilters
import com.lanvalor.xhcommonlib.utils.toast

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.mvvm.MvvmActivity
import zenmeto.cn.xiaohui.utils.filter.CashierInputFilter
import zenmeto.cn.xiaohui.utils.pay.PayHelper
import zenmeto.cn.xiaohui.wallet.bean.NdbRechargeBean
import zenmeto.cn.xiaohui.wallet.vm.ChangeRechargeViewModel
import zenmeto.cn.xiaohui.widget.MoneyKeyboardView

import reactivecircus.flowbinding.android.widget.textChanges

class ChangeRechargeActivity : MvvmActivity<ChangeRechargeViewModel>() {

    /**
     * Falls back to "0.00" when the extra is missing, although start() always supplies it.
     */
    private val money by extraAct("money", "0.00")
    /**
     * Non-null only from a successful order response until the next onRestart, so it marks that a
     * result dialog is still owed.
     */
    private var rechargeBean: NdbRechargeBean? = null
    private lateinit var tvChange: TextView //显示零钱
    lateinit var etCharge: EditText //充值金额
    private lateinit var cbAlipay: CheckBox //支付宝
    private lateinit var keyboardView: MoneyKeyboardView //键盘视图
    /**
     * Set from each usable order response before Alipay is launched, and later handed to the order
     * detail screen.
     */
    var orderId = ""//充值支付后返回的订单id
    private val keyboardHelper = KeyboardHelper()

    private fun showRechargeDialog() {
        if (rechargeBean != null) {
            // Cleared before the dialog opens so a second restart does not show the dialog again
            // for the same order.
            rechargeBean = null
            // The dialog call runs inside launchUI, and its Boolean result is checked only after
            // the user answers.
            launchUI {
                val showRemindDialog =
                    supportFragmentManager.showRemindDialog("充值结果",
                        null,
                        confirmString = "重新充值",
                        cancelString = "我已在支付宝完成付款",
                        null,
                        false,
                        tag = TAG)
                // When the dialog returns false, this opens the detail screen for the last orderId
                // and closes this screen.
                if (!showRemindDialog) {
                    ChangeOrderDetailActivity.start(mContext, orderId)
                    finish()
                }

            }
        }
    }


    companion object {
        /**
         *@param money 展示的金额 零钱
         */
        @JvmStatic
        fun start(context: Context, money: String) {
            // Supplies the "money" extra that the delegate on the money field reads.
            context.startActivity(Intent(context, ChangeRechargeActivity::class.java).putExtras(
                "money" to money))

        }
    }


    override fun initData() {

        tvChange = findViewById<View>(R.id.tvChange) as TextView
        etCharge = findViewById<View>(R.id.etCharge) as EditText
        cbAlipay = findViewById<View>(R.id.cbAlipay) as CheckBox
        keyboardView = findViewById<View>(R.id.keyboard) as MoneyKeyboardView
        reloadOrangeColor()
        setToolbar(R.string.xhpay_charge)

        tvChange.text = money
        etCharge.setFilters(CashierInputFilter(true))
        //初始化支付键盘
        keyboardHelper.attachKeyboard(keyboardView, Keyboard(this, R.xml.money_keyboard))
        // Keys pressed on keyboardView are typed into etCharge.
        keyboardHelper.attachEditTextView(etCharge)
        //设置点击监听
        keyboardHelper.keyCallback = { keyCode ->

            //点击完成键开始充值
            if (keyCode == Keyboard.KEYCODE_DONE) {
                //判断是否充值金额
                if (keyboardView.isPayAble) {
                    // Sends the amount exactly as typed, and the order comes back through
                    // rechargeData below.
                    viewModel.changeRecharge(2, etCharge.text.toString())

                }

            }
        }
        //设置按钮默认按钮
        cbAlipay.isChecked = true
        cbAlipay.isEnabled = false
        // Collected in lifecycleScope, so the collection ends with the activity. For example,
        // typing "0.5" parses to 0.5, which is greater than 0, so the amount is payable, while "0"
        // is not.
        etCharge.textChanges().onEach {
            //判断充值金额大于0

            keyboardView.setPayable(it.toString().parseDouble() > 0)
        }.launchIn(lifecycleScope)

        vmRun {
            rechargeData.observe(this@ChangeRechargeActivity, Observer {
                val payInfo = it.expend.payInfo
                // An empty payInfo only shows a toast and stores nothing, so no result dialog
                // follows.
                if(payInfo.isEmpty()){
                    "充值订单信息异常!".toast()
                }else{
                    orderId = it.orderId
                    rechargeBean = it
                    // Clears the amount so the next top-up starts from an empty field.
                    etCharge.text = null
                    // When the user comes back from Alipay, onRestart runs and shows the result
                    // dialog.
                    PayHelper.aliPay(this@ChangeRechargeActivity, payInfo)
                }

            })

        }
        // Tied to this activity's lifecycle, and each posted string replaces the displayed
        // balance.
        LiveEventBus.get("EVENT_NDB_MONEY", String::class.java)
            .observe(this, Observer {
                Log.i(TAG, "initData: $it")
                tvChange.text = it
            })

    }

    override fun onRestart() {
        super.onRestart()
        showRechargeDialog()
    }

    override fun layoutId(): Int {
        return R.layout.activivty_recharge_change
    }


}
