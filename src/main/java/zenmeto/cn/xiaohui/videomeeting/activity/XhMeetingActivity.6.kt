package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.utils.Log
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsReaderView
import java.util.concurrent.ArrayBlockingQueue
import org.json.JSONObject
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.FileUtil
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingScreenInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingBottomBarShowBean
import zenmeto.cn.xiaohui.videomeeting.bean.MeterialType
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopGrantPrivilegeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.dialog.QrCodeShareDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.wdget.MeetingWebView
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout

open class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View {

    private var cameraOpened = false

    private lateinit var progressContainer: LinearLayout
    private lateinit var xhVideoPlayer: XHVideoMeetingVideoPlayer
    private lateinit var tbsReaderViewContainer: RelativeLayout
    private lateinit var zwv4Desktop: ZoomLayout
    private lateinit var imageView: ImageView
    private lateinit var button: Button
    private lateinit var iconImageView: ImageView
    private lateinit var actionImageView: ImageView

    private var webView: MeetingWebView? = null
    private var cameraView: View? = null
    private var qrCodeShareDialog: QrCodeShareDialog? = null
    private var statusBarHeight = 0

    private var openTbsReaderView = false
    private val bottomBarBeans = ArrayList<MeetingBottomBarShowBean>()


    /**
     * Items are appended to bottomBarBeans in the order shown, and this order is the order of the
     * bar. The list is not cleared here.
     */
    private fun buildBottomBar(showCamera: Boolean) {
        if (xhVideoPlayer.visibility == View.VISIBLE) {
            //主持人不显示跟随选项
            if (MeetingContext.instanceOrNull?.isHost == false) {
                bottomBarBeans.add(MeetingBottomBarShowBean(
                    if (MeetingContext.instanceOrNull?.isSpaceFileFollow == true) R.drawable.icon_meeting_cancel_follow else R.drawable.app_icon_tongzhi,
                    if (MeetingContext.instanceOrNull?.isSpaceFileFollow == true) R.string.meeting_vodeo_cancel_follow else R.string.meeting_video_follow))
            }
        }
        if (zwv4Desktop.visibility == View.VISIBLE) {
            val isCanEdit = webView?.isCanEdit == true
            bottomBarBeans.add(
                MeetingBottomBarShowBean(
                if (isCanEdit) R.drawable.icon_webview_unpoint else R.drawable.icon_webview_point,
                if (isCanEdit) R.string.meeting_operating_mode else R.string.meeting_touch_mode))
        }
        if(showCamera && getMyCameraView() != null){
            bottomBarBeans.add(MeetingBottomBarShowBean(R.drawable.nav_icon_zhsxt ,R.string.meeting_change_camera))

        }
        addMoreBottomBarItems()
        bottomBarBeans.add( if (ScreenUtils.isPortrait()) MeetingBottomBarShowBean(R.drawable.app_fot_icon_hp ,R.string.meeting_change_screen_land)
        else MeetingBottomBarShowBean(R.drawable.app_fot_icon_sp ,R.string.meeting_change_screen_portrait))
        bottomBarBeans.add(MeetingBottomBarShowBean(R.drawable.pmp_icon_sz, R.string.meeting_setting))

        // The whiteboard toggle is added only when the user is known to be host.
        if(MeetingContext.instanceOrNull?.isHost == true){
            bottomBarBeans.add(MeetingBottomBarShowBean(
                if (MeetingContext.instanceOrNull?.isWhiteboardOpen == true) R.drawable.app_whiteboard_blue else R.drawable.app_whiteboard_white,
                if (MeetingContext.instanceOrNull?.isWhiteboardOpen == true)  R.string.meeting_close_whiteboard else R.string.meeting_open_whiteboard))
        }
    }

    /**
     * Bounded to 20 events; offer fails and put blocks once it is full.
     */
    private var messageQueue = ArrayBlockingQueue<MessageEvent>(20)

    private fun onFloatWindowChanged(isCreated: Boolean, msg: String?) {
        LogUtils.i("xhmeeting", "已切换到浮窗模式...isCreated:$isCreated msg:$msg")
        // If the float window was not created and the activity is already destroyed, the float
        // window is closed. Otherwise only the missing permission is logged.
        if(!isCreated){
            if(isDestroyed){
                closeFloatWindow()
            } else {
                Log.w("xhmeeting","no alert window permission")
            }
        } else{
            MeetingContext.setFloatWindowShowing(true)
        }
    }


    /** 演示权限转让、收回 */
    private fun sendDesktopGrantPrivilege(desktopGrantPrivilegeEvent: DesktopGrantPrivilegeEvent) {
        val id = desktopGrantPrivilegeEvent.messageId
        val action = if (desktopGrantPrivilegeEvent.host) "grantHost" else "retrieveHost"
        val data = JSONConstructor.builder().put("xiaohui", desktopGrantPrivilegeEvent.from).build()
        val jsDexJsString = JSONConstructor.builder()
                .put("action", action)
                .put("id", id)
                .put("data", data)
                .build().toString()
        // The event is cached under its message id before the script runs, so it is already stored
        // when the page's reply for that id arrives.
        presenter.cacheDesktopGrantPrivilegeEvent(id,desktopGrantPrivilegeEvent)
        // JSONObject.quote turns the JSON text into an escaped JavaScript string literal, so
        // desktopGrantPrivilege receives a string and not an object literal.
        webView?.evaluateJavascript("javascript:desktopGrantPrivilege(${JSONObject.quote(jsDexJsString)})") {
            logJsResult(jsDexJsString, it)
        }
    }

    /**
     * 显示文档阅读面板
     */
    private fun showTbsReaderPanel() {
        goneAllMeterialPanelExcept(MeterialType.TBS_READER_VIEW_PANEL)
        if (tbsReaderViewContainer.visibility != View.VISIBLE) tbsReaderViewContainer.visibility = View.VISIBLE

    }

    private fun showTbsReaderContainer() {
        goneAllMeterialPanelExcept(MeterialType.TBS_READER_VIEW_PANEL)
        if (tbsReaderViewContainer.visibility != View.VISIBLE) tbsReaderViewContainer.visibility = View.VISIBLE
    }

    private fun layoutCameraView() {
        (cameraView?.layoutParams as? RelativeLayout.LayoutParams)?.leftMargin = ScreenUtils.getAppScreenWidth()-DensityUtils.dp2px(mContext, 12f)-(cameraView?.layoutParams as? RelativeLayout.LayoutParams)?.width!!
        (cameraView?.layoutParams as? RelativeLayout.LayoutParams)?.topMargin = if(ScreenUtils.isPortrait()) statusBarHeight+ DensityUtils.dp2px(mContext, 40f)  else DensityUtils.dp2px(mContext, 40f)
    }

    private var tbsReaderView: TbsReaderView? = null
    private var displayingSpaceFileInfo:DisplayingSpaceFileInfo? = null
    private fun openDocumentFile(filePath: String?, tempDir: String, fileName: String) {
        try {
            val bundle = Bundle()
            val ext = FileUtil.getFileSuffix(filePath)
            bundle.putString("filePath", filePath)
            bundle.putString("tempPath", tempDir)
            // 已打开过文档时先移除旧的阅读视图
            if(openTbsReaderView){
                tbsReaderView?.onStop()
                val parent = tbsReaderView?.parent
                if (tbsReaderView!= null && parent != null && parent is ViewGroup) {
                    (parent).removeView(tbsReaderView!!)
                }
                tbsReaderView = null
            }

            if(tbsReaderView == null){
                tbsReaderView = TbsReaderView(this) { i: Int, any: Any, any1: Any ->
                    logTbsCallback(i, any, any1)
                }
                tbsReaderViewContainer.addView(tbsReaderView,RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT))
            }

            // This is null only when tbsReaderView is null; returning here leaves the progress
            // container as it was.
            val isPre: Boolean? = tbsReaderView?.preOpen(ext, false)
            if (isPre == null) {
                return
            }
            progressContainer.visibility = View.GONE
            // openTbsReaderView is set even if openFile throws, so the next open still tears this
            // view down.
            if (isPre) {
                try {
                    tbsReaderView!!.openFile(bundle)
                } catch (ex: Throwable) {
                    LogUtils.e("xhmeeting", ex.toString())
                }
                openTbsReaderView = true
            } else {
                // If preOpen returns false, the user sees the error toast and the unknown-file
                // panel. The QbSdk check only decides which log line is written.
                val iContext = getIContext()
                showToast(R.string.meeting_open_file_error)
                showUnknownFilePanel(fileName)
                if (QbSdk.isSuportOpenFile(ext, 1)) {
                    MeetingLog.i("xhmeeting", iContext.getString(R.string.meeting_QbSdk_core_not_exist) + filePath)
                } else {
                    MeetingLog.i("xhmeeting", "QbSdk dont open unknown file:$filePath")
                }
            }
        } catch (e: Exception) {
            Log.e("--->", e.toString())
            showToast(R.string.meeting_open_file_error)
            showUnknownFilePanel(fileName)
        }
    }

    private fun showMessageNotice(it: MessageEvent, tvEventNotification: TextView) {
        // A duration of zero or less hides the notice instead of showing it.
        if (it.messageDuration <= 0) {
            tvEventNotification.visibility = View.GONE
            return
        }
        // Type 1 uses the system icon and label. Every other type uses the notification ones.
        if (it.messageType == 1) {
            tvEventNotification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_meeting_notice_system, 0, 0, 0)
        } else {
            tvEventNotification.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_tongzhi, 0, 0, 0)
        }
        // The fade and 50px slide-up over 500ms run only when the notice is hidden. A notice that
        // is already showing just has its text replaced.
        if (tvEventNotification.visibility != View.VISIBLE) {
            tvEventNotification.visibility = View.VISIBLE
            tvEventNotification.alpha = 0f
            tvEventNotification.translationY = 50F
            tvEventNotification.animate().alpha(1f).translationY(0F).setDuration(500).start()
        }

        tvEventNotification.text = getString(if (it.messageType == 1) R.string.meeting_system else R.string.meeting_notification, it.messageContent)


    }

    private fun closeCurrentDisplayMaterial(meterialTitle: String?) {
        if(MeetingContext.isInit()){
            // Only the host gets the close dialog. With no context or a null isHost, nothing
            // happens.
            if(MeetingContext.instanceOrNull?.isHost != null){
                if (MeetingContext.instanceOrNull?.isHost == true) {
                    AlertsDialog.newInstance(mContext, "关闭当前素材", "是否关闭当前素材\n \"${if (TextUtils.isEmpty(meterialTitle)) "" else meterialTitle}\"")
                        .setRightListener(object : AlertsDialog.CallbackListener {
                            override fun callback(alertsDialog: AlertsDialog) {
                                alertsDialog.dismiss()
                                var meterialId: String? = null
                                // The displayed material is read again at click time, because it
                                // may have changed while the dialog was open.
                                if (MeetingContext.instanceOrNull?.displayingMaterialInfo == null) return
                                when (MeetingContext.instanceOrNull?.displayingMaterialInfo) {
                                    is DisplayingLiveInfo -> meterialId = (MeetingContext.instanceOrNull?.displayingMaterialInfo as DisplayingLiveInfo).id
                                    is DisplayingDesktopInfo ->meterialId = (MeetingContext.instanceOrNull?.displayingMaterialInfo as DisplayingDesktopInfo).id
                                    is DisplayingSpaceFileInfo -> meterialId = (MeetingContext.instanceOrNull?.displayingMaterialInfo as DisplayingSpaceFileInfo).id
                                    is DisplayingScreenInfo -> meterialId = (MeetingContext.instanceOrNull?.displayingMaterialInfo as DisplayingScreenInfo).id
                                }
                                // A material of any type not listed above leaves the id null, so
                                // no request is sent.
                                if (meterialId == null) return
                                showLoading("")
                                // Loading is dismissed right away only when the service exists and
                                // the send returns a non-null result.
                                MeetingService.instance.getShareMaterialService()?.sendShareMaterialInactive(meterialId, CloseCurrentDisplayMaterialCallback(this@XhMeetingActivity))?.let {
                                    dismissLoading()
                                }
                            }
                        }).show()
                }
            }
        }
    }


    companion object {

        var isNeedReopen = false

        @JvmStatic
        fun goActivity(context: Context, loginRequest: LoginRequest) {
            // isNeedReopen is set before the activity starts.
            isNeedReopen = true
            val intent = Intent(context, XhMeetingActivity::class.java)
            intent.putExtra("login_request", loginRequest)

            // NEW_TASK is needed because the context may not be an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        private fun onQrShareCloseClick(activity: XhMeetingActivity, v: View?) {
            // A host closes the QR share through the presenter, while other users only dismiss the
            // dialog locally. In both cases showsDialog is cleared.
            if (true == MeetingContext.instanceOrNull?.isHost) {
                activity.presenter.openOrcloseShareQr(false)
            } else {
                activity.qrCodeShareDialog?.dismiss()
            }
            activity.qrCodeShareDialog?.showsDialog = false

        }

        private fun refreshDesktopPanel(activity: XhMeetingActivity) {
            activity.loadDesktopUrl()
        }

        private fun logJsResult(jsDexJsString: String, it: String) {
            LogUtils.v("xhmeeting","desktopGrantPrivilege(\""+jsDexJsString+"\") return :" + it)
        }


        private fun onMeetingDialogDismissed(activity:XhMeetingActivity, dialogInterface: DialogInterface) {
            // The meeting is destroyed before the service context is cleared.
            MeetingService.instance.destroyMeeting(activity.applicationContext)
            MeetingService.instance.clearContext()
        }

        private fun logTbsCallback(
            i: Int ,
            any: Any,
            o: Any
        ) {
            LogUtils.i("xhmeeting", "i=$i any=$any any1=$o")
        }
    }


}
