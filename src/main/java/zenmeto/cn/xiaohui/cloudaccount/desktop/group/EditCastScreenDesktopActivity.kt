/*
 * Lets a logged-in user edit one cast-screen desktop record, received in the "screen_cast" intent
 * extra, and save it. onCreate reads the record into ssh. initViews then fills the labels from it
 * and wires every editable label to onViewClicked, and initDatePicker prepares the date popup.
 * Each dialog or popup callback writes the chosen value straight into ssh and refreshes its label,
 * so ssh is the one shared state. Saving turns ssh into a parameter map and checks the time range
 * when status is 1. On success it returns the edited ssh to the caller under DESKTOP.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group

import com.lanvalor.xhcommonlib.callback.OnItemClickCommonListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.widget.BottomItemDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.desktop.CastScreenManageDesktopService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.DatePopWindowUtil
import zenmeto.cn.xiaohui.widget.DateFormatUtils

class EditCastScreenDesktopActivity : BaseNeedLoginBizActivity() {
    /**
     * Record being edited. The selection handlers change it in place, and the same object is put
     * into the result intent after a successful save.
     */
    var ssh: CastScreenDesktop? = null
    @JvmField
    var title: TextView? = null
    @JvmField
    var castScreenNumbering: TextView? = null
    @JvmField
    var castScreenTheme: TextView? = null
    @JvmField
    var castScreenStatus: TextView? = null
    @JvmField
    var castScreenType: TextView? = null
    @JvmField
    var castScreenCloud: TextView? = null
    @JvmField
    var castScreenCamear: TextView? = null
    @JvmField
    var castScreenMode: TextView? = null
    @JvmField
    var saveCastScreen: Button? = null
    @JvmField
    var llCastScreenStart: LinearLayout? = null
    @JvmField
    var llCastScreenEnd: LinearLayout? = null
    @JvmField
    var castScreenStartTime: TextView? = null
    @JvmField
    var castScreenEndTime: TextView? = null
    private lateinit var datePopWindowUtil: DatePopWindowUtil
    /**
     * Last values picked in the popup, passed back to it as the starting selection. They are null
     * until a pick is made on this screen, even when ssh already holds a time string.
     */
    private var startDateTime: DatePopWindowUtil.DateTimeBean? = null
    private var endDateTime: DatePopWindowUtil.DateTimeBean? = null
    /**
     * The same pattern formats picked times into ssh and parses them back for the start/end
     * comparison on save.
     */
    private val dataFormat = "yyyy-MM-dd HH:mm:ss"
    /**
     * Set by the click on a time label just before the popup opens, so the one shared listener in
     * onDateTimeSelected knows which field to fill.
     */
    private var dateTarget = 0 //0 start 1 end

    private fun initViews() {
        title = findViewById(R.id.title_txt)
        castScreenNumbering = findViewById(R.id.castScreenNumbering)
        castScreenTheme = findViewById(R.id.castScreenTheme)
        castScreenStatus = findViewById(R.id.castScreenStatus)
        castScreenType = findViewById(R.id.castScreenType)
        castScreenCloud = findViewById(R.id.castScreenCloud)
        castScreenCamear = findViewById(R.id.castScreenCamear)
        castScreenMode = findViewById(R.id.castScreenMode)
        saveCastScreen = findViewById(R.id.saveCastScreen)
        llCastScreenStart = findViewById(R.id.llCastScreenStart)
        llCastScreenEnd = findViewById(R.id.llCastScreenEnd)
        castScreenStartTime = findViewById(R.id.castScreenStartTime)
        castScreenEndTime = findViewById(R.id.castScreenEndTime)

        // Each of these views goes to onViewClicked, which dispatches on the view id.
        castScreenStatus?.setOnClickListener { onViewClicked(it) }
        castScreenType?.setOnClickListener { onViewClicked(it) }
        castScreenCloud?.setOnClickListener { onViewClicked(it) }
        castScreenCamear?.setOnClickListener { onViewClicked(it) }
        castScreenMode?.setOnClickListener { onViewClicked(it) }
        saveCastScreen?.setOnClickListener { onViewClicked(it) }
        castScreenStartTime?.setOnClickListener { onViewClicked(it) }
        castScreenEndTime?.setOnClickListener { onViewClicked(it) }

        // Back leaves without saving and sets no result.
        findViewById<View>(R.id.toolbar_back).setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                onBackPressed()
            }
        })

        castScreenNumbering?.text = ssh?.seq
        castScreenTheme?.text = ssh?.theme
        // Only status 1 shows the start/end rows and preloads their text. Other codes leave the
        // rows' visibility untouched.
        castScreenStatus?.text = when (ssh?.status) {
            //状态（0：永久有效，1：时间范围生效，2：失效）
            0 -> "永久有效"
            1 -> {
                llCastScreenStart?.visibility = View.VISIBLE
                llCastScreenEnd?.visibility = View.VISIBLE
                castScreenStartTime?.text = ssh?.availableStart ?: ""
                castScreenEndTime?.text = ssh?.availableEnd ?: ""
                "时间范围生效"
            }
            2 -> "失效"
            else -> ""
        }
        // Throws if pattern is null. A square pattern shows as its root twice, e.g. 9 gives side = 3
        // and "3*3"; 6 is not square (its root truncates to 2), so it is shown as "2*3" below.
        val side = Math.sqrt(ssh?.pattern?.toDouble()!!).toInt().toString()
        castScreenMode?.text = if (ssh?.pattern == 6) "2*3" else "$side*$side"
        // Any interactMode other than 0, null included, shows the interactive label.
        castScreenType?.text = if (ssh?.interactMode == 0) "仅展示使用" else "展示同时可互动"
        castScreenCloud?.text = "${ssh?.desktops?.size}个"
        // The camera row is always hidden on this screen.
        castScreenCamear?.visibility = View.GONE
    }

    private fun initDatePicker() {
        datePopWindowUtil = DatePopWindowUtil(this, supportFragmentManager, window.decorView, true)
        // Every pick arrives here. Which field it fills is decided by dateTarget at that moment.
        datePopWindowUtil.setDateSelectListener { dateTime -> onDateTimeSelected(dateTime) }
    }

    /**
     * Stores the pick both as the popup seed and as a formatted string in ssh. For example, a pick
     * for the end row updates endDateTime and ssh.availableEnd.
     */
    private fun onDateTimeSelected(dateTime: DatePopWindowUtil.DateTimeBean) {
        if (dateTarget == 0) {
            startDateTime = dateTime
            ssh?.availableStart = DateFormatUtils.long2Str(dateTime.time, dataFormat)
            castScreenStartTime?.text = ssh?.availableStart
        } else {
            endDateTime = dateTime
            ssh?.availableEnd = DateFormatUtils.long2Str(dateTime.time, dataFormat)
            castScreenEndTime?.text = ssh?.availableEnd
        }
    }

    /**
     * Dialog positions 0, 1 and 2 equal the status codes, so position is stored as is. Hiding the
     * rows leaves any stored times in ssh, and the save still sends them.
     */
    private fun onStatusSelected(content: String, position: Int) {
        ssh?.status = position
        if (position == 1) {
            llCastScreenStart?.visibility = View.VISIBLE
            llCastScreenEnd?.visibility = View.VISIBLE
        } else {
            llCastScreenStart?.visibility = View.GONE
            llCastScreenEnd?.visibility = View.GONE
        }
        castScreenStatus!!.text = content
    }

    /**
     * Maps the dialog index to a cell count: 0 -> 1, 1 -> 4, 2 -> 6, 3 -> 9, 4 -> 16. From index 3
     * the square uses position rather than position + 1, because index 2 is taken by the
     * non-square 2*3 entry.
     */
    private fun onModeSelected(content: String, position: Int) {
        if (position < 2) {
            ssh?.pattern = Math.pow((position + 1).toDouble(), 2.0).toInt()
        } else if (position == 2) {
            ssh?.pattern = 6
        } else {
            ssh?.pattern = Math.pow(position.toDouble(), 2.0).toInt()
        }
        castScreenMode!!.text = content
    }

    /**
     * Positions 0 and 1 match the interactMode codes read back in initViews.
     */
    private fun onInteractModeSelected(content: String, position: Int) {
        ssh?.interactMode = position
        castScreenType!!.text = content
    }

    /**
     * The error code is ignored. Only the message is shown, and the screen stays open.
     */
    private fun onSaveFailed(code: Int, s: String) {
        showToast(s)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_or_edit_cast_screen_desktop)
        // The cast throws if the extra is missing or of another type. ssh must be set before
        // initViews, which reads it.
        ssh = intent.getSerializableExtra("screen_cast") as CastScreenDesktop
        initViews()
        // datePopWindowUtil is lateinit, so the time labels must not be clicked before this runs.
        initDatePicker()
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.castScreenStatus -> {
                // List order sets the position passed to onStatusSelected.
                BottomItemDialog.newInstance(arrayListOf("永久有效", "时间范围生效", "失效"))
                        .run {
                            onItemClickCommonListener = OnItemClickCommonListener { content, position -> onStatusSelected(content, position) }
                            show(supportFragmentManager, "")
                        }
            }
            R.id.castScreenMode -> {
                // Entries must stay in this order, since onModeSelected derives pattern from the
                // index.
                BottomItemDialog.newInstance(arrayListOf("1*1", "2*2", "2*3", "3*3", "4*4"))
                        .run {
                            onItemClickCommonListener = OnItemClickCommonListener { content, position -> onModeSelected(content, position) }
                            show(supportFragmentManager, "")
                        }
            }
            R.id.castScreenType -> {
                BottomItemDialog.newInstance(arrayListOf("仅展示使用", "展示同时可互动"))
                        .run {
                            onItemClickCommonListener = OnItemClickCommonListener { content, position -> onInteractModeSelected(content, position) }
                            show(supportFragmentManager, "")
                        }
            }
            R.id.saveCastScreen -> {
                // The map is built before validation. Each !! throws if that field of ssh is null,
                // while missing times are sent as empty strings.
                val params = HashMap<String, Any>()
                params["id"] = ssh?.id!!
                params["seq"] = ssh?.seq!!
                params["theme"] = ssh?.theme!!
                params["pattern"] = ssh?.pattern!!
                params["InteractMode"] = ssh?.interactMode!!
                params["status"] = ssh?.status!!
                params["availableStart"] = ssh?.availableStart ?: ""
                params["availableEnd"] = ssh?.availableEnd ?: ""
                // Only desktop ids are sent. A null desktops list gives an empty list.
                val desktopIds = mutableListOf<Any>()
                ssh?.desktops?.forEach {
                    desktopIds.add(it.desktopId)
                }
                params["desktopIds"] = desktopIds
                // Time checks apply only to status 1. Equal start and end pass, for example both
                // at 10:00:00 on the same day.
                if (ssh != null && ssh?.status == 1) {
                    if (ssh?.availableStart == null) {
                        showToast("请选择开始时间")
                        return
                    }
                    if (ssh?.availableEnd == null) {
                        showToast("请选择结束时间")
                        return
                    }
                    if (DateFormatUtils.str2Long(ssh?.availableStart, dataFormat) > DateFormatUtils.str2Long(ssh?.availableEnd, dataFormat)) {
                        showToast("开始时间不能大于结束时间")
                        return
                    }
                }
                // If the service instance is null, nothing is sent and no message is shown.
                CastScreenManageDesktopService.instance
                        ?.saveCastScreen(params, object : CastScreenManageDesktopService.SaveListener {
                            // On success, ssh, which already holds every edit, goes back to the
                            // caller with RESULT_OK and the screen closes.
                            override fun callback(isClick: Boolean) {
                                val intent = Intent()
                                intent.putExtra(DESKTOP, ssh)
                                setResult(Activity.RESULT_OK, intent)
                                onBackPressed()
                            }
                        }) { code, s -> onSaveFailed(code, s) }
            }
            R.id.castScreenStartTime -> {
                dateTarget = 0
                // Reopens the popup at the previous pick for this row, or with no seed the first
                // time.
                datePopWindowUtil.showDateTimePopup(startDateTime)
            }
            R.id.castScreenEndTime -> {
                dateTarget = 1
                datePopWindowUtil.showDateTimePopup(endDateTime)
            }
        }
    }

    companion object {
        /**
         * Result extra key under which the edited record is returned.
         */
        const val DESKTOP = "desktop"
        const val OPEN_CLOUD_CODE = 272
    }
}
