/*
 * Shows the details of one wallet charge order: its order id, a status text, the amount and a QR
 * code image, with actions to ask about the order, enter an order number, cancel the charge, zoom
 * the QR code or share it to WeChat. The screen is opened through start, which packs a PayPojo and
 * an amount into the Intent. onCreate reads them back, wires the click listeners, builds the
 * dialogs and draws the fields. When the passed order has no qrcode, getOrderInfo fetches the
 * order detail and redraws with the returned qrcode. Network calls are added to
 * compositeDisposable and observed on the main thread.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.ByteArrayOutputStream
import java.io.IOException

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.AbstractCommonWebActivity
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.common.Zoomer
import zenmeto.cn.xiaohui.matisse.Matisse
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.widget.AlertsDialog
import zenmeto.com.xhbizlib.model.PayPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

/**
 * 钱包充值，收款详情
 */
open class WalletChargeDetailActivity : BaseNeedLoginBizActivity() {
    /**
     * Filled in onCreate from the Intent. getOrderInfo later overwrites its qrcode, so zoom and
     * share use the fetched image.
     */
    lateinit var payPojo: PayPojo
    val dataSource = ChatServerDataSourceImpl()
    /**
     * 要充值的金额
     */
    var amount = -1

    /**
     * 输入商户订单号的dialog
     */
    lateinit var mInputWxOrderIdDialog: InputWxOrderIdDialog

    /**
     * 联系客服dialog
     */
    lateinit var mQuestionDialog: ChargeQuestionDialog
    lateinit var forwardImgDialog: ForwardImgToWxDialog

    /**
     * Stays null until getOrderInfo gets a response with a non-null outer_order_id. It is then
     * handed to the order-number dialog.
     */
    var outerOrderId: String? = null
    private lateinit var toolbarBack: LinearLayout
    private lateinit var paymentOrderIdTv: TextView
    private lateinit var paymentOrderStatus: TextView
    private lateinit var qrcodeImage: ImageView
    private lateinit var inchargeCountTv: TextView
    private lateinit var chargeQuestion: TextView
    private lateinit var uploadPaycodeBtn: Button
    private lateinit var cancelChargeBtn: Button

    companion object {
        const val DATA = "data"
        const val AMOUNT = "amount"
        @JvmStatic
        fun start(context: Context, payPojo: PayPojo, amount: Int) {
            val intent = Intent(context, WalletChargeDetailActivity::class.java)
            intent.putExtra(DATA, payPojo)
            intent.putExtra(AMOUNT, amount)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 23 with RESULT_OK is handled. The paths picked through Matisse go to
        // the question dialog.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            //选择图片
            val selected = Matisse.obtainPathResult(data)
            mQuestionDialog.addPaths(selected)

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_charge_detail)

        toolbarBack = findViewById(R.id.toolbar_back)
        paymentOrderIdTv = findViewById(R.id.payment_order_id_tv)
        paymentOrderStatus = findViewById(R.id.payment_order_status)
        qrcodeImage = findViewById(R.id.qrcode_image)
        inchargeCountTv = findViewById(R.id.incharge_count_tv)
        chargeQuestion = findViewById(R.id.charge_question)
        uploadPaycodeBtn = findViewById(R.id.upload_paycode_btn)
        cancelChargeBtn = findViewById(R.id.cancel_charge_btn)

        reloadPrimaryColor(resources.getColor(R.color.pay_green))

        // The Intent must carry a PayPojo under DATA, because the non-null cast throws otherwise.
        payPojo = intent.getSerializableExtra(DATA) as PayPojo
        // The key "amount" has the same value as AMOUNT. When the extra is missing it reads 0,
        // which the screen shows as 自定义.
        amount = intent.getIntExtra("amount", 0)

        // The dialogs must exist before any click, and before onPause or onResume touch
        // mQuestionDialog.
        initEvent()
        initDialogs()
        refreshPayInfo()
        // refreshPayInfo has already run, so the error drawable shows until the fetched qrcode
        // arrives. Both null and empty qrcode trigger the fetch.
        if (TextUtils.isEmpty(payPojo.qrcode)) {
            getOrderInfo(payPojo.orderId)
        }
    }

    override fun onPause() {
        super.onPause()
        // While the question dialog is showing, pausing turns its animation on. onResume turns it
        // off again after a delay.
        if (mQuestionDialog.isShowing) {
            mQuestionDialog.setAnimate(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Posting on toolbarBack waits 200 ms before animation is switched off.
        toolbarBack.postDelayed({
            disableQuestionDialogAnimation()
        }, 200)
    }

    /**
     * Confirming calls cancelWalletCharge first and then dismisses the alert. The close button
     * only dismisses.
     */
    open fun showHelpDialog() {
        AlertsDialog.newInstance(this@WalletChargeDetailActivity,
            getString(R.string.xhpay_cancel_charge),
                getString(R.string.xhpay_cancel_charge_desc))
                .setOneButtonOnly(true)
                .setCloseBtnVisible(true)
                .setRightButtonText(getString(R.string.ok))
                .setRightBtnTextColor(resources.getColor(R.color.pay_green))
                .setRightListener {
                    cancelWalletCharge()
                    it.dismiss()
                }.show()
    }

    private fun refreshPayInfo() {
        if (null != payPojo) {
            paymentOrderIdTv.text = payPojo.orderId
            paymentOrderStatus.text = getOrderStatusText(payPojo.orderStatus)
            // The drawable qr_code shows when loading fails, including when qrcode is still empty.
            GlideApp.with(mContext).load(payPojo.qrcode).error(R.drawable.qr_code).into(qrcodeImage)
            // For example, amount 0 shows 自定义 and amount 50 shows "50".
            if (amount == 0) {
                inchargeCountTv.text = "自定义"
            } else {
                inchargeCountTv.text = amount.toString()
            }
        }
    }

    private fun getOrderStatusText(orderStatus: Int): CharSequence {
        var status = "交易中"
        // Status 3 gives 交易成功, 1 gives 交易关闭 and 4 gives 交易失败. Status 2 and any other value, for
        // example 7, keep the default 交易中.
        when (orderStatus) {
            3 -> status = "交易成功"
            1 -> status = "交易关闭"
            4 -> status = "交易失败"
            2-> status = "交易中"
        }
        return status
    }

    /**
     * 取消本次充值
     */
    private fun cancelWalletCharge() {
        // Without a user token the request is skipped and the screen stays open.
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            return
        }
        val params = HashMap<String, String>()
        params["token"] = UserService.getInstance().currentUserToken
        params["order_id"] = payPojo.orderId
        // The enhancer's own error toast is off, so only the subscriber's message appears. A
        // successful cancel closes the screen.
        compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext).onlyReadNetwork().dontWriteCache()
                .errorToastShown(false).build()
                .load(dataSource.instance.walletCancelInCharge(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({
                    dismissLoadingDialog()
                    finish()
                }) {
                    ToastUtil.getInstance().showToast("服务器正在开小差，请稍后重试")
                    dismissLoadingDialog()
                })
    }

    /**
     * 获取订单详情
     */
    fun getOrderInfo(orderId: String) {
        // Without a token no loading dialog is shown and nothing is fetched.
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            return
        }
        showLoadingDialog()
        val params = HashMap<String, String>()
        params["token"] = UserService.getInstance().currentUserToken
        params["order_id"] = orderId
        // This call uses loadData and has the enhancer's error toast enabled, unlike the cancel
        // request.
        compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext).onlyReadNetwork().dontWriteCache()
                .errorToastShown(true).build()
                .loadData(dataSource.instance.getOrderDetail(params))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({
                    dismissLoadingDialog()
                    // Writing the result back into payPojo makes the later zoom and share use the
                    // new image.
                    payPojo.qrcode = it.qrcode
                    // A null outer_order_id leaves any earlier value in place.
                    it.outer_order_id?.let {
                        outerOrderId = it
                    }
                    refreshPayInfo()
                }) {
                    ToastUtil.getInstance().showToast("服务器正在开小差，请稍后重试")
                    dismissLoadingDialog()
                })

    }

    private fun disableQuestionDialogAnimation() {
        mQuestionDialog.setAnimate(false)
    }

    private fun initEvent() {
        toolbarBack.setOnClickListener(View.OnClickListener {
            finish()
        })
        chargeQuestion.setOnClickListener(View.OnClickListener {
            // The label is built from the amount. For example, amount 100 gives the xhpay_charge
            // string followed by "100元", and amount 0 gives 自定义.
            mQuestionDialog.show(payPojo.orderId, if (amount > 0) getString(R.string.xhpay_charge) + amount + "元" else "自定义")
        })
        uploadPaycodeBtn.setOnClickListener(View.OnClickListener {
            mInputWxOrderIdDialog.show(payPojo.orderId, if (amount > 0) getString(R.string.xhpay_charge) + amount + "元" else "自定义", outerOrderId)
        })
        cancelChargeBtn.setOnClickListener(View.OnClickListener {
            showHelpDialog()
        })
        // Returning true consumes the long press, so the click handler below does not also zoom.
        qrcodeImage.setOnLongClickListener {
            forwardImgDialog.show(supportFragmentManager, "")
            true
        }
        qrcodeImage.setOnClickListener {
            Zoomer.zoomPhoto(mContext, it, payPojo.qrcode)
        }
    }

    private fun initDialogs() {
        mQuestionDialog = ChargeQuestionDialog(this)
        mInputWxOrderIdDialog = InputWxOrderIdDialog(this)
        forwardImgDialog = ForwardImgToWxDialog()
        // The listener loads the current qrcode as a Bitmap and sends it to a WeChat chat session.
        // If WeChat is unavailable, it only shows a toast.
        forwardImgDialog.setClearListener(View.OnClickListener {
            if (AbstractCommonWebActivity.isWeChatIsAvailable(this@WalletChargeDetailActivity)) {
                GlideApp.with(this@WalletChargeDetailActivity).asBitmap().load(payPojo.qrcode).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        shareBitmapToWx(SendMessageToWX.Req.WXSceneSession, resource)
                    }
                })
            } else {
                showToast(getString(R.string.wechat_notinstall))
            }
        })
    }

    /**
     * 微信分享
     */
    private fun shareBitmapToWx(scene: Int, bitmap: Bitmap) {
        // The app is registered with the same id before the request is sent.
        val wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        wxapi.registerApp("YOUR_WX_APP_ID")
        val imageObject = WXImageObject(bitmap)
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = imageObject
        // The thumbnail is scaled to 120 by 150 and recycled after encoding. The full bitmap is
        // still held by imageObject.
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true)
        wxMediaMessage.thumbData = bitmapToPngBytes(thumbBmp, true)//result's width=120, height=150
        val req = SendMessageToWX.Req()
        // The transaction id is "img" followed by the current time in milliseconds.
        req.transaction = createTransactionId("img")
        req.message = wxMediaMessage
        req.scene = scene
        wxapi.sendReq(req)

    }

    private fun createTransactionId(func: String): String {
        // A blank prefix gives the bare millisecond value.
        return if (func.isBlank()) {
            System.currentTimeMillis().toString()
        } else {
            func + System.currentTimeMillis()
        }
    }

    /**
     * bitmap -> byte[] 按PNG格式转
     */
    private fun bitmapToPngBytes(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Once recycled, the caller must not draw or reuse the bitmap.
        if (needRecycle) {
            bitmap.recycle()
        }

        // The bytes are copied before closing. A failure to close is only logged, and the result
        // is still returned.
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

}
