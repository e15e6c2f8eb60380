/*
 * Guides the user through scan login. It plays an animated image through Glide, sets the title,
 * and opens ScanActivity from a button. It also turns part of the layout's tv2 text into a link
 * that opens an in-app web view through ARouter. The container's corners are clipped to 12dp for
 * the current screen density.
 */
package zenmeto.cn.xiaohui.user

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.utils.DensityUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.scan.ScanActivity
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil
import zenmeto.cn.xiaohui.utils.GlideApp

@Route(path = "/me/scan_guide")
class ScanLoginHelperActivity : BaseNeedLoginBizActivity() {

    // Turns the text from the first "c" to the last "m" into a link without underline
    private fun setLinkContent(tvContent: TextView, content: String) {
        // Without LinkMovementMethod the TextView does not pass taps to a ClickableSpan, so the
        // link would not respond.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        val spannableString = Spannable.Factory.getInstance().newSpannable(content)
        // The range depends only on the text itself; for example, "a cxm b" gives firstIndex 2 and
        // endIndex 4 + 1 = 5, so the span covers "cxm".
        val firstIndex = content.indexOf("c")
        val endIndex = content.lastIndexOf("m") + "m".length
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The web view route receives the page address as its "url" string extra.
                ARouter.getInstance().build("/h5/webview")
                        .withString("url", "http://chat.example")
                        .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                // The super call applies the default link colour and underline, and the next line
                // removes only the underline.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // With INCLUSIVE_INCLUSIVE, text inserted at either edge of the range would also fall
        // inside the span.
        spannableString.setSpan(clickableSpan, firstIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        tvContent.text = spannableString
    }

    private fun onBackClick(view: View) {
        // Goes through the normal back handling rather than calling finish directly.
        onBackPressed()
    }

    private fun onOpenScanClick(view: View) {
        val intent = Intent(this, ScanActivity::class.java)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_login_helper)

        val llBack = findViewById<LinearLayout>(R.id.toolbar_back)
        llBack.setOnClickListener(View.OnClickListener { view -> onBackClick(view) })

        val imageView: ImageView = findViewById(R.id.ivGif);
        // Passing the view ties the image request to that view's lifecycle, and Glide can play an
        // animated drawable.
        GlideApp
                .with(imageView)
                .load(R.drawable.icon_scan_login_helper)
                .into(imageView);

        val textView: TextView = findViewById(R.id.conTitle)
        textView.setText("扫码登录");

        val tvOpenScan: TextView = findViewById(R.id.tvOpenScan);
        tvOpenScan.setOnClickListener{ view -> onOpenScanClick(view) }

        val tvContent: TextView = findViewById(R.id.tv2)
        // The link range is computed from whatever string the layout puts into tv2.
        val content = tvContent.text.toString()
        setLinkContent(tvContent, content)

        // dp2px converts 12dp to pixels, so the corner radius looks the same on every density.
        ClipViewCornerUtil.clipViewCornerByDp(findViewById<ConstraintLayout>(R.id.clScanLoginContainer), DensityUtils.dp2px(12f))
    }

}
