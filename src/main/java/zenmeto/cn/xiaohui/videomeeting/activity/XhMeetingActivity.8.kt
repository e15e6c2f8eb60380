package zenmeto.cn.xiaohui.videomeeting.activity

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.ArrayBlockingQueue
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingPhoneLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingScreenInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingChatStatus
import zenmeto.cn.xiaohui.videomeeting.bean.MeterialType
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.wdget.MeetingWebView
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout

class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {

    companion object {

        private fun onLeaveMeetingConfirmed(
            activity: XhMeetingActivity,
            alertsDialog: AlertsDialog
        ) {
            LogUtils.v("xhmeeting", "setRightListener")
            //离开会议
            activity.presenter.leaveMeetingAndFinish()
        }

        private fun sendSignalToWhiteboard(s: String) {
            // 转义模板字符串中的特殊字符，避免信令内容被当作脚本执行
            val escaped = s.replace("\\", "\\\\").replace("`", "\\`").replace("\$", "\\\$")
            // On releases below this check the script runs through loadUrl with no result. Newer
            // releases use evaluateJavascript, whose result is only logged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                MeetingContext.commonWhiteboardWebView?.loadUrl(
                    "javascript:signalHandler(`$escaped`)"
                )
            } else {
                MeetingContext.commonWhiteboardWebView?.evaluateJavascript(
                    "javascript:signalHandler(`$escaped`)"
                ) { value -> onSignalHandlerResult(value) }
            }
        }

        private fun onLeaveWithCheckboxConfirmed(
            activity: XhMeetingActivity,
            dialog: AlertsDialog,
            isChecked: Boolean
        ) {
            LogUtils.v("xhmeeting", "setRightWithCheckboxListener")
            // Ticking the checkbox records that this prompt should not appear again, before the
            // meeting is left.
            if (isChecked) {
                MeetingService.instance.setNoMoreAlert()
            }
            //离开会议
            activity.presenter.leaveMeetingAndFinish()
        }

        private fun onSignalHandlerResult(value: String?) {
            LogUtils.d("xhmeeting", "signalHandler js call back$value")
        }
    }

    private var chatStatus: MeetingChatStatus? = null

    private lateinit var micSwitchImage: ImageView

    private var webView: MeetingWebView? = null


    private lateinit var zlWhiteboard: ZoomLayout
    private lateinit var zwv4Desktop: ZoomLayout
    private lateinit var llSameScreen: LinearLayout

    /**
     * The queue is bounded at 20 events.
     */
    private var messageQueue = ArrayBlockingQueue<MessageEvent>(20)

    /**
     * 切换到白板
     */
    private fun showWhiteboard(canEdit: Boolean) {
        pauseVideoIfPlaying()
        MeetingContext.commonWhiteboardWebView?.canEdit = true

        zlWhiteboard.isCanEdit = false
        zlWhiteboard.disableOnePointMove = true
        // When the whiteboard is already shown, only the edit flags above are reapplied. Returning
        // here skips reparenting and reloading the page.
        if (zlWhiteboard.visibility == View.VISIBLE) {
            return
        }
        zlWhiteboard.visibility = View.VISIBLE
        if (MeetingContext.commonWhiteboardWebView == null) {
            // The WebView is kept in MeetingContext and built on the application context, so it
            // holds no reference to this activity.
            MeetingContext.commonWhiteboardWebView = MeetingWebView(this.applicationContext)
        }
        MeetingContext.commonWhiteboardWebView?.canEdit = true
        val whiteboardWebView = MeetingContext.commonWhiteboardWebView
        if (whiteboardWebView != null) {
            setWebViewEditable(whiteboardWebView, canEdit)
            // A view can have only one parent, and addView throws if it is still attached
            // elsewhere. Every child of the old parent is removed, not just this view.
            val parent = whiteboardWebView.parent
            if (parent is ViewGroup) {
                parent.removeAllViews()
            }
        }
        MeetingContext.commonWhiteboardWebView?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        adjustWhiteboardMargins()
        zlWhiteboard.removeAllViews()
        zlWhiteboard.addView(MeetingContext.commonWhiteboardWebView)
        // The page is loaded only on the first open. After that the same WebView is reattached, so
        // its whiteboard state carries over.
        if (MeetingContext.instanceOrNull?.isWhiteboardOpen != true) {
            val webView = MeetingContext.commonWhiteboardWebView
            webView?.loadUrl("${MeetingService.instance.meetingOperationService?.meetingHost}/meeting-whiteboard")
        }
        MeetingContext.instanceOrNull?.isWhiteboardOpen = true
        updateWatermark()
    }

    /**
     * 设置编辑模式
     *
     * @param canEdit 是否可编辑
     * @param notify 是否提示
     */
    private fun setEditMode(canEdit: Boolean, notify: Boolean) {
        // This does nothing until MeetingContext is initialized.
        if (!MeetingContext.isInit) return
        zwv4Desktop.isCanEdit = canEdit
        webView?.canEdit = canEdit

        if (notify) {
            showToast(if (zwv4Desktop.isCanEdit) "您已切换到操作模式！" else "您已切换到查看模式！")
        }
    }

    /**
     * 根据其类型，在合适的地方展示出给定的素材。
     */
    private fun displayMaterial(desktop: Serializable) {
        // If there is no MeetingContext instance, these updates do nothing, but the switch below
        // still runs.
        if (MeetingContext.instanceOrNull?.displayingDesktopInfoList == null)
            MeetingContext.instanceOrNull?.displayingDesktopInfoList = ArrayList()
        MeetingContext.instanceOrNull?.displayingMaterialInfo = desktop

        updateWatermark()

        // Material types not listed here are only recorded and watermarked; no panel changes.
        when (desktop) {
            is DisplayingLiveInfo -> {
                showSwitchLoading("正在切换到直播：\"${desktop.trueName}\"")
                displayLiveWindow(desktop)
            }
            is DisplayingDesktopInfo -> {
                prepareDisplaySwitch(desktop)
                showSwitchLoading("正在切换到桌面：\"${desktop.naturalName}\"")
                displayDesktopInMainWindow(desktop)
            }
            is DisplayingSpaceFileInfo -> {
                prepareDisplaySwitch(desktop)
                showSwitchLoading("正在切换到智慧空间文件：\"${desktop.title}\"")
                displayFileInMainWindow(desktop)
            }
            is DisplayingScreenInfo -> {
                showSwitchLoading("正在切换到投屏：\"${desktop.title}\"")
                displayScreenInMainWindow(desktop)
            }
            is DisplayingPhoneLiveInfo -> {
                //投屏时如果是主持人，只显示同屏布局
                if (MeetingContext.instanceOrNull?.isHost == true) {
                    goneAllMeterialPanelExcept(MeterialType.LIVE_SCREEN_SHARE)
                    llSameScreen.visibility = View.VISIBLE
                } else {
                    showSwitchLoading("正在切换到投屏：\"${desktop.title}\"")
                    if (desktop.type == 6) {
                        displayPhoneLiveInMainWindow(desktop)
                    } else if (desktop.type == 98) {
                        displayLiveWindow(desktop.from, desktop.type)
                    }
                }
            }
        }
    }

}
