/*
 * Shows a list item with a map page in a WebView and, if enabled, rows of company contact details,
 * all set from the panel's properties map. Each model reads its properties once when it is built.
 * Missing text becomes an empty string, and a missing or unparsable coordinate becomes null. Each
 * bind applies the background margins and paddings, sizes the map container, sets a WebViewClient,
 * reloads a local map page and shows or hides the detail rows. bindView resumes the WebView and
 * unbindView pauses it, so the two calls must stay paired.
 */
package zenmeto.cn.xiaohui.adapter

import android.graphics.Bitmap
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.utils.TopActivityUtils
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.WebViewUtil
import zenmeto.cn.xiaohui.view.CustomMapViewContainer
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.ChameleonCommonConfigBgView
import zenmeto.com.slot.MultiAdapterModelWrapper
import zenmeto.com.utils.ChameleonViewUtils
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import unnamed.dp2px

class MapModuleViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, MapModuleViewModel, MapModuleViewModel.ViewHolder>(pojo) {

    companion object {
        const val TAG = "MapModuleViewModel"
    }

    /**
     * The height is in dp and bindView converts it to pixels. It is 200 when the key is absent.
     */
    private val itemHeight = pojo.properties?.getIgnoreKeyCase("common_module_item_height")?.toFloat()?:200f

    /**
     * Absent keys give empty strings, so bindView can test these fields with isNotBlank and needs
     * no null checks.
     */
    private val city = pojo.properties?.getIgnoreKeyCase("map_module_city").orEmpty()
    private val address = pojo.properties?.getIgnoreKeyCase("map_module_address").orEmpty()
    private val companyName = pojo.properties?.getIgnoreKeyCase("map_module_company_name").orEmpty()
    private val contactInfo = pojo.properties?.getIgnoreKeyCase("map_module_contact_info").orEmpty()
    private val phoneNumber = pojo.properties?.getIgnoreKeyCase("map_module_contact_phone_number").orEmpty()
    private val website = pojo.properties?.getIgnoreKeyCase("map_module_contact_website").orEmpty()
    private val companyDescription = pojo.properties?.getIgnoreKeyCase("map_module_company_description").orEmpty()

    /**
     * Only the exact value "1" turns the detail rows on. Any other value, or no value, hides all
     * of them.
     */
    private val showDetail = pojo.properties?.getIgnoreKeyCase("map_module_show_detail") == "1"
    /**
     * This is null when the key is missing or the value is not a number. Both coordinates must be
     * non-null before bindView installs the client that centers the map.
     */
    val longitude = pojo.properties?.getIgnoreKeyCase("map_module_longitude")?.toDoubleOrNull()
    val latitude = pojo.properties?.getIgnoreKeyCase("map_module_latitude")?.toDoubleOrNull()

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun getLayoutRes(): Int = R.layout.item_map_module

    /**
     * FastAdapter uses this id to tell this item's view type apart from the other panel types in
     * the same list.
     */
    override fun getType(): Int = R.id.fastadapter_panel_map_module_id

    override fun transform() {

    }

    /**
     * The child views are looked up once per holder. They are reused every time a new item is
     * bound to it.
     */
    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<MapModuleViewModel>(view) {

        private val context = view.context
        private val mapViewContainer = view.findViewById<CustomMapViewContainer>(R.id.llContainer)
        val mapView = view.findViewById<WebView>(R.id.aMapView)
        private val addressLayout = view.findViewById<ConstraintLayout>(R.id.clAddress)
        private val companyNameLayout = view.findViewById<ConstraintLayout>(R.id.clCompanyName)
        private val contactInfoLayout = view.findViewById<ConstraintLayout>(R.id.clContactInfo)
        private val phoneNumberLayout = view.findViewById<ConstraintLayout>(R.id.clPhoneNumber)
        private val websiteLayout = view.findViewById<ConstraintLayout>(R.id.clWebsite)
        private val companyDescriptionLayout = view.findViewById<ConstraintLayout>(R.id.clCompanyDescription)
        private val addressText = view.findViewById<TextView>(R.id.tvAddress)
        private val companyNameText = view.findViewById<TextView>(R.id.tvCompanyName)
        private val contactInfoText = view.findViewById<TextView>(R.id.tvContactInfo)
        private val phoneNumberText = view.findViewById<TextView>(R.id.tvPhoneNumber)
        private val websiteText = view.findViewById<TextView>(R.id.tvWebsite)
        private val companyDescriptionText = view.findViewById<TextView>(R.id.tvCompanyDescription)
        private val commonBg = view.findViewById<ChameleonCommonConfigBgView>(R.id.vCommonBg)

        private val contentLayout = view.findViewById<LinearLayout>(R.id.llContent)

        init {
            // This runs once per holder, not once per bind. The callback only logs each finished
            // URL.
            WebViewUtil.init(mapView, null) { view, url ->
                LogUtils.i("", "URL:$url finished")
            }
        }

        override fun bindView(item: MapModuleViewModel, payloads: MutableList<Any>) {
            // region 背景相关
            commonBg.clearProperties()
            commonBg.updateProperties(item.pojo.properties)

            // Margins and paddings are added index by index. For example, margins [8,16,8,16] plus
            // paddings [4,4,4,4] give [12,20,12,20]. With no margins, the paddings are used alone.
            // With margins but no paddings, the margins are used unchanged.
            var summaryMargins = commonBg.bgConfigMargins
            val summaryPaddings = commonBg.bgConfigPaddings
            if (summaryMargins != null && summaryPaddings != null) {
                summaryMargins = summaryMargins.mapIndexed { index, i ->
                    i + summaryPaddings[index]
                }
            } else if (summaryMargins == null) {
                summaryMargins = summaryPaddings
            }
            // The order is top, left, bottom, right, and a missing entry counts as 0.
            val marginTop = summaryMargins?.getOrNull(0) ?: 0
            val marginLeft = summaryMargins?.getOrNull(1) ?: 0
            val marginBottom = summaryMargins?.getOrNull(2) ?: 0
            val marginRight = summaryMargins?.getOrNull(3) ?: 0
            // With no list, the layout params are not touched, so margins set by an earlier bind
            // on this holder remain.
            if (summaryMargins != null && summaryMargins.isNotEmpty()) {
                val lp = contentLayout.layoutParams as? ConstraintLayout.LayoutParams
                lp?.apply {
                    setMargins(
                        marginLeft,
                        marginTop,
                        marginRight,
                        marginBottom
                    )
                }
            }
            //endregion
            val itemWidth = DensityUtils.getDisplayWidth(context) - marginLeft - marginRight
            val itemHeight = item.itemHeight.dp2px(context)
            // The width is the display width minus the horizontal margins. For example, a 1080 px
            // display with left 20 and right 20 gives 1040 px.
            ChameleonViewUtils.setupViewWidthAndHeight(mapViewContainer, itemWidth, itemHeight)

            // This matches the onPause in unbindView.
            mapView.onResume()
            if (item.latitude != null && item.longitude != null) {
                // A new client is made on each bind so that it captures this item's coordinates.
                mapView.webViewClient = object: WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // %f gives six decimals, and the longitude comes before the latitude. For
                        // example, 116.4 and 39.9 become setMapCenter(116.400000, 39.900000, 14),
                        // where 14 is the zoom. Locale.US keeps the decimal separator a dot, so
                        // the JavaScript arguments stay valid in any device locale.
                        val setMapCenterScript = String.format(Locale.US, "javascript:setMapCenter(%f, %f, %d)", item.longitude, item.latitude, 14)
                        // The value the script returns is ignored.
                        mapView.evaluateJavascript(setMapCenterScript) { value: String -> }
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                    }

                    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                        super.onReceivedSslError(view, handler, error)
                    }


                }
            } else {
                // A plain client replaces any centering client left by an earlier item, so an item
                // without coordinates never gets another item's center.
                mapView.webViewClient = WebViewClient()
            }
            // The page is reloaded on every bind, and the centering runs again once each load
            // finishes.
            mapView.loadUrl("file:///android_asset/tianditu_map.html")

            //地址、公司、电话、网站等信息仅在 map_module_show_detail 为 1 时显示
            if (item.showDetail) {
                // Each row is shown only when its text is not blank.
                addressText.text = item.address
                addressLayout.visibility = if (item.address.isNotBlank()) View.VISIBLE else View.GONE
                companyNameText.text = item.companyName
                companyNameLayout.visibility = if (item.companyName.isNotBlank()) View.VISIBLE else View.GONE
                contactInfoText.text = item.contactInfo
                contactInfoLayout.visibility = if (item.contactInfo.isNotBlank()) View.VISIBLE else View.GONE
                phoneNumberText.text = item.phoneNumber
                phoneNumberLayout.visibility = if (item.phoneNumber.isNotBlank()) View.VISIBLE else View.GONE
                websiteText.text = item.website
                websiteLayout.visibility = if (item.website.isNotBlank()) View.VISIBLE else View.GONE
                companyDescriptionText.text = item.companyDescription
                companyDescriptionLayout.visibility = if (item.companyDescription.isNotBlank()) View.VISIBLE else View.GONE
                // The listener reads the bound item, so after a rebind it dials the current
                // number. The top activity is cast to BaseActivity to ask for the phone
                // permission.
                phoneNumberLayout.setOnClickListener {
                    if (item.phoneNumber.isNotEmpty()) {
                        (TopActivityUtils.getTopActivity() as BaseActivity).requestPhonePermission(item.phoneNumber)
                    }
                }
                websiteLayout.setOnClickListener {
                    if (item.website.isNotEmpty()) {
                        // The website link is turned into an in-app route and opened with the
                        // holder's context.
                        val routeUrl = RouteProxy.convertH5LinkToRoute(item.website)
                        RouteProxy.navigate(routeUrl, context)
                    }
                }
            } else {
                // Only visibility changes here, so the text and click listeners from an earlier
                // bind stay on the hidden rows.
                addressLayout.visibility = View.GONE
                companyNameLayout.visibility = View.GONE
                contactInfoLayout.visibility = View.GONE
                phoneNumberLayout.visibility = View.GONE
                websiteLayout.visibility = View.GONE
                companyDescriptionLayout.visibility = View.GONE
            }
        }

        /**
         * This pauses the WebView when the item is unbound. The next bindView resumes it.
         */
        override fun unbindView(item: MapModuleViewModel) {
            mapView.onPause()
            mapView.onPause()
        }
    }
}
