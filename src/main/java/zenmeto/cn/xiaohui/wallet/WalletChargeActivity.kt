/*
 * Runs a wallet top-up screen. The user picks one of six amount tiles, the choice is posted to the
 * server, and the payment image at the returned URL is shared through WXShareUtils. onCreate binds
 * the views, sets up a rounded WebView that shows a bundled asset page, and wires the listeners. A
 * tile tap goes through onClickedView to selectStatus, which stores a type code in chargeType and
 * restyles the tiles. The charge button then shows a loading dialog and calls requestCharge, which
 * sends that code. On success the URL is saved in qrCodeUrl and shared, and the screen closes.
 */
package zenmeto.cn.xiaohui.wallet

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.WXShareUtils
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer

class WalletChargeActivity : BaseNeedLoginBizActivity() {
    private lateinit var toolbarBack: LinearLayout
    private lateinit var chargeButton: Button
    private lateinit var webView: WebView
    private lateinit var chargeAmount20: TextView
    private lateinit var chargeAmount50: TextView
    private lateinit var chargeAmount100: TextView
    private lateinit var chargeAmount200: TextView
    private lateinit var chargeAmount500: TextView
    private lateinit var chargeAmountCustom: TextView
    /**
     * Holds the type code of the last tapped tile and is sent as "type" in the request. It starts
     * at 0, the same value as AMOUNT_CUSTOM_TYPE, but no tile is highlighted until selectStatus
     * runs.
     */
    private var chargeType: Int = 0
    /**
     * Assigned only by a successful requestCharge response and read by showQrCodeShare. It stays
     * null before that.
     */
    var qrCodeUrl: String? = null
    /**
     * Its instance supplies the walletInTopup call that requestCharge subscribes to.
     */
    val dataSource = ChatServerDataSourceImpl()

    companion object {
        // Type codes are sent to the server unchanged: custom is 0, and the fixed amounts run 1 to
        // 5 in ascending order of amount.
        private val AMOUNT_CUSTOM_TYPE = 0
        private val AMOUNT_20_TYPE = 1
        private val AMOUNT_50_TYPE = 2
        private val AMOUNT_100_TYPE = 3
        private val AMOUNT_200_TYPE = 4
        private val AMOUNT_500_TYPE = 5
        // Passes no extras, so each launch begins with chargeType at 0.
        @JvmStatic fun start(context: Context) {
            val intent = Intent(context, WalletChargeActivity::class.java)
            context.startActivity(intent)
        }
    }


    /**
     * A blank URL shows a toast and stops. Otherwise the image loads asynchronously and is shared
     * only once the bitmap is ready. The load is tied to the application, not to this screen, so
     * it still completes after the screen finishes.
     */
    private fun showQrCodeShare() {
        if (qrCodeUrl.isNullOrBlank()) {
            ToastUtil.getInstance().showToast("数据有误")
            return
        }
        GlideApp.with(applicationContext).asBitmap().load(qrCodeUrl).into(object: SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                WXShareUtils.sharePayCode(this@WalletChargeActivity, resource)
            }

        })

    }


    /**
     * Must run after every lateinit view is assigned in onCreate, because reading one of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private fun bindClickListeners() {
        toolbarBack.setOnClickListener { finish() }
        chargeButton.setOnClickListener {
            showLoadingDialog()
            // The message is set after the dialog is shown, so the safe call only skips it when
            // mLoadingDialog is still null.
            mLoadingDialog?.setMessage(resources.getString(R.string.now_posting))
            requestCharge()
        }
        chargeAmount20.setOnClickListener { onClickedView(it) }
        chargeAmount50.setOnClickListener { onClickedView(it) }
        chargeAmount100.setOnClickListener { onClickedView(it) }
        chargeAmount200.setOnClickListener { onClickedView(it) }
        chargeAmount500.setOnClickListener { onClickedView(it) }
        chargeAmountCustom.setOnClickListener { onClickedView(it) }
    }

    /**
     * Maps a tile id to its type code. For example, tapping charge_amount_200 calls
     * selectStatus(4). An id that is not listed matches no branch and changes nothing.
     */
    fun onClickedView(view: View) {
        when (view.id) {
            R.id.charge_amount_100 -> selectStatus(AMOUNT_100_TYPE)
            R.id.charge_amount_20 -> selectStatus(AMOUNT_20_TYPE)
            R.id.charge_amount_200 -> selectStatus(AMOUNT_200_TYPE)
            R.id.charge_amount_50 -> selectStatus(AMOUNT_50_TYPE)
            R.id.charge_amount_500 -> selectStatus(AMOUNT_500_TYPE)
            R.id.charge_amount_custom -> selectStatus(AMOUNT_CUSTOM_TYPE)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_charge_home)
        toolbarBack = this.findViewById<LinearLayout>(R.id.toolbar_back)
        chargeButton = this.findViewById<Button>(R.id.charge_btn)
        webView = this.findViewById<WebView>(R.id.webView)
        chargeAmount20 = this.findViewById<TextView>(R.id.charge_amount_20)
        chargeAmount50 = this.findViewById<TextView>(R.id.charge_amount_50)
        chargeAmount100 = this.findViewById<TextView>(R.id.charge_amount_100)
        chargeAmount200 = this.findViewById<TextView>(R.id.charge_amount_200)
        chargeAmount500 = this.findViewById<TextView>(R.id.charge_amount_500)
        chargeAmountCustom = this.findViewById<TextView>(R.id.charge_amount_custom)

        reloadPrimaryColor(resources.getColor(R.color.pay_orange))
        // Converts 12dp to pixels and rounds the WebView's corners by that radius before any
        // content loads.
        ClipViewCornerUtil.clipViewCornerByDp(webView, DensityUtil.dp2px(12f))
        webView.settings.javaScriptEnabled = true
        val webSettings = webView.settings
        // Setting a plain WebViewClient makes the WebView open navigations itself instead of
        // handing them to an outside app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        // Wide viewport together with overview mode zooms the page out to fit the view's width.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webView.loadUrl("file:///android_asset/pay_chage_web.html")
        bindClickListeners()
    }


    /**
     * Posts the stored token and chargeType. With an empty or null token it returns before
     * building any request.
     */
    fun requestCharge() {
        if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
            return
        }
        var map = HashMap<String, Any>()
        // The let block receives the token as a non-null value, and the map is filled only inside
        // it.
        UserService.getInstance().currentUserToken?.let {
            map.put("token", it)
            map.put("type", chargeType)
            // Builds a network-only, non-caching request with errorToastShown(true). It runs on
            // the IO scheduler and delivers results on the main thread. The subscription is added
            // to compositeDisposable, and onTerminateDetach drops the callback references once the
            // stream ends.
            compositeDisposable.add(RxRetrofitEnhancer.Builder.newBuilder(mContext).onlyReadNetwork().dontWriteCache().errorToastShown(true).build()
                    .loadData(dataSource.instance.walletInTopup(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach().subscribe({
                        dismissLoadingDialog()
                        // The URL must be stored before showQrCodeShare, which reads the field.
                        // finish() follows at once, so the share relies on the application-scoped
                        // image load.
                        qrCodeUrl = it
                        showQrCodeShare()
                        finish()
                    }, {
                        // The error branch only closes the dialog, and qrCodeUrl keeps its
                        // previous value.
                        dismissLoadingDialog()
                    })
            )
        }
    }


    /**
     * First resets all six tiles to the white-gray style with dark text, then highlights the tile
     * matching the type. For example, selectStatus(2) sets chargeType to 2 and turns only
     * chargeAmount50 green with white text. A code outside 0 to 5 is still stored but leaves every
     * tile unselected.
     */
    fun selectStatus(type: Int) {
        chargeType = type
        chargeAmount20.setBackgroundResource(R.drawable.corners_white_gray_2dp)
        chargeAmount20.setTextColor(resources.getColor(R.color.color_222222))
        chargeAmount50.setBackgroundResource(R.drawable.corners_white_gray_2dp)
        chargeAmount50.setTextColor(resources.getColor(R.color.color_222222))
        chargeAmount100.setBackgroundResource(R.drawable.corners_white_gray_2dp)
        chargeAmount100.setTextColor(resources.getColor(R.color.color_222222))
        chargeAmount200.setBackgroundResource(R.drawable.corners_white_gray_2dp)
        chargeAmount200.setTextColor(resources.getColor(R.color.color_222222))
        chargeAmount500.setBackgroundResource(R.drawable.corners_white_gray_2dp)
        chargeAmount500.setTextColor(resources.getColor(R.color.color_222222))
        chargeAmountCustom.setBackgroundResource(R.drawable.corners_white_gray_2dp)
        chargeAmountCustom.setTextColor(resources.getColor(R.color.color_222222))
        when (type) {
            AMOUNT_20_TYPE -> {
                chargeAmount20.setBackgroundResource(R.drawable.corners_green_gray_2dp)
                chargeAmount20.setTextColor(resources.getColor(R.color.white))
            }
            AMOUNT_50_TYPE -> {
                chargeAmount50.setBackgroundResource(R.drawable.corners_green_gray_2dp)
                chargeAmount50.setTextColor(resources.getColor(R.color.white))
            }
            AMOUNT_100_TYPE -> {
                chargeAmount100.setBackgroundResource(R.drawable.corners_green_gray_2dp)
                chargeAmount100.setTextColor(resources.getColor(R.color.white))
            }
            AMOUNT_200_TYPE -> {
                chargeAmount200.setBackgroundResource(R.drawable.corners_green_gray_2dp)
                chargeAmount200.setTextColor(resources.getColor(R.color.white))
            }
            AMOUNT_500_TYPE -> {
                chargeAmount500.setBackgroundResource(R.drawable.corners_green_gray_2dp)
                chargeAmount500.setTextColor(resources.getColor(R.color.white))
            }
            AMOUNT_CUSTOM_TYPE -> {
                chargeAmountCustom.setBackgroundResource(R.drawable.corners_green_gray_2dp)
                chargeAmountCustom.setTextColor(resources.getColor(R.color.white))
            }
        }

    }


    }
