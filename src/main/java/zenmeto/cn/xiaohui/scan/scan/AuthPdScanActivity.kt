/*
 * Scans codes on behalf of a business named by the pid extra; without that extra the screen shows
 * a toast and closes. Login codes are turned into a login request that carries the pid. That
 * request goes to the login loading manager, and the scanner then finishes. Any other code goes to
 * the base scanner's handling.
 */
package zenmeto.cn.xiaohui.scan.scan

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import zenmeto.cn.xiaohui.scan.ScanActivity
import zenmeto.cn.xiaohui.scan.ScanLoginLoadingManager
import zenmeto.cn.xiaohui.scan.ScanResult
import zenmeto.cn.xiaohui.system.XiaohuiApp

class AuthPdScanActivity : ScanActivity() {
    lateinit var pId: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(intent != null && !TextUtils.isEmpty(intent.getStringExtra("pid"))) {
            pId = intent.getStringExtra("pid")!!;
        }else{
            showToast("参数异常")
            finish()
        }
    }

    override fun handleScanResult(result: ScanResult?, rawByte: String): Boolean {
        // With no connection the result is refused before it is read.
        if (!XiaohuiApp.getApp().isConnected()) {
            onNetworkUnavailable()
            return false
        }
        val scanParams = result!!.params
        val bussiness_sub_type = scanParams["T"]
        // Only sub-types 37 and 10 go to login here. For example, T=37 with k set adds key,
        // business_type 20, this pid and the sub-type 37 to the intent.
        if ("37" == bussiness_sub_type || "10" == bussiness_sub_type) { //登录条码，交给ScanLoginLoadingManager处理
            val k = scanParams["k"]
            if (TextUtils.isEmpty(k)) { //无k，条码异常
                showToast("二维码格式不正确")
                finish()
                return true
            }
            // The extras are added to this activity's own launch intent, which is then passed to
            // the manager.
            var intent = getIntent()
            intent.putExtra("key", scanParams["k"])
                .putExtra("business_type", "20")
                .putExtra("business_id", pId)
                .putExtra("business_sub_type", bussiness_sub_type)
            var scanLoginLoadingManager = ScanLoginLoadingManager()
            scanLoginLoadingManager.initData(this, intent)
            finish()
            return true
        }
        // Codes that are not login codes, and scans made without a T value, fall through to
        // ScanActivity.
        return super.handleScanResult(result, rawByte);
    }
}
