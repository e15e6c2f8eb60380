/*
 * Shows a list panel that embeds a web page in a ChameleonWebView and sizes the view to fit it. A
 * full bind sets up JavaScript, a bridge named "mobile" and a WebViewClient, then loads a URL
 * built from the panel's text1 plus token and companyName parameters. One second after the page
 * finishes, the rendered height is measured and sent to childClickListener in a Bundle under
 * "height". A partial bind whose first payload is an Int applies that height and stores it in
 * factualHeight, which later full binds reuse. An H5_module_height property, in dp, overrides both
 * when it is numeric.
 */
package zenmeto.cn.xiaohui.chameleon.panels

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.DensityUtils

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.widget.ChameleonWebView
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.MultiAdapterModelWrapper

/**
 * Tag shared by every log call in this file.
 */
private const val LOG_TAG = "H5_WINDOW"

class H5WindowViewModel(pojo: PanelPojo, private val childClickListener: FastAdapterItemChildClickListener?) :
    MultiAdapterModelWrapper<PanelPojo, H5WindowViewModel, H5WindowViewModel.ViewHolder> (pojo){

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    companion object {
        const val TAG = "H5WindowViewModel"
    }
    // Height last reported for the web content; null or 0 means not measured yet
    private var factualHeight: Int ?= null
    override fun getLayoutRes(): Int {
        return R.layout.item_panel_h5_window
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_h5_window_id
    }

    /**
     * Nothing to derive from the pojo for this panel.
     */
    override fun transform() {

    }
    inner class ViewHolder(val view :View) : FastAdapter.ViewHolder<H5WindowViewModel>(view) {
        private val context = itemView.context
        private val webView = itemView.findViewById<ChameleonWebView>(R.id.webView)
        /**
         * Starts from text1, or an empty string when it is null, then appends token and
         * companyName through StringUtils.appendUri; a missing token still adds "token=" with an
         * empty value.
         */
        private fun buildUrl(item: H5WindowViewModel): String {
            val origin = item.pojo.text1 ?: ""
            val companyName = ChatServerService.getInstance().currentChatServer?.companyName ?: ""
            val token = UserService.getInstance().currentUserToken
            val withToken = StringUtils.appendUri(origin, "token=${token ?: ""}")
            return StringUtils.appendUri(withToken, "companyName=$companyName")
        }
        /**
         * Returns -1 when the property is absent or not an integer, for example "300" gives 300
         * and "abc" gives -1; callers treat -1 as no fixed height.
         */
        private fun getModuleHeight(item: H5WindowViewModel): Int {
            val moduleHeightStr = item.pojo.properties?.get("H5_module_height")
            return moduleHeightStr?.toIntOrNull() ?: -1
        }

        @SuppressLint("SetJavaScriptEnabled")
        private fun initView(item: H5WindowViewModel, adapterIndex: Int){
            val settings = webView.settings
            settings.javaScriptEnabled = true
            // Page scripts reach this as window.mobile; the callback only logs the height it
            // receives and does not resize the view.
            webView.addJavascriptInterface(MobileParamJsInterface(object : MobileParamJsInterfaceCallback {
                override fun onHeightReceived(height: Int) {
                    LogUtils.v(LOG_TAG, "getBodyHeight, height=$height , adapterPosition: $adapterPosition")
                }
            }),
                "mobile");
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Measure the rendered content after a delay and report it to the listener
                    Handler(Looper.getMainLooper()).postDelayed({
                        val contentHeight = view?.contentHeight ?: 0
                        val scale = view?.scale ?: 0f
                        val heightI = contentHeight * scale
                        LogUtils.v(LOG_TAG, "onFinished 调了 ~~~, content height: $contentHeight , scale: $scale, adapterIndex: $adapterIndex")
                        // adapterIndex is the position captured when initView ran, not when the
                        // page finished.
                        item.childClickListener?.onItemChildClick(this@H5WindowViewModel.getType(), adapterIndex, this@H5WindowViewModel, view!!, itemView, Bundle().apply {
                            putInt("height",  heightI.toInt())
                        })
                    }, 1000)
                }

                // Any certificate error cancels the load instead of continuing.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
                    handler.cancel()
                }

                // Returning false in both overloads lets the WebView follow every navigation
                // itself.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return false
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return false
                }
            }
            // Null and 0 both become WRAP_CONTENT so the first layout follows the content; any
            // other stored height is kept.
            if (factualHeight == null) {
                LogUtils.v(LOG_TAG, "init factualHeight")
                factualHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            } else if (factualHeight == 0) {
                LogUtils.v(LOG_TAG, "init factualHeight")
                factualHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            val layoutParams = webView.layoutParams
            // Changes the existing layout params in place rather than assigning new ones.
            layoutParams.height = factualHeight!!
            val url = buildUrl(item)
            LogUtils.v(LOG_TAG, "bindView url $url")
            webView.loadUrl(url)
        }

        @SuppressLint("SetJavaScriptEnabled")
        override fun bindView(item: H5WindowViewModel, payloads: MutableList<Any>) {
            LogUtils.v(LOG_TAG, "bindView position $position pojo ${item.getModel()}")
            // An empty payload list means a full bind, which reloads the page and then applies any
            // fixed module height over factualHeight.
            if (payloads.isEmpty()) {
                initView(item, adapterPosition)
                val moduleHeight = getModuleHeight(item)
                if (moduleHeight != -1) {
                    LogUtils.v(LOG_TAG, "bindView set moduleHeight $moduleHeight")
                    webView.layoutParams.height = DensityUtils.dp2px(moduleHeight)
                }
            } else {
                LogUtils.v(LOG_TAG, "有payload 1")
                val moduleHeight = getModuleHeight(item)
                if (moduleHeight != -1) {
                    webView.layoutParams.height = DensityUtils.dp2px(moduleHeight)
                } else  {
                    // Only an Int in the first payload is used; any other payload leaves the
                    // height unchanged.
                    val height = payloads.getOrNull(0) as? Int
                    if (height != null) {
                        LogUtils.v(LOG_TAG, "有payload 2, height: $height")
                        factualHeight = height
                        webView.layoutParams.height = height
                    }
                }
            }
        }

        /**
         * Nothing is released when the holder is unbound; the WebView keeps its page.
         */
        override fun unbindView(item: H5WindowViewModel) {

        }


        /**
         * Both bridge methods forward only the height to the same callback.
         */
        inner class MobileParamJsInterface(private val callback: MobileParamJsInterfaceCallback) {

            @JavascriptInterface
            fun getBodyHeight(height: Int) {
                callback.onHeightReceived(height)
            }

            @JavascriptInterface
            fun onGetWebContentHeight(type: String, height: Int) {
                callback.onHeightReceived(height)
            }
        }
    }
}
