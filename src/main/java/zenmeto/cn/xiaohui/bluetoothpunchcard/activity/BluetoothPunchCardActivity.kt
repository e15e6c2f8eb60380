/*
 * Runs a Bluetooth check-in screen: a WebView page asks, through a JavaScript bridge, for a scan
 * for nearby beacons, and the native side sends back JSON with the matched UUID and user details.
 * On creation the activity loads the page and asks the presenter for the allowed beacon UUIDs,
 * which fill uuidList. Each scan entry point checks that uuidList is non-empty. The flow runs in
 * order through runtime permissions, GPS settings and the Bluetooth enable prompt, and the result
 * callbacks re-enter checkBluetoothAndGps. A low-latency scan then runs under a ten-second timer
 * until an advertised UUID matches the list.
 */
package zenmeto.cn.xiaohui.bluetoothpunchcard.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lanvalor.xhcommonlib.utils.GPSPermissionUtils
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.bluetoothpunchcard.presenter.BluetoothPunchCardPresenter
import zenmeto.cn.xiaohui.bluetoothpunchcard.presenter.BluetoothPunchCardProtocol
import zenmeto.cn.xiaohui.bluetoothpunchcard.presenter.BluetoothUUIDModel
import zenmeto.cn.xiaohui.bluetoothpunchcard.scan.BLEScanResult
import zenmeto.cn.xiaohui.bluetoothpunchcard.utils.OKBLEDataUtils
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.AndroidUtils

/**
 * Registered with ARouter under this path; the caller passes the page address as the "url" extra
 * and the value sent to the presenter as the "host" extra.
 */
@Route(path = "/oa/bluetooth_punch_card")
class BluetoothPunchCardActivity : BaseXiaoHuiMvpActivity<BluetoothPunchCardProtocol.Presenter>(),
    BluetoothPunchCardProtocol.View {
    private lateinit var webView: WebView
    private lateinit var backImageView: ImageView
    private lateinit var progressBar: ProgressBar

    /**
     * Read from the intent in readIntentExtras before the WebView loads; a missing "url" extra
     * falls back to the fixed address in initWebView.
     */
    private var startUrl: String? = null
    private var hostName: String? = null

    // 系统蓝牙管理器
    private var bluetoothManager: BluetoothManager? = null

    // 蓝牙适配器
    private var bluetoothAdapter: BluetoothAdapter? = null

    // 广播接收器
    private var stateReceiver: BroadcastReceiver? = null

    // 蓝牙扫描器
    private var bluetoothLeScanner: BluetoothLeScanner? = null

    /**
     * Created once on the first scan and reused, so the stopScan calls in the timer, in
     * handleScanResult and in onDestroy all refer to the same registered callback.
     */
    private var scanCallback: ScanCallback? = null

    // 请求码
    private val requestEnableBluetoothCode: Int = 0x110
    /**
     * Each request code is distinct so onActivityResult and onRequestPermissionsResult can tell
     * which prompt returned.
     */
    private val requestGpsCode = 0x111

    // 权限请求码
    private val requestPermissionCode = 0x113

    /**
     * Filled only by getBluetoothUuidListSuccess and never cleared, so a second successful load
     * would append duplicates. An empty list blocks every scan entry point.
     */
    val uuidList: ArrayList<BluetoothUUIDModel> = arrayListOf()

    /**
     * Caps a scan at 10 000 ms with 1 000 ms ticks. It is started after each startScan call and
     * cancelled when a beacon matches or the activity is destroyed.
     */
    private val countDownTimer = object : CountDownTimer(10000L, 1000) {
        override fun onFinish() {
            // stopScan is wrapped in a try so a failure there still lets the loading view close
            // and the toast show.
            try {
                bluetoothLeScanner?.stopScan(scanCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dismissLoading()
            showToast("无法扫描到蓝牙设备")
        }

        override fun onTick(millisUntilFinished: Long) {
            println("  millisUntilFinished: $millisUntilFinished")
        }
    }

    /**
     * Expected layout of the manufacturer-specific payload that parseManufacturerData accepts: the
     * manufacturer key, the first two payload bytes and the total payload length.
     */
    companion object {
        // 常量
        private const val MANUFACTURER_APPLE = 76
        private const val BEACON_PREFIX_1 = 2
        private const val BEACON_PREFIX_2 = 21
        private const val MANUFACTURER_DATA_LENGTH = 23 // 23字节
    }

    /**
     * Presenter callback for a failed UUID request. It closes the dialog opened in initDatas and
     * leaves uuidList as it was.
     */
    override fun getBluetoothUuidListFailure(errMsg: String) {
        dismissLoadingDialog()
        showToast("获取UUID列表失败，无法进行蓝牙打卡")
    }

    /**
     * Presenter callback. It always closes the loading dialog, then adds the entries only when the
     * list is non-null and non-empty.
     */
    override fun getBluetoothUuidListSuccess(list: List<BluetoothUUIDModel>?) {
        dismissLoadingDialog()
        if (list.isNullOrEmpty()) {
            showToast("获取UUID列表为空，无法进行蓝牙打卡")
            return
        }
        uuidList.addAll(list)
    }

    /**
     * Opens a blocking dialog that one of the two presenter callbacks closes, whichever runs.
     */
    fun initDatas() {
        showLoadingDialog()
        presenter.getBluetoothUuidList(hostName)
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the extras must be read before initWebView uses startUrl, and the views
        // must be bound before the listener and the WebView are set up.
        readIntentExtras()
        bindViews()
        initListener()
        initWebView()
        initDatas()
    }

    private fun initWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }
        // Exposes AndroidToJS to page scripts as window.androidBluetooth; these are the page's
        // only way to start a scan or ask for user info.
        webView.addJavascriptInterface(AndroidToJS(), "androidBluetooth")
        webView.loadUrl(startUrl ?: "https://punchcard.example")
        // Both overloads return true, so link clicks inside the page never navigate the WebView
        // away from the loaded page.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Replaces the page's alert with a native dialog that cannot be cancelled, so the
                // JavaScript alert only resolves through OK, which calls confirm. Returning true
                // marks the alert as handled.
                AlertDialog.Builder(this@BluetoothPunchCardActivity)
                    .setTitle("Alert")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { dialog, which ->
                        result?.confirm()
                    }
                    .setCancelable(false)
                    .create()
                    .show()
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar hides only at exactly 100; any lower value shows it with that progress.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                    // 设置新的进度值
                    progressBar.progress = newProgress
                }
            }
        }

    }

    /**
     * H5回调
     */
    private fun onPunchCardResult(result: String) {

    }

    private fun onUserInfoResult(result: String) {

    }

    /**
     * 开始扫描蓝牙设备
     */
    private fun startBleScan() {
        // Below API 21 the BluetoothLeScanner API does not exist, so scanning is refused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.showShort("该设备不支持蓝牙打卡")
            return
        }
        if (scanCallback == null) {
            scanCallback = object : ScanCallback() {
                // Every advertisement seen is passed, with its raw record bytes and RSSI, to
                // handleScanResult, which decides whether it is a matching beacon.
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    super.onScanResult(callbackType, result)
                    handleScanResult(result.device, result.scanRecord?.bytes, result.rssi)
                }
            }
        }
        // On API 23 and above the scanner is stopped before it starts, so a repeated tap from the
        // page restarts the scan with the same callback instead of registering it twice. The
        // adapter was already set and enabled by checkBluetoothAndGps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bluetoothLeScanner = bluetoothAdapter!!.bluetoothLeScanner
            bluetoothLeScanner?.stopScan(scanCallback)
            bluetoothLeScanner?.startScan(
                null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback
            )
            showLoading("正在扫描蓝牙设备")
            countDownTimer.start()
        } else {
            // Below API 23 the adapter is switched on directly. The scan is deferred until a
            // state-change broadcast reports state 12, and the receiver is kept in stateReceiver
            // so onDestroy can unregister it.
            if (!isBluetoothEnabled(bluetoothAdapter!!)) {
                bluetoothAdapter!!.enable()
                val filter = IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
                stateReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        if ("android.bluetooth.adapter.action.STATE_CHANGED" == intent.action) {
                            val blueState = intent
                                .getIntExtra("android.bluetooth.adapter.extra.STATE", 0)
                            if (blueState == 12) {
                                bluetoothLeScanner = bluetoothAdapter!!.bluetoothLeScanner
                                bluetoothLeScanner?.startScan(
                                    null,
                                    ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                                    scanCallback
                                )
                                showLoading("正在扫描蓝牙设备")
                                countDownTimer.start()
                            }
                        }
                    }
                }

                registerReceiver(stateReceiver, filter)
            } else {
                bluetoothLeScanner = bluetoothAdapter!!.bluetoothLeScanner
                bluetoothLeScanner?.startScan(
                    null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback
                )
                showLoading("正在扫描蓝牙设备")
                countDownTimer.start()
            }
        }
    }

    /**
     * Thin wrapper so every enabled check in the class goes through one place.
     */
    private fun isBluetoothEnabled(bluetoothAdapter: BluetoothAdapter): Boolean {
        return bluetoothAdapter.isEnabled
    }

    /**
     * 获取缺失的权限列表
     */
    private fun getMissingPermissions(): List<String> {
        // API 31 and above needs the scan, connect and fine-location permissions. API 23 to 30
        // needs only fine location. Below 23 the list stays empty.
        val missingPermissions = mutableListOf<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN)
                != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
            }
            if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        return missingPermissions
    }

    /**
     * 检查蓝牙和GPS状态
     */
    private fun checkBluetoothAndGps() {
        // GPS is checked first. If it is off, the settings screen opens and onActivityResult with
        // requestGpsCode resumes the flow, so Bluetooth is only checked once location is on.
        if (!GPSPermissionUtils.isOPen(this)) {
            displayToast("请打开GPS定位!")
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestGpsCode)
            return
        }

        // The manager and adapter are fetched lazily and cached. A null adapter means the device
        // has no Bluetooth, and the flow stops with a toast.
        if (bluetoothManager == null) {
            bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        }

        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager!!.adapter
            if (bluetoothAdapter == null) {
                ToastUtils.showShort("该设备不支持蓝牙打卡")
                return
            }
        }

        // If Bluetooth is off, the system enable prompt opens and onActivityResult resumes;
        // otherwise scanning starts at once.
        if (!isBluetoothEnabled(bluetoothAdapter!!)) {
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestEnableBluetoothCode)
        } else {
            // 蓝牙已开启，直接开始扫描
            startBleScan()
        }
    }

    /**
     * 处理扫描结果
     */
    private fun handleScanResult(device: BluetoothDevice?, scanRecord: ByteArray?, rssi: Int) {
        // Results without a device or a raw record are ignored; scanning keeps going.
        if (device == null || scanRecord == null) return

        val bleScanResult = BLEScanResult(device, scanRecord, rssi)
        val manufacturerData = parseManufacturerData(bleScanResult) ?: return

        // 解析数据
        val uuid = formatUuid(manufacturerData)
        // Matching ignores case, so an uppercase UUID from the server matches the formatted hex.
        // The first list entry that matches is used.
        val find = uuidList.find { it.uuid.equals(uuid, true) }
        if (find != null) {
            // On the first match the timer is cancelled and the scan stopped before the JSON is
            // built, so one tap yields at most one report to the page.
            countDownTimer.cancel()
            bluetoothLeScanner?.stopScan(scanCallback)
            dismissLoading()
            val map = HashMap<String, String>()
            val token = UserService.getInstance().currentUserToken
            // The JSON object carries token, the imUser id under "xiaohui", the server's copy of
            // the uuid, the OS, the brand and the model, and is passed to androidPunchCardInfo.
            map["token"] = token
            val userId: String = UserService.getInstance().currentUser.imUser
            map["xiaohui"] = userId
            map["uuid"] = find.uuid
            map["OS"] = "android"
            val deviceBrand = AndroidUtils.getDeviceBrand()
            map["Brand"] = deviceBrand
            val deviceModel: String = DeviceUtils.getModel()
            map["Model"] = deviceModel
            val mapString = Gson().toJson(map)
            sendPunchCardInfo(mapString)
        }
    }

    /**
     * 解析厂商数据
     */
    private fun parseManufacturerData(scanResult: zenmeto.cn.xiaohui.bluetoothpunchcard.scan.BLEScanResult): ByteArray? {
        // Records whose advertising data is exactly 30 bytes are rejected here, before the
        // manufacturer data is read.
        if (scanResult.advertisingData != null && scanResult.advertisingData.size == 30) {
            return null
        }

        val manufacturerData = scanResult.manufacturerSpecificData ?: return null
        if (manufacturerData.size() == 0) return null

        val size = manufacturerData.size()
        // Walks every manufacturer entry and returns the first payload that passes all checks.
        // Example: key 76, 23 bytes, bytes 0 and 1 equal to 2 and 21 gives that 23-byte array; any
        // other key or length is skipped.
        for (i in 0 until size) {
            val manufacturerId = manufacturerData.keyAt(i)
            val data = manufacturerData[manufacturerId]

            if (manufacturerId == MANUFACTURER_APPLE &&
                data != null &&
                data.size == MANUFACTURER_DATA_LENGTH &&
                data[0] == BEACON_PREFIX_1.toByte() &&
                data[1] == BEACON_PREFIX_2.toByte()
            ) {
                return data
            }
        }
        return null
    }

    /**
     * 格式化UUID
     */
    private fun formatUuid(manufacturerData: ByteArray): String {
        // Bytes 2 to 17 of the payload hold the 16 UUID bytes. The validated length of 23 keeps
        // this copy in bounds.
        val proximityUuid = ByteArray(16)
        System.arraycopy(manufacturerData, 2, proximityUuid, 0, 16)

        val hex = OKBLEDataUtils.BytesToHexString(proximityUuid)
        // Assuming two hex characters per byte, the 32 characters are split 8-4-4-4-12 into the
        // usual dashed UUID form. A shorter hex string would make substring throw.
        return hex.substring(0, 8) + "-" +
                hex.substring(8, 12) + "-" +
                hex.substring(12, 16) + "-" +
                hex.substring(16, 20) + "-" +
                hex.substring(20, 32)
    }

    /**
     * 获取Major值
     */
    private fun getMajor(manufacturerData: ByteArray): Int {
        // Bytes 18 and 19, the two bytes after the UUID, are combined by
        // OKBLEDataUtils.buildUint16.
        return OKBLEDataUtils.buildUint16(manufacturerData[18], manufacturerData[19])
    }

    /**
     * 获取Minor值
     */
    private fun getMinor(manufacturerData: ByteArray): Int {
        // Bytes 20 and 21 are combined the same way as in getMajor.
        return OKBLEDataUtils.buildUint16(manufacturerData[20], manufacturerData[21])
    }

    /**
     * 获取TxPower值
     */
    private fun getTxPower(manufacturerData: ByteArray): Int {
        // The last payload byte, index 22, is read as a signed value, so a byte such as 0xC5 gives
        // -59.
        return manufacturerData[22].toInt()
    }

    /**
     * 请求权限并扫描
     */
    @SuppressLint("MissingPermission")
    private fun requestPermissionsAndScan() {
        // When every needed permission is already held, the flow goes straight to the GPS and
        // Bluetooth checks. Otherwise onRequestPermissionsResult continues it after the system
        // dialog.
        val missingPermissions = getMissingPermissions()

        if (missingPermissions.isEmpty()) {
            checkBluetoothAndGps()
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(missingPermissions.toTypedArray(), requestPermissionCode)
        } else {
            checkBluetoothAndGps()
        }
    }

    /**
     * 发送打卡信息到H5
     */
    private fun sendPunchCardInfo(info: String) {
        // Below API 18 a javascript: URL is loaded and no result comes back. Otherwise
        // evaluateJavascript passes the page function's return value to onPunchCardResult. The
        // JSON is placed inside single quotes in the script.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.loadUrl("javascript:androidPunchCardInfo('$info')")
        } else {
            webView.evaluateJavascript("javascript:androidPunchCardInfo('$info')") {
                onPunchCardResult(it)
            }
        }
    }

    /**
     * Same two-path dispatch as sendPunchCardInfo, but it calls the page's androidUserInfo and
     * returns the result to onUserInfoResult.
     */
    private fun sendUserInfo(info: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.loadUrl("javascript:androidUserInfo('$info')")
        } else {
            webView.evaluateJavascript("javascript:androidUserInfo('$info')") {
                onUserInfoResult(it)
            }
        }
    }

    /**
     * Both branches re-enter checkBluetoothAndGps only while uuidList is non-empty. Because GPS is
     * checked before Bluetooth there, returning from one prompt can lead straight to the other or
     * to the scan.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestEnableBluetoothCode) {
            if (resultCode == Activity.RESULT_OK) {
                // bluetoothAdapter is non-null here because this request code is only used after
                // checkBluetoothAndGps has set the adapter.
                if (isBluetoothEnabled(bluetoothAdapter!!)) {
                    if (uuidList.isNotEmpty()) {
                        // 蓝牙已开启，检查GPS
                        checkBluetoothAndGps()
                    }
                } else {
                    // 蓝牙未开启，提示用户手动开启
                    showToast("无法打开蓝牙，请手动打开")
                }
            } else {
                showToast("请打开蓝牙设备")
            }
        }
        // The GPS settings screen returns no useful result code, so the provider state is read
        // again instead.
        if (requestCode == requestGpsCode) {
            if (!GPSPermissionUtils.isOPen(this)) {
                ToastUtils.showShort("GPS 未开启，无法进行蓝牙打卡")
                return
            }
            if (uuidList.isNotEmpty()) {
                // GPS已开启，检查蓝牙
                checkBluetoothAndGps()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == requestPermissionCode) {
            // An empty grantResults array, as when the request is interrupted, counts as not
            // granted.
            val allGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

            if (allGranted) {
                if (uuidList.isNotEmpty()) {
                    checkBluetoothAndGps()
                } else {
                    ToastUtils.showShort("该设备不支持蓝牙打卡")
                }
            } else {
                ToastUtils.showShort("请打卡蓝牙和GPS定位！")
            }
        }
    }



    /**
     * Called by the MVP base class; the presenter gets this view and reports back through the two
     * getBluetoothUuidList callbacks.
     */
    override fun initPresenter(): BluetoothPunchCardProtocol.Presenter {
        return BluetoothPunchCardPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bluetooth_punch_card
    }

    override fun initData() {


    }

    /**
     * The back icon behaves like the system back key.
     */
    private fun initListener() {
        backImageView.setOnClickListener(::onBackClicked)
    }

    private fun readIntentExtras() {
        startUrl = intent.getStringExtra("url")
        hostName = intent.getStringExtra("host")
    }

    private fun bindViews() {
        webView = findViewById(R.id.wvBluetoothPunchCard)
        backImageView = findViewById(R.id.id_iv_back)
        progressBar = findViewById(R.id.progressBar)
    }

    private fun onBackClicked(v: View) {
        this.onBackPressed()
    }


    /**
     * 清理资源
     */
    override fun onDestroy() {
        // After the base teardown, the timer, the scan and the receiver are stopped so none of
        // them calls into the destroyed activity or WebView.
        super.onDestroy()

        // 停止扫描
        countDownTimer.cancel()
        try {
            bluetoothLeScanner?.stopScan(scanCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 注销广播接收器
        stateReceiver?.let { unregisterReceiver(it) }

        // 清理WebView
        webView.clearCache(true)
        // Destroyed last, after the cache is cleared, because the callbacks above may still refer
        // to webView.
        webView.destroy()
    }


    inner class AndroidToJS {
        //H5调用android 无参
        @JavascriptInterface
        fun androidBlueToothPunchCard() {
            // The UUID list is checked on the main thread, so a page that calls before the
            // presenter answers gets a toast instead of a scan.
            webView.post {
                if (uuidList.isNotEmpty()) {
                    requestPermissionsAndScan()
                } else {
                    showToast("UUID列表为空，无法进行蓝牙打卡")
                }

            }
        }


        //H5调用android 无参
        @JavascriptInterface
        fun getUserInfo() {
            // With no token nothing is posted and the page gets no callback. Otherwise the token,
            // the imUser id and trueName are sent to androidUserInfo as JSON.
            if (TextUtils.isEmpty(UserService.getInstance().currentUserToken)) {
                return
            }
            webView.post {
                val map = HashMap<String, String>()
                val token = UserService.getInstance().currentUserToken
                map["token"] = token
                val userId: String = UserService.getInstance().currentUser.imUser
                map["xiaohui"] = userId
                val userName: String = UserService.getInstance().currentUser.trueName
                map["displayname"] = userName
                sendUserInfo(GsonUtil.gsonString(map))
            }
        }

    }

}
