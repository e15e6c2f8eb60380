/*
 * Runs a screen where the user reports a charge by entering an order number, an amount and a
 * description, then forwards them through ARouter to "/wallet/feedback". The order number can be
 * typed, prefilled from the launching intent, or read from a gallery or camera image: the picked
 * image's path goes to the presenter, and the result returns through onOrderNumIdentifyCallback.
 * initView must bind every view before initData and the listeners use them. TextWatchers on the
 * order and amount fields resize the text and recompute whether the commit button is enabled after
 * each edit. A saved flag decides whether a consent dialog appears before the image picker opens.
 */
package zenmeto.cn.xiaohui.wallet.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.fen2yuanWithDot
import com.lanvalor.xhcommonlib.utils.yuan2fen
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.matisse.Matisse
import zenmeto.cn.xiaohui.matisse.MimeType
import zenmeto.cn.xiaohui.matisse.internal.entity.CaptureStrategy
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.utils.LoadingDialog
import zenmeto.cn.xiaohui.utils.MoneyValueFilter
import zenmeto.cn.xiaohui.utils.MyImageEngine
import zenmeto.cn.xiaohui.wallet.contract.NDBChargeFeedbackContract
import zenmeto.cn.xiaohui.wallet.presenter.ChargeFeedbackPresenter

@Route(path = "/me/wallet/feedback")
class ChargeFeedbackOpenActivity : BaseXhMvpActivity<NDBChargeFeedbackContract.ChargeFeedbackPresenter>(), NDBChargeFeedbackContract.ChargeFeedbackView {

    private lateinit var tvTitle: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var ivOrderHelp: ImageView
    private lateinit var etOrderInput: EditText
    private lateinit var tvOrderHint: TextView
    private lateinit var ivOCR: ImageView
    private lateinit var etAmountInput: EditText
    private lateinit var tvAmountHint: TextView
    private lateinit var ivAmountDelete: ImageView
    private lateinit var etDescriptionInput: EditText
    private lateinit var tvCommit: TextView

    /**
     * Created on the first showOCRLoadingDialog call and reused afterwards, so only one dismiss
     * listener is ever attached.
     */
    private var ocrLoadingDialog: LoadingDialog? = null
    private val confirmDialog = CommonConfirmDialog()

    /**
     * Set by the amount delete icon; nothing else in this class reads it.
     */
    private var amountCleared = false
    /**
     * Read once per activity instance, defaulting to true when nothing is stored, so the consent
     * dialog shows until the user ticks its checkbox.
     */
    private var confirmFlag = KeyValueDao.getDao(SHOP_DAO).getBoolean(null, NDB_CONFIRM_FLAG, true)
    /**
     * Request code passed to Matisse.forResult; onActivityResult acts only on results carrying
     * this code.
     */
    private val requestCodePick = 23//相册选择

    companion object {
        const val NDB_CONFIRM_FLAG = "NDB_CONFIRM_FLAG"
        const val SHOP_DAO = "SHOP_DAO"

        @JvmStatic
        fun start(context: Context, orderNum: String?, amount: Long) {
            val intent = Intent(context, ChargeFeedbackOpenActivity::class.java)
            intent.putExtra("order_id", orderNum)
            intent.putExtra("order_amount", amount)
            context.startActivity(intent)
        }
    }


    override fun initPresenter() = ChargeFeedbackPresenter(this)

    override fun getLayoutId() = R.layout.activity_charge_feedback

    override fun initData() {
        // Zero is both the default and a real "no amount" value, so it leaves the field empty and
        // its hint can still show.
        val amount = intent.getLongExtra("order_amount", 0)
        if (amount > 0) {
            etAmountInput.setText(intent.getLongExtra("order_amount", 0).fen2yuanWithDot())
        }
        etOrderInput.setText(intent.getStringExtra("order_id"))
    }

    override fun initListener() {
        super.initListener()
        llBack.clickWithTrigger {
            finish()
        }
        ivOrderHelp.clickWithTrigger {
            ARouter.getInstance().build("/me/wallet/feedback_help").navigation()
        }

        bindInputListeners()

        ivOCR.clickWithTrigger {
            // After the dialog has been accepted once, confirmFlag is false for the rest of this
            // instance and the picker opens directly.
            if (confirmFlag) showConfirmDialog()
            else openImagePicker()
        }
        ivAmountDelete.clickWithTrigger {
            amountCleared = true
            etAmountInput.setText("")
        }
        tvCommit.clickWithTrigger {
            submitCharge()
        }
    }

    override fun initView() {
        tvTitle = findViewById(R.id.tvTitle)
        llBack = findViewById(R.id.llBack)
        ivOrderHelp = findViewById(R.id.ivOrderHelp)
        etOrderInput = findViewById(R.id.etOrderInput)
        tvOrderHint = findViewById(R.id.tvOrderHint)
        ivOCR = findViewById(R.id.ivOCR)
        etAmountInput = findViewById(R.id.etAmountInput)
        tvAmountHint = findViewById(R.id.tvAmountHint)
        ivAmountDelete = findViewById(R.id.ivAmountDelete)
        etDescriptionInput = findViewById(R.id.etDescriptionInput)
        tvCommit = findViewById(R.id.tvCommit)

        // The view fields are assigned before super.initView, so any base-class work in that call
        // can already use them.
        super.initView()
        tvTitle.text = Cxt.getStr(R.string.ndb_charge_feedback_title)
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))

        // Called here rather than by the base class, after the views are bound, because it writes
        // into the EditTexts.
        initData()
    }

    override fun showOCRLoadingDialog() {
        if (null == ocrLoadingDialog) {
            ocrLoadingDialog = LoadingDialog(this)
            ocrLoadingDialog!!.setIvLoadingImage(Cxt.getRes().getDrawable(R.drawable.icon_ocr))
            ocrLoadingDialog?.setMessage(Cxt.getStr(R.string.ndb_charge_ocr_handing))
            ocrLoadingDialog?.setOnDismissListener {
                // The toast only appears when the dialog was closed with the back key, not when
                // hideOCRLoadingDialog dismisses it.
                if (ocrLoadingDialog?.isCancelFromPressBack() == true) {
                    ToastUtils.showShort(Cxt.getStr(R.string.ndb_charge_ocr_cancel))
                }
            }
        }
        ocrLoadingDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == requestCodePick && resultCode == Activity.RESULT_OK -> {//相册
                // A cancelled or failed pick fails the RESULT_OK check and is ignored. A null
                // intent or empty result lists also return without calling the presenter.
                if (null == data) return
                val pathList = Matisse.obtainPathResult(data)
                val uriList = Matisse.obtainResult(data)
                if (null == uriList || uriList.isEmpty() || null == pathList || pathList.isEmpty()) {
                    return
                }
                val cr = contentResolver
                var isImage = false
                // Only the first URI is checked, against each image MIME type in turn, stopping at
                // the first match. A non-image pick is silently dropped.
                for (value in MimeType.ofImage()) {
                    isImage = value.checkType(cr, uriList[0])
                    if (isImage) break
                }
                if (!isImage) {
                    return
                }
                // The first path is used because the picker allows a single selection.
                presenter.identifyOrderNumber(pathList[0])
            }
        }
    }

    override fun hideOCRLoadingDialog() {
        ocrLoadingDialog?.dismiss()
    }

    override fun onOrderNumIdentifyCallback(orderNum: String) {
        // An empty string means recognition failed, so the field keeps whatever it held.
        if (orderNum.isEmpty()) {
            ToastUtils.showShort(R.string.ndb_charge_ocr_fail)
        } else {
            // The size is set before setText, and the TextWatcher sets the same 12f for any
            // non-empty text.
            etOrderInput.setTextSize(12f)
            ToastUtils.showShort(R.string.ndb_charge_ocr_success)
            etOrderInput.setText(orderNum)
        }
    }

    /**
     * 打开图片选择
     */
    private fun openImagePicker() {
        Matisse.from(this@ChargeFeedbackOpenActivity)
                .choose(MimeType.ofImage())
                .maxSelectable(1)
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "zenmeto.cn.xiaohui.fileprovider"))
                .imageEngine(MyImageEngine())
                .forResult(requestCodePick)
    }

    /**
     * 提交订单
     */
    private fun submitCharge() {
        // The checks run in order, and the first failure shows its toast and stops submission.
        if (etOrderInput.text.isEmpty()) {
            ToastUtils.showShort(Cxt.getStr(R.string.ndb_charge_empty_order))
            return
        }

        if (etAmountInput.text.isEmpty()) {
            ToastUtils.showShort(Cxt.getStr(R.string.ndb_charge_empty_money))
            return
        }

        // Catches text that is present but converts to zero or less, such as "0".
        // updateCommitEnabled normally keeps the button disabled in that case.
        if (etAmountInput.text.toString().yuan2fen() <= 0) {
            ToastUtils.showShort(Cxt.getStr(R.string.ndb_charge_error_money))
            return
        }

        // The fixed CHARGE_METHOD 1 and type 2 go out with the form values, with the amount sent
        // in the converted unit.
        ARouter.getInstance().build("/wallet/feedback")
                .withInt("CHARGE_METHOD", 1)
                .withInt("type", 2)
                .withString("ORDER_NUM", etOrderInput.text.toString())
                .withLong("CHARGE_MONEY", etAmountInput.text.toString().yuan2fen())
                .withString("CHARGE_DESCRIPTION", etDescriptionInput.text.toString())
                .navigation(this@ChargeFeedbackOpenActivity,object : NavigationCallback {
                    override fun onFound(postcard: Postcard?) {
                    }

                    override fun onLost(postcard: Postcard?) {
                    }

                    // Inputs are cleared only once the target page is reached. If the route is
                    // lost or interrupted, the typed values stay.
                    override fun onArrival(postcard: Postcard?) {
                        clearInputs()
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                    }
                })
    }

    /**
     * 清空输入框
     */
    private fun clearInputs() {
        // Focus is dropped before the text is cleared. Each setText("") then fires its
        // TextWatcher, which resets the text size, hides the delete icon and disables commit.
        etOrderInput.clearFocus()
        etAmountInput.clearFocus()
        etDescriptionInput.clearFocus()

        etOrderInput.setText("")
        etAmountInput.setText("")
        etDescriptionInput.setText("")
    }

    /**
     * 订单号输入框焦点，填充文本和字体变化
     */
    private fun bindInputListeners() {
        etOrderInput.clearFocus()
        etAmountInput.clearFocus()
        etDescriptionInput.clearFocus()

        // The placeholder hint shows only while the field is unfocused and empty. Focusing, or
        // leaving the field with text in it, hides it.
        etOrderInput.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && etOrderInput.text.isEmpty()) {
                tvOrderHint.visibility = View.VISIBLE
            } else {
                tvOrderHint.visibility = View.GONE
            }
        }
        etOrderInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty field uses the larger 16f size suited to the placeholder. Any text
                // switches to 12f, presumably to fit long order numbers.
                if (etOrderInput.text.isEmpty()) {
                    etOrderInput.setTextSize(16f)
                } else {
                    etOrderInput.setTextSize(12f)
                }
                updateCommitEnabled()
            }
        })

        // This focus-driven hint follows the same rule as the order field.
        etAmountInput.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus && etAmountInput.text.isEmpty()) {
                tvAmountHint.visibility = View.VISIBLE
            } else {
                tvAmountHint.visibility = View.GONE
            }
        }
        etAmountInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (etAmountInput.text.isEmpty()) {
                    etAmountInput.setTextSize(16f)
                    ivAmountDelete.visibility = View.GONE
                } else {
                    // A non-empty amount is shown large at 21f, and the delete icon appears only
                    // while there is something to delete.
                    etAmountInput.setTextSize(21f)
                    ivAmountDelete.visibility = View.VISIBLE
                }
                updateCommitEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The amount passes MoneyValueFilter and is capped at 9 characters, so "1234567.8" fits
        // but one more digit is rejected.
        etAmountInput.filters = arrayOf<InputFilter>(MoneyValueFilter(), InputFilter.LengthFilter(9))
    }

    /**
     * 权限确认弹窗
     */
    private fun showConfirmDialog() {
        confirmDialog.title = Cxt.getStr(R.string.ndb_charge_confirm_title)
        confirmDialog.content = Cxt.getStr(R.string.ndb_charge_confirm_content)
        confirmDialog.positiveStr = Cxt.getStr(R.string.alert_agree)
        confirmDialog.negativeStr = Cxt.getStr(R.string.alert_reject)
        // Ticking the checkbox stores false, which skips the dialog on later launches. Either way
        // confirmFlag turns false for this instance and the picker opens after the positive
        // action.
        confirmDialog.clickCallBack = { isCheck ->
            KeyValueDao.getDao(SHOP_DAO).save(NDB_CONFIRM_FLAG, !isCheck)
            confirmFlag = false
            openImagePicker()
        }
        confirmDialog.show(supportFragmentManager, "ConfirmDialog")
    }

    /**
     * 提交按钮状态变更
     */
    private fun updateCommitEnabled() {
        // Conversion is skipped for empty text and treated as 0. Commit is enabled only when both
        // the order and amount are non-empty and the amount converts to more than zero.
        val length = etAmountInput.text.toString().length
        val amount = if (length > 0) etAmountInput.text.toString().yuan2fen() else 0L
        tvCommit.isEnabled = etAmountInput.text.isNotEmpty() && 0 < amount && etOrderInput.text.isNotEmpty()
    }
}
