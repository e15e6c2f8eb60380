/*
 * Collects an order number, an amount and an optional description for a recharge payment feedback,
 * then forwards them by route to another screen. Views are bound in initView, which then fills the
 * fields from the intent extras; initListener wires the buttons and the input watchers. The
 * watchers keep the commit button enabled only while an order number and a positive amount are
 * both present. The OCR path lets the user pick or capture one image and hands its path to the
 * presenter, which reports back through the loading-dialog callbacks and
 * onOrderNumIdentifyCallback. A stored flag decides whether a consent dialog appears before the
 * picker opens.
 */
package zenmeto.cn.xiaohui.wallet

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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

/**
 * 充值付款反馈 订单信息录入界面
 */
@Route(path = "/me/wallet/feedback")
class ChargeFeedbackActivity : BaseXhMvpActivity<NDBChargeFeedbackContract.ChargeFeedbackPresenter>(), NDBChargeFeedbackContract.ChargeFeedbackView {
    private lateinit var tvTitle: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var etOrderInput: EditText
    private lateinit var ivOrderHelp: ImageView
    private lateinit var tvOrderHint: TextView
    private lateinit var ivOCR: ImageView
    private lateinit var etAmountInput: EditText
    private lateinit var tvAmountHint: TextView
    private lateinit var ivAmountDelete: ImageView
    private lateinit var etDescriptionInput: EditText
    private lateinit var tvCommit: TextView

    /**
     * Created on the first showOCRLoadingDialog call and reused afterwards, so its image, message
     * and dismiss listener are set up only once.
     */
    private var ocrLoadingDialog: LoadingDialog? = null

    //是否删除了金额输入内容(不意味着输入框内容为空，当输入框内容不为空时也不能判断金额输入框的内容都是手动输入的)
    private var amountDeleted = false

    private val confirmDialog: CommonConfirmDialog = CommonConfirmDialog()
    /**
     * Read once, when the activity is constructed, from the SHOP_DAO store with a default of true,
     * so the consent dialog appears until a false value has been saved.
     */
    private var needConfirm = KeyValueDao.getDao(SHOP_DAO).getBoolean(null, NDB_CONFIRM_FLAG, true)

    override fun getLayoutId(): Int {
        return R.layout.activity_charge_feedback
    }

    companion object {
        const val NDB_CONFIRM_FLAG = "NDB_CONFIRM_FLAG"
        const val SHOP_DAO = "SHOP_DAO"
        /**
         * onActivityResult matches this code so that only results from the image picker started in
         * openImagePicker are handled.
         */
        private const val REQUEST_CODE_FOR_IMAGE_PICK = 23
        @JvmStatic
        fun start(context: Context, orderId: String?, orderAmount: Long) {
            // orderAmount is later formatted by fen2yuanWithDot, so callers pass it in the unit
            // that conversion expects; a null orderId leaves the order field empty.
            context.startActivity(Intent(context, ChargeFeedbackActivity::class.java).putExtra("order_id", orderId).putExtra("order_amount", orderAmount))
        }
    }

    override fun initPresenter(): NDBChargeFeedbackContract.ChargeFeedbackPresenter {
        return ChargeFeedbackPresenter(this)

    }

    override fun initData() {
        // A missing extra falls back to 0, and only a positive amount is prefilled; zero or
        // negative values leave the amount field blank.
        if (intent.getLongExtra("order_amount", 0L) > 0) {
            etAmountInput.setText(intent.getLongExtra("order_amount", 0L).fen2yuanWithDot())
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
        setupInputListeners()
        ivOCR.clickWithTrigger {
            //弹框
            if (needConfirm)
                showConfirmDialog()
            else
                openImagePicker()
        }
        ivAmountDelete.clickWithTrigger {
            amountDeleted = true
            etAmountInput.setText("")
        }
        tvCommit.clickWithTrigger {
            submitCharge()
        }
    }

    override fun initView() {
        tvTitle = findViewById<TextView>(R.id.tvTitle)
        llBack = findViewById(R.id.llBack)
        etOrderInput = findViewById<EditText>(R.id.etOrderInput)
        ivOrderHelp = findViewById(R.id.ivOrderHelp)
        tvOrderHint = findViewById(R.id.tvOrderHint)
        ivOCR = findViewById(R.id.ivOCR)
        etAmountInput = findViewById<EditText>(R.id.etAmountInput)
        tvAmountHint = findViewById<TextView>(R.id.tvAmountHint)
        ivAmountDelete = findViewById(R.id.ivAmountDelete)
        etDescriptionInput = findViewById<EditText>(R.id.etDescriptionInput)
        tvCommit = findViewById(R.id.tvCommit)
        super.initView()
        tvTitle.text = Cxt.getStr(R.string.ndb_charge_feedback_title)
        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
        // initData writes to the EditTexts, so it must run after the findViewById calls; reading
        // an unassigned lateinit field would throw UninitializedPropertyAccessException.
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results for other request codes fall through without any action.
        if (requestCode == REQUEST_CODE_FOR_IMAGE_PICK && resultCode == Activity.RESULT_OK) { //获取图片数据
            data ?: return
            val absolutePaths = Matisse.obtainPathResult(data)
            val imageUri = Matisse.obtainResult(data)
            // Both lists must be non-empty, and only the first entry is used because the picker
            // allows a single selection.
            if (!imageUri.isNullOrEmpty() && !absolutePaths.isNullOrEmpty()) {
                // The picked URI is checked against every image MIME type through the content
                // resolver; if no type matches, the result is ignored without a message.
                if (MimeType.ofImage().any { it.checkType(contentResolver, imageUri[0]) }) {
                    presenter.identifyOrderNumber(absolutePaths[0])
                }
            }
        }


    }

    override fun onOrderNumIdentifyCallback(orderNum: String) {
        // An empty string is how a failed recognition is reported; on success the recognised
        // number replaces whatever the user had typed.
        if (orderNum.isEmpty()) ToastUtils.showShort(R.string.ndb_charge_ocr_fail)
        else {
            etOrderInput.textSize = 12f
            ToastUtils.showShort(R.string.ndb_charge_ocr_success)
            etOrderInput.setText(orderNum)
        }
    }

    override fun showOCRLoadingDialog() {
        if (ocrLoadingDialog == null) {
            ocrLoadingDialog = LoadingDialog(this)
            ocrLoadingDialog!!.setIvLoadingImage(Cxt.getRes().getDrawable(R.drawable.icon_ocr))
            ocrLoadingDialog!!.setMessage(Cxt.getStr(R.string.ndb_charge_ocr_handing))
            // The dismiss listener fires for every dismissal, including hideOCRLoadingDialog, so
            // onOcrDialogDismiss has to tell the cases apart itself.
            ocrLoadingDialog!!.setOnDismissListener { dialog -> onOcrDialogDismiss(dialog) }
        }
        ocrLoadingDialog!!.show()

    }

    override fun hideOCRLoadingDialog() {
        ocrLoadingDialog?.dismiss()
    }

    private fun openImagePicker() {
        // The picker allows one image, offers camera capture with files shared through the named
        // FileProvider authority, and returns its result to onActivityResult.
        Matisse.from(this).choose(MimeType.ofImage())
                .maxSelectable(1)
                .showSingleMediaType(true)
                .theme(R.style.Matisse_Dracula)
                .capture(true)
                .captureStrategy(CaptureStrategy(true, "zenmeto.cn.xiaohui.fileprovider"))
                .imageEngine(MyImageEngine())
                .forResult(REQUEST_CODE_FOR_IMAGE_PICK)
    }

    private fun submitCharge() {
        // The checks run in order: empty order number, then empty amount, then an amount whose
        // yuan2fen result is 0 or less; each failure shows its own toast and stops the submit.
        if (etOrderInput.text.isEmpty()) {
            ToastUtils.showShort(Cxt.getStr(R.string.ndb_charge_empty_order))
            return
        }
        if (etAmountInput.text.isEmpty()) {
            ToastUtils.showShort(Cxt.getStr(R.string.ndb_charge_empty_money))
            return
        }
        if (etAmountInput.text.toString().yuan2fen() <= 0) {
            ToastUtils.showShort(Cxt.getStr(R.string.ndb_charge_error_money))
            return
        }
        // CHARGE_METHOD and type are fixed at 1 and 2, and the amount is sent as the yuan2fen
        // conversion of the typed text rather than the text itself.
        ARouter.getInstance().build("/wallet/feedback").withInt("CHARGE_METHOD", 1).withInt("type", 2).withString("ORDER_NUM", etOrderInput.text.toString()).withLong("CHARGE_MONEY", etAmountInput.text.toString().yuan2fen()).withString("CHARGE_DESCRIPTION", etDescriptionInput.text.toString()).navigation(this, object : NavigationCallback {
            override fun onFound(postcard: Postcard?) {}
            override fun onLost(postcard: Postcard?) {}
            // Inputs are cleared only once the target screen has been reached; if the route is
            // lost or interrupted, the form keeps its contents.
            override fun onArrival(postcard: Postcard?) {
                clearInputs()
             }

            override fun onInterrupt(postcard: Postcard?) {}
        })
    }

    /**
     * 辅助函数，设置输入框的焦点、文本变化监听和金额输入过滤
     */
    private fun setupInputListeners() { //订单编号输入框
        // Focus is cleared before the focus listeners are attached, so each field starts
        // unfocused.
        etOrderInput.clearFocus()
        etAmountInput.clearFocus()
        etDescriptionInput.clearFocus()
        etOrderInput.setOnFocusChangeListener { v: View?, hasFocus: Boolean -> onOrderFocusChanged(v, hasFocus) }
        etOrderInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The order text is shown at 16sp while empty and shrinks to 12sp once it holds
                // text, which fits long order numbers.
                if (etOrderInput.text.isEmpty()) {
                    etOrderInput.textSize = 16f
                } else {
                    etOrderInput.textSize = 12f
                }
                updateCommitEnabled()
            }
        })
        etAmountInput.setOnFocusChangeListener { v: View?, hasFocus: Boolean -> onAmountFocusChanged(v, hasFocus) }
        etAmountInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (etAmountInput.text.isEmpty()) {
                    etAmountInput.textSize = 16f
                    ivAmountDelete.visibility = View.GONE
                } else {
                    // The amount text grows to 21sp while it holds a value, and the delete icon is
                    // shown only then.
                    etAmountInput.textSize = 21f
                    ivAmountDelete.visibility = View.VISIBLE
                }
                updateCommitEnabled()
            }
        })
        // Assigning filters replaces any filters set in the layout; MoneyValueFilter runs first,
        // then input is capped at 9 characters.
        etAmountInput.filters = arrayOf<InputFilter>(MoneyValueFilter(), InputFilter.LengthFilter(9))
    }

    /**
     * 订单编号输入框的焦点事件监听回调
     * @param v
     * @param hasFocus
     */
    private fun onOrderFocusChanged(v: View?, hasFocus: Boolean) {
        // The separate hint view is shown only when the field is both unfocused and empty.
        if (hasFocus || etOrderInput.text.isNotEmpty()) { //有焦点或内容不为空，不用显示hint
            tvOrderHint.visibility = View.GONE
        } else { //内容为空，无焦点，显示hint
            tvOrderHint.visibility = View.VISIBLE
        }
    }

    /**
     * 输入框的焦点事件监听回调
     * @param v
     * @param hasFocus
     */
    private fun onAmountFocusChanged(v: View?, hasFocus: Boolean) {
        // Follows the same rule as the order hint: the hint is hidden while the field is focused
        // or holds text.
        if (hasFocus || etAmountInput.text.isNotEmpty()) { //有焦点或内容不为空，不用显示hint
            tvAmountHint.visibility = View.GONE
        } else { //内容为空，无焦点，显示hint
            tvAmountHint.visibility = View.VISIBLE
        }
    }

    /**
     * 弹出ocr使用确定框
     */
    private fun showConfirmDialog() {
        confirmDialog.title = Cxt.getStr(R.string.ndb_charge_confirm_title)
        confirmDialog.content = Cxt.getStr(R.string.ndb_charge_confirm_content)
        confirmDialog.positiveStr = Cxt.getStr(R.string.alert_agree)
        confirmDialog.negativeStr = Cxt.getStr(R.string.alert_reject)
        // The saved value is the inverse of flag: true stores false, so later launches skip the
        // dialog, while false stores true, so the next launch asks again. Either way, this
        // activity stops asking and the picker opens.
        confirmDialog.clickCallBack = { flag: Boolean ->
            KeyValueDao.getDao(SHOP_DAO)
                    .save(NDB_CONFIRM_FLAG, !flag)
            needConfirm = false
            openImagePicker()
        }
        // The dialog instance is reused, so every field is set again before each show.
        confirmDialog.show(supportFragmentManager, "ConfirmDialog")

    }

    /**
     * 辅助函数，清除输入框内容和焦点
     */
    private fun clearInputs() { //成功提交后清空所有输入和焦点
        etOrderInput.clearFocus()
        etAmountInput.clearFocus()
        etDescriptionInput.clearFocus()
        // Each setText("") triggers the text watchers, which reset the text sizes, hide the delete
        // icon and disable the commit button.
        etOrderInput.setText("")
        etAmountInput.setText("")
        etDescriptionInput.setText("")
    }

    /**
     * 辅助函数，动态控制commit按钮是否可用性
     */
    private fun updateCommitEnabled() {
        // An empty field is treated as 0 here, so yuan2fen is never called on an empty string.
        val amount = if (etAmountInput.text.toString().isEmpty()) {
            0L
        } else {
            etAmountInput.text.toString().yuan2fen()
        }
        // The description is optional. For example, an amount of 0 with a valid order number
        // leaves the button disabled because the converted amount is not above zero.
        tvCommit.isEnabled = etAmountInput.text.isNotEmpty() && amount > 0 &&
                etOrderInput.text.isNotEmpty()
    }

    /**
     * OCR弹窗dismiss回调函数，判断用户是否取消
     * @param dialog
     */
    private fun onOcrDialogDismiss(dialog: DialogInterface) {
        // Only a dismissal flagged as a back-press cancel shows the cancel toast; closing the
        // dialog through hideOCRLoadingDialog shows nothing.
        if (ocrLoadingDialog?.isCancelFromPressBack == true) {
            ToastUtils.showShort(Cxt.getStr(R.string.ndb_charge_ocr_cancel))
        }
    }


}
