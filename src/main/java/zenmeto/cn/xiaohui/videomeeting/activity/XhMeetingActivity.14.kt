package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.github.chrisbanes.photoview.PhotoView
import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.tencent.smtt.sdk.TbsReaderView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderBigView
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeterialType
import zenmeto.cn.xiaohui.videomeeting.bean.event.DestroyFloatEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.LeaveOrEndMeetingSuccEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.NeedReconnectMeeting
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingProtocol
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.cn.xiaohui.videomeeting.wdget.DragRelativeLayout
import zenmeto.cn.xiaohui.videomeeting.wdget.XHVideoMeetingVideoPlayer
import zenmeto.cn.xiaohui.videomeeting.wdget.ZoomLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class XhMeetingActivity : BaseXhMvpActivity<XhMeetingProtocol.Presenter>(), XhMeetingProtocol.View{

    /**
     *内容显示 团队协作，文档，电子白板，桌面协作 视频播放器
     */
    private lateinit var flContainer:FrameLayout
    private lateinit var ivTopBar:ImageView
    /**
     * 拖动内容区
     */
    private lateinit var dragRlContent:DragRelativeLayout
    private var exitPending:Boolean=false
    /**
     * 麦克风发言状况
     */
    private lateinit var ivLoadingMic:ImageView
    /**
     * 摄像头打开状况
     */
    private lateinit var cameraLoadingImage:ImageView
    /**
     * 视频麦克风，摄像头，全网，聊天，浮窗按钮
     */
    private lateinit var iconContainer: ConstraintLayout

    private lateinit var ivSwitchCleanMode: ImageView

    private lateinit var showMoreMenuIcon :ImageView
    private lateinit var closeMeetingIcon:ImageView
    private lateinit var groupMeetingIcons: Group
    private lateinit var groupCleanMode: Group
    private lateinit var hostEmptyLayout:LinearLayout
    private lateinit var meetingInfoLayout: ConstraintLayout
    private lateinit var unknownMaterialLayout:ConstraintLayout
    private lateinit var tvPageIndicator:TextView
    private lateinit var iv4SpaceFile: PhotoView



    /**
     * 实时直播视频
     */
    private lateinit var flLiveContent: VideoRenderBigView
    private lateinit var videoPlayer: XHVideoMeetingVideoPlayer

    private lateinit var tbsReaderViewContainer: RelativeLayout

    private var tbsReaderView: TbsReaderView? = null
    //标记是否打开了文档
    private var openTbsReaderView = false
    //会议标题
    private lateinit var meetingTitleText:TextView
    private lateinit var meetingCreatorNameText:TextView
    private lateinit var meetingTimeText:TextView
    private lateinit var tvMeetingHostName:TextView
    private lateinit var tvFirstInfo:TextView
    private lateinit var tvSecondInfo:TextView
    private lateinit var speakingInfoText:TextView
    private lateinit var meetingRemarkText:TextView
    private lateinit var memberCountText:TextView
    private lateinit var floatImageView: ImageView
    private lateinit var ivChat: ImageView
    private lateinit var ivSwitchMaterial: ImageView
    private lateinit var clMeetingBottomBar: ConstraintLayout
    //进度
    private lateinit var progressContainer:LinearLayout
    private lateinit var downloadProgressBar:ProgressBar
    //视频聊天布局
    private var myCameraView: View?=null
    private lateinit var closeSameScreenText:TextView
    private lateinit var llSameScreen:LinearLayout
    private lateinit var ivFullscreenExit:ImageView

    private lateinit var zwv4Desktop:ZoomLayout
    private lateinit var whiteboardZoomLayout:ZoomLayout

    private var spanCount:Int?=null
    private var loginRequest:LoginRequest?=null

    private lateinit var loadingLayout:ConstraintLayout
    private lateinit var loadingImage:ImageView
    private lateinit var loadingInfoText: TextView

    private var  usbOrHeadPhone=false
    private lateinit var micSwitchImage: ImageView
    private lateinit var cameraSwitchImage: ImageView
    private lateinit var actionButton: Button

    override fun getMyCameraView(): ViewGroup? {
        // indexOfChild also returns -1 for a null view, so this yields null both when no camera
        // view exists and when it is not currently attached to dragRlContent.
        if(dragRlContent.indexOfChild(myCameraView)==-1) return null
        return  myCameraView?.findViewById(R.id.flMyCameraContent)
    }

    //是否需要打开文档布尔值
    fun getOpenTbsReaderView(): Boolean {
        return openTbsReaderView
    }

    fun getProgressListener(): GSYVideoProgressListener {
        return progressListener
    }

    fun getSpanCount(): Int? {
        return spanCount
    }

    fun getTbsReaderView(): TbsReaderView? {
        return tbsReaderView
    }

    override fun getWhiteboardTeamworkSuccess(whiteboardTeamwork: String) {
        val whiteboardJson = JSONObject()
        // The peer receives {"type":"teamWork","data":{...}}, with the parsed object nested under
        // "data".
        whiteboardJson.put("type", "teamWork")
        // The JSONObject constructor throws JSONException when the string is not a JSON object, so
        // nothing is sent for malformed input.
        val jsonObject = JSONObject(whiteboardTeamwork)
        whiteboardJson.putOpt("data", jsonObject)
        signalHandler(whiteboardJson.toString())
    }

    /**
     * 隐藏除指定类型外的所有素材面板
     */
    fun goneAllMeterialPanelExcept(meterialType:MeterialType){
        // Each check hides one panel unless it belongs to the given type, so exactly one panel
        // group is spared. A type that matches none of these checks hides every panel.
        if(meterialType!= MeterialType.EMPTY_MATERIAL) {
            hideMeetingInfoPanels()
        }
        if(meterialType!= MeterialType.KNOWN_FILE_PANEL) {
            hideUnknownMaterial()
        }
        if(meterialType!= MeterialType.WEBVIEW_PANEL) {
            hideDesktopView()
        }
        if(meterialType!= MeterialType.IMAGE_PANEL) {
            hideSpaceFileImage()
        }
        if(meterialType!== MeterialType.LIVE_PANEL) {
            hideLiveContent()
        }
        if(meterialType!== MeterialType.VIDEO_PAENL) {
            hideVideoPlayer()
        }
        if(meterialType!== MeterialType.TBS_READER_VIEW_PANEL) {
            hideTbsReaderView()
        }
        if(meterialType!== MeterialType.LIVE_SCREEN_SHARE) {
            llSameScreen.visibility= View.GONE
        }
    }

    override fun goneDesktopContent() {
        // The play URL is cleared before hiding, so the desktop view stops loading content while
        // it is gone.
        clearPlayUrl()
        zwv4Desktop.visibility= View.GONE
    }

    override fun goneFileContent() {
        hideSpaceFileImage()
        hideVideoPlayer()
        hideUnknownMaterial()
    }

    override fun goneLiveContent() {
        // The render's image is cleared and its resources released before it is hidden, so a later
        // live stream starts from an empty surface.
        flLiveContent.videoRender.clearImage()
        flLiveContent.videoRender.release()
        flLiveContent.videoRender.visibility= View.GONE
        flLiveContent.visibility= View.GONE
    }


    override fun goneScreenContent() {
        // Screen content is shown in the same desktop view, so hiding it is the same step.
        goneDesktopContent()
    }


    override fun handUpFailed(handUpStatus: Boolean) {
        val ctx=MeetingContext.getInstanceOrNull()
        // The hand-up flag is set back to the opposite of the status that failed. When no
        // MeetingContext exists, nothing changes.
        ctx?.isMyHandup=!handUpStatus
    }

    fun hideSwitchLoading() {
        // 延迟两秒后在主线程隐藏加载状态
        val disposable: Disposable = Observable.just(1).delay(2L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe { hideLoadingAnimation(this, it) }
        // Holding the subscription in compositeDisposable lets it be cancelled with the others, so
        // a pending hide can be dropped before it fires.
        compositeDisposable.add(disposable)
    }

    override fun initView() {
        super.initView()
        //初始化内容容器
        dragRlContent=findViewById(R.id.dragRlContent)
        iconContainer=findViewById(R.id.clIconView)
        ivLoadingMic=findViewById(R.id.ivLoadingMic)
        cameraLoadingImage=findViewById(R.id.ivLoadingCamera)

        zwv4Desktop=findViewById(R.id.zwv4Desktop)

        videoPlayer=findViewById(R.id.xhVideoPlayer)

        micSwitchImage=findViewById(R.id.ivSwitchMic)
        cameraSwitchImage=findViewById(R.id.ivSwitchCamera)
        actionButton=findViewById(R.id.btnOpenSwitchDialog)

        ivChat = findViewById(R.id.ivChat)

        floatImageView = findViewById(R.id.ivMeetingMembers)
        ivFullscreenExit = findViewById(R.id.ivToFloatWindow)

        ivSwitchCleanMode= findViewById(R.id.ivSwitchCleanMode)
        showMoreMenuIcon=findViewById(R.id.ivShowMoreMenu)
        closeMeetingIcon=findViewById(R.id.ivCloseMeeting)
        closeSameScreenText=findViewById(R.id.tvCloseSameScreen)
        groupMeetingIcons=findViewById(R.id.groupMeetingIcons)
        groupCleanMode=findViewById(R.id.groupCleanMode)

        ivTopBar=findViewById(R.id.ivTopBar)
        flLiveContent=findViewById(R.id.flLiveContent)
        hostEmptyLayout= findViewById(R.id.llHostEmpty)
        meetingInfoLayout= findViewById(R.id.llMeetingInfo)
        unknownMaterialLayout=findViewById(R.id.clUnknownMaterial)
        tvPageIndicator=findViewById(R.id.tvUnknownFileType)
        iv4SpaceFile= findViewById(R.id.iv4SpaceFile)
        tbsReaderViewContainer =findViewById(R.id.tbsReaderViewContainer)

        progressContainer=findViewById(R.id.progressContainer)
        downloadProgressBar=findViewById(R.id.downloadProgressBar)
        llSameScreen=findViewById(R.id.llSameScreen)
        whiteboardZoomLayout=findViewById(R.id.zlWhiteboard)
        loadingLayout=findViewById(R.id.clLoading)
        loadingImage=findViewById(R.id.ivLoading)
        loadingInfoText=findViewById(R.id.tvLoadingInfo)

        meetingCreatorNameText=findViewById(R.id.tvMeetingCreatorName)
        meetingRemarkText=findViewById(R.id.tvMeetingRemark)
        meetingTitleText=findViewById(R.id.tvMeetingTitleContent)
        tvMeetingHostName=findViewById(R.id.tvMeetingHostName)
        meetingTimeText=findViewById(R.id.tvMeetingTimeContent)
        tvFirstInfo=findViewById(R.id.tvFirstInfo)
        tvSecondInfo=findViewById(R.id.tvSecondInfo)
        speakingInfoText=findViewById(R.id.tvSpeakingInfo)
        memberCountText=findViewById(R.id.tvMemberCount)
        clMeetingBottomBar=findViewById(R.id.clMeetingBottomBar)

        ivSwitchMaterial=findViewById(R.id.ivSwitchMaterial)
        flContainer = findViewById(R.id.flContainer)
        //初始化本地视频里面得控件
        initMyCameraView()

    }

    override fun initData() {
        // A missing extra, or one of another type, makes the safe cast give null, which is handled
        // as invalid meeting info.
        val request=intent.getSerializableExtra("login_request")
        loginRequest=request as? LoginRequest
        if(loginRequest==null) {
            showToast(R.string.meeting_info_error)
            exitPending=false
            // The service is sent the "stopSelf" extra only when its notification status is on, so
            // no new service is started just to stop it.
            if(zenmeto.cn.xiaohui.videomeeting.base.service.MeetingService.getNotificationStatus(this)){
                val intent = Intent(this, zenmeto.cn.xiaohui.videomeeting.base.service.MeetingService::class.java)
                intent.putExtra("stopSelf",true)
                startService(intent)
            }
            // Returning right after finish keeps the web view, meeting setup and timers from
            // starting for a screen that is closing.
            finish()
            return
        }
        initDesktopWebView()

        // A meeting that is already initialised means this screen is reattaching to a running
        // meeting, for example from the float window. In that case the float window is destroyed
        // and the role, info, controls, material, views and chat are restored instead of joining
        // again.
        if(!MeetingService.getInstance().isInit()){
            // The non-null assertion cannot fail here because a null loginRequest returned above.
            presenter.initMeeting(this,loginRequest!!)
            //以上是初始化房间事件
        }else{
            DestroyFloatEvent().post()
            reloadRole()
            presenter.reloadMeetingInfoAndVideoView()
            updateControlWidgets()
            showDisplayingMaterial()
            restoreMeetingViews()

            recoverTempChatData()
        }
        startPeriodicTimer()

        subscribeRefreshClicks()
    }

    fun isUSBOrHeadPhone(): Boolean {
        return usbOrHeadPhone
    }

    override fun leaveFailed() {
        exitPending=false
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun leaveOrEndMeetingSucc(event:LeaveOrEndMeetingSuccEvent){
        LogUtils.i("xhmeeting", "leaveOrEndMeetingSucc...")
        // exitPending is cleared on every exit outcome, so a later exit request is not blocked.
        exitPending=false
        finish()
    }

    override fun leaveSuccess() {
        exitPending=false
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun needReconnectMeeting(needReconnectMeeting: NeedReconnectMeeting)= doRefreshMeeting(false)

}
