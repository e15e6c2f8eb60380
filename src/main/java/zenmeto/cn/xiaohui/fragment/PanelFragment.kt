/*
 * Shows a web page inside a fragment with its own toolbar, title and progress bar. newInstance
 * stores the URL in the arguments, then onCreateView inflates the layout and initView binds the
 * views, configures the WebView and its clients, adds token, companyName and chatServerId query
 * parameters, loads the result and decides toolbar visibility from that same URL. The page title
 * and load progress flow back from the chrome client into tvTitle and progressBar. Hosting code
 * can walk the page history through canGoBack and goBack.
 */
package zenmeto.cn.xiaohui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import zenmeto.cn.xiaohui.utils.XhAppUtils
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.AppUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.StringUtils

@Deprecated("已经过时了")
class PanelFragment : AbstractMainActivityFragment() {
    lateinit var progressBar: ProgressBar
    lateinit var tvTitle: TextView
    lateinit var rlBack: RelativeLayout
    lateinit var ivBack: ImageView
    lateinit var toolbar: Toolbar

    lateinit var vDummyStatusBar: View
    /**
     * Must be set before onCreateView to show as the initial title; onReceivedTitle later
     * overwrites the text with the page's own title.
     */
    var title: String? = null


    // Shows the toolbar unless the page URL carries need_toolbar=false
    private fun updateToolbarVisibility(view: View, url: String?) {
        // A null or empty URL leaves the toolbar and dummy status bar at their layout defaults.
        if (url.isNullOrEmpty()) return
        val uri = Uri.parse(url)
        // A missing parameter becomes "", so only the exact value "false" hides the toolbar;
        // need_toolbar=FALSE still shows it.
        val needToolbar = uri.getQueryParameter("need_toolbar") ?: ""

        if (needToolbar != "false") {
            toolbar.visibility = View.VISIBLE
            vDummyStatusBar.visibility = View.GONE
        } else {
            toolbar.visibility = View.GONE
            vDummyStatusBar.visibility = View.VISIBLE
            // With the toolbar hidden, the dummy view is sized to the status bar height to keep
            // that strip of space.
            val statusBarHeight = AppUtil.getStatusBarHeight(context)
            vDummyStatusBar.layoutParams.height = statusBarHeight
        }
    }

    lateinit var mWebView: WebView
    /**
     * Read from the arguments on first access only; missing arguments or key give "".
     */
    private val urlLazy = lazy {
        arguments?.getString(URL_KEY) ?: ""
    }
    val url by urlLazy

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(view: View) {
        val webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                LogUtils.v(TAG, "onPageFinished: webView?.canGoBack() ${webView?.canGoBack()}")
            }

            override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler, sslError: SslError?) {
                // Cancelling stops loading any page with a certificate error, without asking the
                // user.
                sslErrorHandler.cancel()
            }

            override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
                return super.shouldInterceptRequest(webView, url)
            }

            // Returning true on every call means the WebView never follows a link by itself: http
            // and https links are loaded again here with the headers from
            // XhAppUtils.getShopWebviewReferer, and any other scheme is handed to the system as an
            // ACTION_VIEW intent.
            override fun shouldOverrideUrlLoading(webView: WebView?, s: String?): Boolean {
                val url = s ?: ""
                try {
                    if (!url.startsWith("http://") && !(s ?: "").startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(s))
                        startActivity(intent)
                    } else {
                        webView?.loadUrl(url, XhAppUtils.getShopWebviewReferer())
                    }
                } catch (e: Exception) {
                }

                return true
            }

        }
        mWebView.webViewClient = webViewClient
        mWebView.settings.javaScriptEnabled = true
        val webSettings = mWebView.settings
        webSettings.apply {
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptEnabled = true
            setSupportZoom(true)
            builtInZoomControls = true
            setDisplayZoomControls(false)
            useWideViewPort = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            setLoadWithOverviewMode(true)
            domStorageEnabled = true
            // Adds ";xiaohui" to the default user agent so pages can check for this app.
            setUserAgent(userAgentString + ";xiaohui")
        }
        setupWebChromeClient()
    }

    private fun setupWebChromeClient() {
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress runs 0 to 100; the bar shows while loading and hides once it reaches
                // 100.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE//加载完网页进度条消失
                } else {
                    progressBar.visibility = View.VISIBLE//开始加载网页时显示进度条
                    progressBar.progress = newProgress//设置进度值
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                tvTitle.text = title
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView(view: View) {
        mWebView = view.findViewById(R.id.webview)
        progressBar = view.findViewById(R.id.progressBar)
        tvTitle = view.findViewById(R.id.tvTitle)
        rlBack = view.findViewById(R.id.rlBack)
        ivBack = view.findViewById<ImageView>(R.id.ivBack)
        toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        vDummyStatusBar = view.findViewById(R.id.vDummyStatusBar)

        // Shows the preset title, or nothing, until the page reports its own.
        tvTitle.text = title ?: ""
        rlBack.setOnClickListener { onBackClicked(it) }
        reloadPrimaryColor(view)
        setupWebView(view)
        val companyName = ChatServerService.getInstance()?.getCurrentChatServer()?.companyName ?: ""
        val token = UserService.getInstance()?.getCurrentUserToken() ?: ""
        // Falls back to -1 when there is no service or current server.
        val chatServerId: Long = ChatServerService.getInstance()?.getCurrentChatServerId() ?: -1
        // Each appendUri call adds one key=value pair, giving token, then companyName, then
        // chatServerId; missing token or company name leave an empty value, such as "token=".
        val currUrl = StringUtils.appendUri(url, "token=$token")
        val finalUrl = StringUtils.appendUri(StringUtils.appendUri(currUrl, "companyName=$companyName"), "chatServerId=$chatServerId")
        mWebView.loadUrl(finalUrl)
        // Reads finalUrl, so need_toolbar only takes effect if it was already in the URL given to
        // newInstance.
        updateToolbarVisibility(view, finalUrl)

    }

    /**
     * Does nothing when there is no page history; it never closes the fragment.
     */
    private fun onBackClicked(view: View) {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        }
    }

    /**
     * The views are lateinit, so calling this before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    fun canGoBack(): Boolean {
        return mWebView.canGoBack()
    }

    fun goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_panel, container, false)
        // All setup and the first load happen here, each time the view is created.
        initView(view)
        return view
    }

    companion object {
        private const val TAG = "PanelFragment"
        private const val URL_KEY = "KEY_URL"


        @JvmStatic
        fun newInstance(url: String): PanelFragment {
            val args = Bundle()
            args.putString(URL_KEY, url)
            val fragment = PanelFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
