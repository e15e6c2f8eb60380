/*
 * Shows a fixed-width popup with one peer's network and camera statistics in a meeting. bindData
 * is the full rebind: it sets the arrow pair and derives micEnabled, cameraEnabled and hasAnyTrack
 * from the info's track flags and permissions. It then refreshes the title, the network rows and
 * the connect time. updateNetInfo, updateRenderInfo and updateUploadInfo each patch one section
 * from later events and reuse the flags from the last bindData, so bindData should run first for a
 * source. netStatusColorMapper supplies the colours for the title status and the loss percentage.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.widget.GenericViewHolder

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionCameraEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionEvent

open class NetWorkStatusDetailPopupWindow(var context: Context) : PopupWindow() {

    val viewHolder = GenericViewHolder(context, R.layout.dialog_meeting_net_work_info)
    /**
     * Keys 1, 2 and 3 are status levels and 0 is the neutral colour; callers must pass status
     * codes within 0–3, because the lookups use !!.
     */
    var netStatusColorMapper = HashMap<Int, Int>()

    private lateinit var arrowDown: ImageView
    private lateinit var arrowRight: ImageView
    private lateinit var networkStatus: TextView
    private lateinit var networkUpLoad: TextView
    private lateinit var networkLostPercent: TextView
    private lateinit var networkCurrentLost: TextView
    private lateinit var networkTotalLost: TextView
    private lateinit var networkJitter: TextView
    private lateinit var cameraRatio: TextView
    private lateinit var cameraRate: TextView
    private lateinit var connectTime: TextView
    /**
     * Set in bindData; micEnabled only feeds hasAnyTrack, while cameraEnabled also picks the
     * frame-rate text in updateRenderInfo.
     */
    private var micEnabled = false
    private var cameraEnabled = false
    private var hasAnyTrack = false
    /**
     * Last value of isValid && hasAnyTrack; it decides between real figures and placeholders.
     */
    private var connectionValid = false

    init {
        contentView = viewHolder.rootView
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        width = DensityUtils.dp2px(256f)
        height = WindowManager.LayoutParams.WRAP_CONTENT
        // Focusable together with outside-touchable, so a tap outside the popup dismisses it.
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // 网络状态颜色：1 良好，2 一般，3 较差，0 无数据
        netStatusColorMapper[1] = Cxt.getColor(R.color.color_00db40)
        netStatusColorMapper[2] = Cxt.getColor(R.color.color_fccb00)
        netStatusColorMapper[3] = Cxt.getColor(R.color.color_fc465f)
        netStatusColorMapper[0] = Cxt.getColor(R.color.white)
        viewHolder.rootView.apply {
            arrowDown = findViewById(R.id.ivArrowDown)
            arrowRight = findViewById(R.id.ivArrowRight)
            networkStatus = findViewById(R.id.tvNetworkStatus)
            networkUpLoad = findViewById(R.id.tvnNetworkUpLoad)
            networkLostPercent = findViewById(R.id.tvnNetworkLostPercent)
            networkCurrentLost = findViewById(R.id.tvnNetworkCurrentLost)
            networkTotalLost = findViewById(R.id.tvnNetworkTotalLost)
            networkJitter = findViewById(R.id.tvnNetworkJitter)
            cameraRatio = findViewById(R.id.tvCameraRatio)
            cameraRate = findViewById(R.id.tvCameraRate)
            connectTime = findViewById(R.id.tvConnect)
        }
    }

    /**
     * all=true is the bindData path: placeholders show '--' upload and the camera rows are reset.
     * all=false comes from updateNetInfo, which shows '0 kbps' and leaves the camera rows as
     * updateRenderInfo set them.
     */
    private fun setNetStatus(event: MeetingConnectionEvent?, enabled: Boolean, all: Boolean = true) {
        val displayData = if (all) "--" else "0"
        if (enabled && event != null) {
            networkUpLoad!!.text = "${event.bytesSentStr} kbps"
            networkLostPercent!!.text = "${event.packetsLostPercentStr} %"
            networkLostPercent!!.setTextColor(netStatusColorMapper[event.netWorkStatus]!!)
            networkCurrentLost!!.text = "${event.packetsLostDiff} 个"
            networkTotalLost!!.text = "${event.packetsLostTotal} 个"
            networkJitter!!.text = "${event.jitterStr} ms"
        } else {
            networkUpLoad!!.text = "$displayData kbps"
            networkLostPercent!!.text = "-- %"
            networkLostPercent!!.setTextColor(netStatusColorMapper[0]!!)
            networkCurrentLost!!.text = "-- 个"
            networkTotalLost!!.text = "-- 个"
            networkJitter!!.text = "-- ms"
        }

        // Camera fields are cleared on a full rebind (all=true). They only get real values again when
        // updateRenderInfo runs.
        if (all) {
            cameraRatio.text = "--"
            cameraRate.text = "-- fps"
        }
    }

    /**
     * Status text stays '--' when disabled or for codes outside 1–3; when disabled, the neutral
     * colour is used whatever the code.
     */
    private fun updateStatusTitle(netStatus: Int, enabled: Boolean, titleName: String) {
        var status = "--"
        if (enabled) {
            when (netStatus) {
                1 -> status = Cxt.getStr(R.string.meeting_net_status_detail_good)
                2 -> status = Cxt.getStr(R.string.meeting_net_status_detail_normal)
                3 -> status = Cxt.getStr(R.string.meeting_net_status_detail_bad)
            }
        }

        val title = "${Cxt.getStr(R.string.meeting_net_status_detail_title, titleName)} [$status]"
        val builder = SpannableStringBuilder(title)
        val colorInt = if (enabled) {
            netStatusColorMapper[netStatus]!!
        } else {
            netStatusColorMapper[0]!!
        }
        builder.setSpan(ForegroundColorSpan(colorInt),
                title.length - " [$status]".length, title.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        networkStatus!!.text = builder
    }

    private fun updateConnectionInfo(info: LiveSwitcherInfo?) {
        val connectionEvent = info?.connectionEvent
        // A null info or event makes this false, so placeholders show; hasAnyTrack must already
        // hold bindData's value.
        connectionValid = connectionEvent?.isValid == true && hasAnyTrack
        // Null info falls back to a connecting label and status 0, which gives the neutral colour.
        val displayName = info?.nickName ?: "连接中"
        val netStatus = info?.netWorkStatus ?: 0
        updateStatusTitle(netStatus, connectionValid, displayName)
        setNetStatus(connectionEvent, connectionValid)
    }

    // 视图复用时，重新绑定一次数据，主要是来自LiveSwitcherInfo数据源中的
    fun bindData(info: LiveSwitcherInfo?, isFull: Boolean) {
        // 状态bar的双箭头的开合设置
        if (isFull) {
            arrowRight.visibility = View.INVISIBLE
            arrowDown.visibility = View.VISIBLE
        } else {
            arrowDown.visibility = View.INVISIBLE
            arrowRight.visibility = View.VISIBLE
        }
        // Mic counts only if its track flag is true and allowMic is 1; likewise camera. With
        // neither, every network figure shows placeholders even on a valid connection.
        micEnabled = info?.audioTrackFlag == true && info?.allowMic == 1
        cameraEnabled = info?.videoTrackFlag == true && info?.allowCamera == 1
        hasAnyTrack = micEnabled || cameraEnabled
        updateConnectionInfo(info)
        val connectionEvent = info?.connectionEvent
        // -1 marks a missing connect time, whether the event or its field is absent.
        val startTime = connectionEvent?.connectTime ?: -1L
        if (startTime != -1L) {
            connectTime.text = DateFormatUtil.format("yyyy-MM-dd HH:mm:ss", startTime)
        } else {
            connectTime.text = "--"
        }
    }

    // update Info
    fun updateNetInfo(data: MeetingConnectionEvent) {
        // Reuses hasAnyTrack from the last bindData; before any bindData it is false, so only
        // placeholders appear.
        connectionValid = data.isValid && hasAnyTrack
        updateStatusTitle(data.netWorkStatus, connectionValid, data.userNickName)
        setNetStatus(data, connectionValid, false)
    }

    fun updateRenderInfo(cameraEvent: MeetingConnectionCameraEvent) {
        // Resolution is written even when the camera is disabled; only the frame rate is forced to
        // 0.
        cameraRatio.text = "${cameraEvent.width} * ${cameraEvent.height}"
        if (cameraEnabled) {
            cameraRate.text = "${cameraEvent.frameRate} fps"
        } else {
            cameraRate.text = "0 fps"
        }
    }

    fun updateUploadInfo(data: MeetingConnectionEvent) {
        // A zero byte delta shows '0' instead of the formatted string; only the upload row
        // changes, and connectionValid is not consulted.
        val displayData = if (data.bytesSentDiff == 0L) "0" else data.bytesSentStr
        networkUpLoad.text = "$displayData kbps"
    }

}
