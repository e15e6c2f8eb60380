/*
 * Shows a help page that requires login, with a title, a back button and a rounded WebView that
 * renders a bundled HTML asset with JavaScript turned on. onCreate sets the layout, then initView
 * binds the views and configures the WebView, then initListener wires up the back button. initView
 * must run first because initListener reads the lateinit llBack.
 */
package zenmeto.cn.xiaohui.wallet

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import android.webkit.WebView

import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil
import zenmeto.cn.xiaohui.utils.clickWithTrigger

@Route(path = "/me/wallet/feedback_help")
class ChargeFeedbackHelpActivity : BaseNeedLoginBizActivity() {
    private lateinit var titleView: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var webHelp: WebView

    private fun initListener() {
        // Closes the help screen.
        llBack.clickWithTrigger {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        titleView = findViewById(R.id.tvTitle)
        llBack = findViewById(R.id.llBack)
        webHelp = findViewById(R.id.webHelp)
        titleView.text = Cxt.getStr(R.string.ndb_charge_feedback_help_title)
        // Rounds the WebView corners by 12dp, converted to pixels.
        ClipViewCornerUtil.clipViewCornerByDp(webHelp, DensityUtil.dp2px(12F))
        webHelp.settings.javaScriptEnabled = true
        val webSettings = webHelp.settings
        // A default WebViewClient keeps links loading inside this WebView instead of handing them
        // to a browser.
        webHelp.webViewClient = WebViewClient()
        webHelp.webChromeClient = WebChromeClient()
        // Together with loadWithOverviewMode, this lays the page out at its viewport width and
        // zooms it out to fit the screen.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webHelp.loadUrl("file:///android_asset/chage_feedback_web.html");

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_charge_feedback_help)
        initView()
        initListener()
    }
}
