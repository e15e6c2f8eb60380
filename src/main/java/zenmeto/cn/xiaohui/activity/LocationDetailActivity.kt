/*
 * Shows a map page in a WebView loaded from a bundled HTML asset and runs a location and clock-in
 * flow through a presenter. onResume adds the fence and starts location, onPause removes the fence
 * and stops location, and onDestroy releases the fence, the location client, pending callbacks and
 * the WebView. Each location result comes back through onLocationReturned. A valid result is
 * handled 1.5 s later: the map is centred, then either the address is shown or the clock-in is
 * posted, with a remark dialog when outside the range. A successful clock-in sets RESULT_OK and
 * finishes, so the caller that used goActivity receives the result.
 */
package zenmeto.cn.xiaohui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar

import kotlin.jvm.JvmStatic

import java.util.Locale

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.dialog.OutOfOfficeRemarkDialog
import zenmeto.cn.xiaohui.dialog.OutOfOfficeRemarkDialogListener
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.map.MapLocation
import zenmeto.cn.xiaohui.presenter.LocationDetailPresenter
import zenmeto.cn.xiaohui.presenter.LocationDetailProtocol
import zenmeto.cn.xiaohui.report.biz.ClockInReporter

class LocationDetailActivity : BaseXiaoHuiMvpActivity<LocationDetailProtocol.Presenter>(),LocationDetailProtocol.View{

    private lateinit var webView: WebView

    private lateinit var btnLocation: Button

    private lateinit var ivBack: ImageView

    private lateinit var tvAddress: TextView

    private lateinit var tvAddress2: TextView

    private lateinit var tvClockIn: TextView

    private lateinit var tvStatus: TextView

    /**
     * Bound to the main looper so delayed location handling runs on the UI thread; onDestroy
     * clears it so no delayed run touches destroyed views.
     */
    private val locationHandler = Handler(Looper.getMainLooper())

    companion object{

        const val TAG="LocationDetailActivity"
        // The caller matches this code in its result handling; onClockInSuccess sets RESULT_OK for
        // it.
        const val REQUEST_CODE_OF_LOCATION_DETAIL=10099
        const val STROKE_WIDTH=2
        // Alpha 55 of 255 is about 22 % opacity.
        val STROKE_COLOR=Color.argb(55, 63, 145, 252)
        val FILL_COLOR=Color.argb(55, 118, 212, 243)

        // @JvmStatic lets Java callers call LocationDetailActivity.goActivity directly, without
        // going through Companion.
        @JvmStatic
        fun goActivity(activity: Activity){
            val intent=Intent(activity,LocationDetailActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_CODE_OF_LOCATION_DETAIL)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId() = R.layout.activity_location_detail

    override fun initPresenter(): LocationDetailProtocol.Presenter = LocationDetailPresenter(this)

    private fun centerMap(longitude: Double, latitude: Double, zoomLevel: Int) {
        // Locale.US keeps a dot as decimal separator so the JS call parses, e.g. (116.4, 39.9, 14)
        // gives "javascript:setMapCenter(116.400000, 39.900000, 14)"; longitude comes first.
        val js = String.format(
            Locale.US,
            "javascript:setMapCenter(%f, %f, %d)",
            longitude, latitude, zoomLevel
        )
        // The page script's return value arrives as a JSON string and is only logged.
        webView.evaluateJavascript(js) { value ->
            logJsResult(value)
        }
    }

    private fun logJsResult(value: String) {
        Log.d("MapWebView", "定位结果: $value")
    }

    /**
     * Mirrors onResume, so the fence and location updates are active only while the screen is in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        presenter.removeFence()
        presenter.stopLocation()
        webView.onPause()
    }

    private fun onBackClicked(view: View){
        finish()
    }

    private fun onClockInClicked(view:View){
        ClockInReporter.addPunchCardEvent()
        presenter.clockIn()
    }

    private fun onLocationClicked(view:View){
        // With false, a result that comes back to onLocationReturned with clockIn false only
        // updates the address.
        presenter.startLocation(false)
    }

    private class JsInterface {
        @JavascriptInterface
        @Suppress("unused")
        fun onLocationComplete(longitude: Double, latitude: Double, level: Int) {
            Log.d("MapWebView", "定位完成: $longitude, $latitude, zoom=$level")
        }
    }

    private fun initWebView() {
        val settings = webView.settings
        // JavaScript is needed for the map page and for the setMapCenter calls made by centerMap.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // 地图缩放相关
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true    // 支持内置缩放控件
        settings.displayZoomControls = false   // 不显示原生缩放控件按钮
        // 媒体播放不需要用户手势
        settings.mediaPlaybackRequiresUserGesture = false
        // Every load bypasses the cache, so the map page and its resources are fetched fresh each
        // time.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // 添加 JavaScript 和 Android 交互接口
        webView.addJavascriptInterface(JsInterface(), "Android")

        // 设置 WebView 客户端以管理其行为
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // 页面开始加载
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // 页面加载完成
            }

            override fun onReceivedError(view: WebView?, request: android.webkit.WebResourceRequest?, error: android.webkit.WebResourceError?) {
                super.onReceivedError(view, request, error)
            }
        }
    }

    override fun drawFenceCircle(lng: Double, lat: Double, radius: Int) {
    }

    /**
     * The coordinates and address are captured before the dialog opens, so a confirmed remark is
     * posted with this fix. Inside the range, the clock-in is posted with a null remark.
     * Cancelling posts nothing.
     */
    private fun clockInWithRemark(aMapLocation:MapLocation){
        val longitude=aMapLocation.longitude
        val latitude=aMapLocation.latitude
        val address=aMapLocation.address
        //不在范围内就进行备注
        if (presenter.isInsideClockInRange()){
            presenter.postClockInInfoToServer(longitude,latitude,address,null)
        }else{
            remarkDialog= OutOfOfficeRemarkDialog.build(this,object :
                OutOfOfficeRemarkDialogListener {
                override fun onCancelButtonClicked() {
                    remarkDialog?.dismiss()
                }
                override fun onConfirmButtonClicked(remark: String) {
                    presenter.postClockInInfoToServer(longitude,latitude,address,remark)
                    remarkDialog?.dismiss()
                }
            })
            remarkDialog?.show()
        }
    }

    /**
     * Holds the current dialog so its listener can dismiss it; each out-of-range clock-in replaces
     * it.
     */
    private var remarkDialog: OutOfOfficeRemarkDialog?=null

    @SuppressLint("SetTextI18n")
    override fun onLocationReturned(aMapLocation: MapLocation,clockIn:Boolean) {
        // An errorCode of 0 marks a successful fix; any other code is shown and logged with its
        // error info.
        if (aMapLocation.errorCode == 0) {
            LogUtils.v(TAG,aMapLocation.toStr())
            // A latitude or longitude at or below zero, e.g. 0.0, is treated as a failed fix and
            // not handled further.
            if (aMapLocation.latitude<=0||aMapLocation.longitude<=0){
                ToastUtils.showLong("定位失败,请稍候重试")
            }else{
                // Handling waits 1500 ms; if the activity is destroyed first, onDestroy removes
                // the pending run.
                locationHandler.postDelayed({
                    handleDelayedLocation(aMapLocation, clockIn)
                }, 1500)
            }
        } else {
            ToastUtils.showLong("[CLOCK_IN] error code = " + aMapLocation.errorCode + ", error info = " + aMapLocation.errorInfo)
            LogUtils.v("ClockInFragment", "[CLOCK_IN] error code = " + aMapLocation.errorCode + ", error info = " + aMapLocation.errorInfo)
        }
    }

    //处理定位
    private fun handleDelayedLocation(
        aMapLocation: MapLocation,
        clockIn: Boolean
    ){
        // The zoom level is fixed at 14 for every fix.
        centerMap(aMapLocation.longitude,aMapLocation.latitude,14)
        if (clockIn){
            clockInWithRemark(aMapLocation)
        }else{
            showAddress(aMapLocation)
        }
    }

    private fun showAddress(aMapLocation: MapLocation){
        tvAddress.text = aMapLocation.address
        // The province, city and district are joined with no separators.
        tvAddress2.text = aMapLocation.province + aMapLocation.city + aMapLocation.district
    }

    override fun initData() {
        // The lateinit views are assigned here, so anything that uses them must run after
        // initData.
        btnLocation=findViewById(R.id.btnLocation)
        ivBack=findViewById(R.id.ivBack)
        tvAddress=findViewById(R.id.tvAddress)
        tvAddress2=findViewById(R.id.tvAddress2)
        tvClockIn=findViewById(R.id.tvClockIn)
        tvStatus=findViewById(R.id.tvStatus)
        webView=findViewById(R.id.webView)
        initWebView()
        // The page loads after initWebView, so JavaScript and the "Android" interface are set up
        // before any page script runs.
        webView.loadUrl("file:///android_asset/tianditu_map.html")
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_4178ff).init()
        ivBack.setOnClickListener(::onBackClicked)
        tvClockIn.setOnClickListener(::onClockInClicked)
        btnLocation.setOnClickListener(::onLocationClicked)
        //初始化围栏
        presenter.initFence()
        presenter.loadClockInConfig()
    }

    override fun updateGeoFenceStatusForBeingInside() {
        tvStatus.text="在范围内"
    }

    override fun updateGeoFenceStatusForBeingOutside() {
        tvStatus.text="在范围之外"
    }

    override fun updateGeoFenceStatusForLocFail() {
        tvStatus.text = "定位失败"
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroyFence()
        presenter.destroyLocationClient()
        // A null token removes every pending callback and message from the handler.
        locationHandler.removeCallbacksAndMessages(null)
        webView.destroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.addFence()
        presenter.startLocation(false)
        webView.onResume()
    }

    override fun onClockInSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onClockInFailure(msg: String) {
        ToastUtils.showLong(msg)
    }

    override fun onLoadConfigSuccess() {
        // The clock-in control is made visible only here, once the clock-in config has loaded.
        tvClockIn.visibility=View.VISIBLE
    }

    override fun onLoadConfigFailed(msg: String) {
        ToastUtils.showLong("读取打卡配置失败: $msg")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

}
