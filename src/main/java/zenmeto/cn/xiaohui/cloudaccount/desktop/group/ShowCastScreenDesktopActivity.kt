/*
 * Displays the details of one cast-screen desktop passed in through the intent, and lets the user
 * scan a QR code for it or edit it. onCreate reads the CastScreenDesktop and calls initViews,
 * which looks up the views, wires click listeners to onViewClicked and fills the text from that
 * object. The toolbar's more button opens a popup whose edit item starts the edit screen for a
 * result. onActivityResult swaps in the returned desktop and runs initViews again, so initViews
 * must leave every view in a state that depends only on the current desktop.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.JavaReflectionUtils
import zenmeto.cn.xiaohui.utils.ListUtils

class ShowCastScreenDesktopActivity : BaseNeedLoginBizActivity() {

    @JvmField var castScreenNumbering: TextView? = null
    @JvmField var castScreenTheme: TextView? = null
    @JvmField var castScreenStatus: TextView? = null
    @JvmField var castScreenType: TextView? = null
    @JvmField var castScreenCloud: TextView? = null
    @JvmField var castScreenCamear: TextView? = null
    @JvmField var castScreenMode: TextView? = null
    @JvmField var llCastScreenStart: LinearLayout? = null
    @JvmField var llCastScreenEnd: LinearLayout? = null
    @JvmField var toolbarMore: View? = null
    /**
     * The desktop being shown; it is replaced after a successful edit, and every view's content is
     * derived from it.
     */
    private var castScreenDesktop: CastScreenDesktop? = null

    private fun initViews() {
        toolbarMore = findViewById(R.id.toolbar_more)
        castScreenNumbering = findViewById(R.id.castScreenNumbering)
        castScreenTheme = findViewById(R.id.castScreenTheme)
        castScreenStatus = findViewById(R.id.castScreenStatus)
        castScreenType = findViewById(R.id.castScreenType)
        castScreenCloud = findViewById(R.id.castScreenCloud)
        castScreenCamear = findViewById(R.id.castScreenCamear)
        castScreenMode = findViewById(R.id.castScreenMode)
        llCastScreenStart = findViewById(R.id.llCastScreenStart)
        llCastScreenEnd = findViewById(R.id.llCastScreenEnd)

        findViewById<View>(R.id.login_btn).setOnClickListener(this::onViewClicked)
        findViewById<View>(R.id.toolbar_back).setOnClickListener(this::onViewClicked)
        toolbarMore?.setOnClickListener(this::onViewClicked)
        // The more menu is shown only when the desktop is marked editable; a null desktop or a
        // null flag hides it.
        toolbarMore?.visibility = if (castScreenDesktop?.isEditable == true) View.VISIBLE else View.GONE

        // Both time-range rows are hidden first and only the status 1 branch shows them again, so
        // a rerun after an edit clears rows left over from an earlier status.
        llCastScreenStart?.visibility = View.GONE
        llCastScreenEnd?.visibility = View.GONE

        castScreenNumbering?.text = castScreenDesktop?.seq
        castScreenTheme?.text = castScreenDesktop?.theme

        // 0: permanent, 1: valid within a time range, 2: expired
        castScreenStatus?.text = when (castScreenDesktop?.status) {
            0 -> "永久有效"
            1 -> {
                llCastScreenStart?.visibility = View.VISIBLE
                llCastScreenEnd?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.castScreenStartTime)
                        .text = castScreenDesktop?.availableStart.orEmpty()
                findViewById<TextView>(R.id.castScreenEndTime)
                        .text = castScreenDesktop?.availableEnd.orEmpty()
                "时间范围生效"
            }
            2 -> "失效"
            else -> ""
        }

        // Pattern is a tile count and must be non-null here; its square root gives the grid side,
        // so 9 becomes 3 and is shown as 3*3.
        val side = Math.sqrt(castScreenDesktop?.pattern?.toDouble()!!).toInt().toString()

        // 6 has no whole root (sqrt gives about 2.45, truncated to 2), so it is labelled 2*3
        // instead of 2*2.
        castScreenMode?.text = if (castScreenDesktop?.pattern == 6) {
            "2*3"
        } else {
            "$side*$side"
        }
        // Any interactMode other than 0, including null, gets the interactive label.
        castScreenType?.text = if (castScreenDesktop?.interactMode == 0) {
            "仅展示使用"
        } else {
            "展示同时可互动"
        }
        castScreenCloud?.text = "${castScreenDesktop?.desktops?.size}个"
        castScreenCamear?.visibility = View.GONE
    }

    private fun checkCameraAndScan() {
        // The scanner is started from the callback given to the inherited camera check rather than
        // directly.
        checkMeetingAndVideoCallCameraStatusBridge {
            startScanActivity(this)
        }
    }

    private fun startScanActivity(activity: ShowCastScreenDesktopActivity) {
        val intent = Intent(activity, ScanExplicitQrCodeActivity::class.java)
        // The scanner receives the accepted code types and an info map that ties the scan to this
        // desktop; a missing id is sent as an empty string.
        intent.putExtra("types", ListUtils.asArrayList("10", "41"))
        val map = HashMap<String, String>()
        map["business_type"] = "21"
        map["business_ref_id"] = activity.castScreenDesktop?.id.orEmpty()
        intent.putExtra("info", map)
        activity.startActivity(intent)
    }


    @SuppressLint("RestrictedApi")
    private fun forceOptionalIconsVisible(menu: Menu) {
        // Only MenuBuilder menus are changed; the direct call is followed by a reflective call to
        // the same method, and any exception from the reflective call is ignored.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
            try {
                JavaReflectionUtils.invoke(menu, "setOptionalIconsVisible",
                        arrayOf(Boolean::class.javaPrimitiveType!!), arrayOf<Any>(true))
            } catch (ignore: Exception) {
            }

        }
    }

    private fun showPopupMenu(view: View) {
        val menu = PopupMenu(mContext, view, Gravity.CENTER, 0, R.style.ToolbarMenuOffset)
        val menuStu = menu.menu
        // Icons are forced visible on the popup's menu before the items are inflated into it.
        forceOptionalIconsVisible(menuStu)
        menu.inflate(R.menu.cast_screen_manage_menu)
        menu.show()
        menu.setOnMenuItemClickListener { item -> onPopupMenuItemClick(this, menu, item) }
    }

    private fun onPopupMenuItemClick(activity: ShowCastScreenDesktopActivity,
                                     popupMenu: PopupMenu, item: MenuItem): Boolean {
        return when (item.itemId) {
            // Only the edit item acts: it passes the current desktop to the edit screen and waits
            // for a result under editRequestCode, while other items are still reported as handled.
            R.id.item_edit -> {
                val intent = Intent(activity, EditCastScreenDesktopActivity::class.java)
                intent.putExtra(INTENT_DESKTOP, activity.castScreenDesktop)
                activity.startActivityForResult(intent, editRequestCode)
                popupMenu.dismiss()
                true
            }
            else -> {
                true
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Anything other than an OK reply to the edit request is ignored; the updated desktop is
        // read from the desktop extra and the whole screen is rebuilt.
        if (resultCode == Activity.RESULT_OK && requestCode == editRequestCode) {
            castScreenDesktop = (data!!.getSerializableExtra("desktop")) as CastScreenDesktop
            initViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_show_cast_screen_desktop)
        // The caller must put a serializable CastScreenDesktop under INTENT_DESKTOP, because the
        // value is cast without a check.
        castScreenDesktop = (intent.getSerializableExtra(INTENT_DESKTOP)) as CastScreenDesktop
        initViews()
    }

    /**
     * Shared click handler for the back, scan (login_btn) and more buttons; other ids are ignored.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.toolbar_back -> onBackPressed()
            R.id.login_btn -> checkCameraAndScan()
            R.id.toolbar_more -> showPopupMenu(view)
            else -> {
            }
        }
    }

    companion object {
        /**
         * Extra key under which the desktop is passed to this screen and to the edit screen.
         */
        const val INTENT_DESKTOP = "screen_cast"
        private const val editRequestCode = 1
    }
}
