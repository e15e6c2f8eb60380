/*
 * Shows an update prompt in a titled screen whose WebView loads an online help page with
 * JavaScript enabled. The activity is exposed to the page, so page script can call toUpdateApp to
 * open the about screen. Setup runs from onCreate, and the static helper launches the screen from
 * any activity. Setup also stores an HTML tip message through the IM chat data store, under the
 * robot title string.
 */
package zenmeto.cn.xiaohui.scan.newscan

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import kotlin.jvm.JvmStatic

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseTitleActivity
import zenmeto.cn.xiaohui.user.AboutActivity

class ScanUpdateActivity : BaseTitleActivity() {

    private val TAG = "ScanUpdateActivity"

    @SuppressLint("JavascriptInterface")
    private fun initData() {
        val mWebView = findViewById<WebView>(R.id.webView)
        val settings = mWebView.settings
        mWebView.webViewClient = WebViewClient()
        mWebView.webChromeClient = WebChromeClient()
        //设置WebView属性，能够执行Javascript脚本
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true//设置js可用
        // Registers this activity under the name xiaohui, so page script can reach only its
        // methods that carry @JavascriptInterface.
        mWebView.addJavascriptInterface(this, "xiaohui")
        mWebView.loadUrl("https://app.vendor.example/html/help/updateTip.html")//加载在线html页面
        IMChatDataDao.getInstance().saveScanUpdateAppTip("<p style=\"font-size: 36px; color: #000000;\"><img  src=\"file:///android_asset/function_wift_conference.png\" height=\"76\" width=\"76\"/ align=\"baseline\">  断网提醒</p>\n" +
            "<div></div><div style=\"font-size: 14px; color: ##333333\">当前网络已断开，请检查网络设置</div><span>\u00a0•</span><font color= '#4178ff'>我知道了</font>", this@ScanUpdateActivity.getString(R.string.user_im_robot_title))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_update)
        setContentView(initContentView(getString(R.string.scan_update_app_title), R.layout.activity_scan_update))
        setViewTopRoundWhite()
        // Must run after the content view is set, because findViewById looks up R.id.webView in
        // that content.
        initData()
    }

    /**
     * Reached from page script through the xiaohui bridge, not from Android code.
     */
    @JavascriptInterface
    fun toUpdateApp() {
        LogUtils.i(TAG, "toUpdateApp: ")
        startActivity(Intent(this@ScanUpdateActivity, AboutActivity::class.java))
    }

    companion object {

        /**
         * JvmStatic lets Java callers write ScanUpdateActivity.toActivity(activity) without going
         * through the companion.
         */
        @JvmStatic
        fun toActivity(activity: Activity) {
            val intent = Intent(activity, ScanUpdateActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
