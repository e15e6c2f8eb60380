/*
 * Runs the small floating call window that stands in for the full-screen call screen while a call
 * goes on in the background. The EasyFloat callbacks show and invoke bind the window's views,
 * attach the shared friend render view held in AudioVideoCallContext, and register receivers for
 * cancel, busy, timeout, connectivity and phone-state broadcasts. As a JanusListener it reacts to
 * signalling statuses by switching between video and avatar display, updating the call timer, or
 * tearing the window down. Teardown goes through closePip, which unregisters receivers and
 * dismisses the window, and releaseResources, which also frees the render views and drops listener
 * references. Call state such as hasAccept, isAudioAccept and friendHasClosedCamera is read from
 * and written to AudioVideoCallContext rather than kept here.
 */
package zenmeto.cn.xiaohui.audiovideocall.widget

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.UtilsActivityLifecycleImpl

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext
import zenmeto.cn.xiaohui.audiovideocall.CallingUtils
import zenmeto.cn.xiaohui.audiovideocall.activity.AVCallVideoCallActivity
import zenmeto.cn.xiaohui.audiovideocall.activity.AbstractAVCallActivity
import zenmeto.cn.xiaohui.audiovideocall.activity.BaseActivity
import zenmeto.cn.xiaohui.audiovideocall.activity.CallStatus
import zenmeto.cn.xiaohui.audiovideocall.event.VideoCallCancelFloatWindowEvent
import zenmeto.cn.xiaohui.audiovideocall.receiver.SystemPhoneReceiver
import zenmeto.cn.xiaohui.janus.JanusListener
import zenmeto.cn.xiaohui.janus.JanusListener.StatusResult
import zenmeto.cn.xiaohui.janus.JanusRequest.CallAction
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.xhwebrtclib.common.view.VideoRenderView
import zenmeto.org.jitsi.meet.mysdk.AcceptListener
import zenmeto.org.jitsi.meet.mysdk.CallingRequest
import zenmeto.org.jitsi.meet.mysdk.CancelCallListener
import zenmeto.org.jitsi.meet.mysdk.CircleBitmapTarget
import zenmeto.org.jitsi.meet.mysdk.MediaPlayerRepository

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jitsi.meet.mysdk.R

/**
 * Construction registers this object with EventBus and hooks a resume callback for
 * AVCallVideoCallActivity; dismiss unregisters both, so an instance keeps receiving events and
 * resume callbacks until its window is dismissed.
 */
class XhAVCallFloatViewInitListener(
    var activity: BaseActivity?,
    isAudio: Boolean,
    cancelListener: CancelCallListener?,
    acceptListener: AcceptListener?
) :
    OnInvokeView, OnFloatCallbacks,
    JanusListener {

    var isAudio: Boolean
    var acceptListener: AcceptListener? = null
    var cancelListener: CancelCallListener? = null
    /**
     * Lazy, so the receiver is built on first registration, and the same instance is later passed
     * to unregisterReceiver in closePip.
     */
    private val systemPhoneReceiver by lazy { SystemPhoneReceiver(AudioVideoCallContext.janusRequest) }

    /**
     * These lateinit views are bound in invoke; closePip, releaseResources and the status handlers
     * read them, so calling those before the first invoke throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View
    private lateinit var liMaterialEmpty: LinearLayout
    private lateinit var flFloatWindow: FrameLayout
    private lateinit var llFloatVideoFloatParent: RelativeLayout
    private lateinit var tvTimeOrRejectButton: TextView

    private lateinit var tvFloatAudioFloat: TextView
    private lateinit var ivFloatAudioFloat: ImageView

    /**
     * Last elapsed time from a CALLING_TIME status; zero means none has arrived yet, and the
     * callbacks then pass null instead of zero.
     */
    private var callingTime: Long = 0
    /**
     * Guards invoke against running twice for one showing: set at the end of invoke and cleared by
     * hide and dismiss, so the next show binds everything again.
     */
    private var isInvoked = false

    companion object {
        const val TAG = "FloatWindowViewInitListener"
    }

    /**
     * Registered in initEvent with both LocalBroadcastManager and the application context; null
     * when no receiver is registered.
     */
    private var cancelOrRejectReceiver: FriendCancelOrRejectBroadcastReceiver? = null

    init {
        EventBus.getDefault().register(this)
        this.acceptListener = acceptListener
        this.isAudio = isAudio
        this.cancelListener = cancelListener
        // When the full call activity resumes, the floating window is no longer needed, so the
        // flag is cleared and closePip dismisses it while leaving isCallingNow untouched, so the
        // call itself continues.
        UtilsActivityLifecycleImpl.INSTANCE.registerTargetActivityResume(AVCallVideoCallActivity::class.java) {
            LogUtils.i(
                "AVCallFloatListener",
                "Main Call activity is back... close pip mode"
            )
            AudioVideoCallContext.isFloatWindowShowing = false

            closePip()
        }
    }

    /**
     * removeAllViews clears whatever the container held first, so repeated show callbacks do not
     * stack render views in it.
     */
    private fun addRenderViewToLayout() {
        liMaterialEmpty.removeAllViews()
        val instance = AudioVideoCallContext
        liMaterialEmpty.addView(instance.videoRenderViewFriend)
        LogUtils.i("FloatWindowViewInitListener", "add videoRenderView ${instance.videoRenderViewFriend}")
    }

    /**
     * Used when the call itself ends; closePip alone only removes the window and leaves
     * isCallingNow as it was.
     */
    private fun closePipAndClearCalling() {
        closePip()
        AudioVideoCallContext.isCallingNow = false
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * hence the catch; the field is nulled either way, so a second closePip skips this block.
     */
    private fun closePip() {
        if (cancelOrRejectReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(view.context).unregisterReceiver(cancelOrRejectReceiver!!)
                Cxt.get().unregisterReceiver(cancelOrRejectReceiver!!)
            } catch (e: IllegalArgumentException) {
                LogUtils.i("AVCallFloatListener", "closePip ex")
            }
            cancelOrRejectReceiver = null
        }

        MediaPlayerRepository.getInstance().stopPlay()
        EasyFloat.dismissAppFloat("AUDIO_CALL_PIP_FLOAT_WINDOW")
        // The flag keeps the phone receiver from being unregistered twice, which would throw.
        if (phoneReceiverRegistered) {
            phoneReceiverRegistered = false
            view.context.unregisterReceiver(systemPhoneReceiver)
        }
        // Clearing the click listeners stops a tap on a window being dismissed from reaching
        // bringBackToCall.
        flFloatWindow.setOnClickListener(null)
        llFloatVideoFloatParent.setOnClickListener(null)

    }

    /**
     * Walks the app's tasks and raises the first match, testing each task in order: taskInfo.id
     * equals the activity's taskId; on Q and above taskInfo.taskId equals it; on M and above the
     * top activity's string contains the simple name of AVCallVideoCallActivity. It returns after
     * the first move; if no task matches, nothing moves. activity must be non-null here.
     */
    private fun moveCallTaskToFront(context: Context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val list = am.appTasks
        for (appTask in list) {
            if (activity!!.taskId == appTask.taskInfo.id) {
                appTask.moveToFront()
                return
            }

            // The call task is matched by id, by taskId on Q and above, or by its top activity
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (activity!!.taskId == appTask.taskInfo.taskId) {
                    appTask.moveToFront()
                    return
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (appTask.taskInfo.topActivity.toString()
                        .contains(AVCallVideoCallActivity::class.java.simpleName)
                ) {
                    appTask.moveToFront()
                    return
                }
            }
        }
    }

    /**
     * With no call context instance there is no call to return to, so calling state is cleared and
     * the window closed; otherwise the call task is raised first and return2Activity then starts
     * the call activity from the application context.
     */
    private fun bringBackToCall() {
        val instance = AudioVideoCallContext
        if (instance.getInstanceOrNull() == null) {
            LogUtils.e("FloatWindowViewInitListener", "context is null")
            CallingRequest.active = false
            instance.getInstanceOrNull()?.reset()
            closePipAndClearCalling()
            instance.isFloatWindowShowing = false
        } else {
            LogUtils.i(
                "FloatWindowViewInitListener",
                "context is not null..bring back main activity...move task to front"
            )
            moveCallTaskToFront(activity!!)
            AVCallVideoCallActivity.return2Activity(BaseApplication.getBaseApp().applicationContext)
        }
    }

    /**
     * 释放视频资源的方法
     */
    private fun releaseResources() {
        // All steps share one try, so an exception in any step is logged and the remaining steps
        // are skipped, which can leave later fields such as the listeners still set.
        try {
            val instance = AudioVideoCallContext
            instance.getInstanceOrNull()?.reset()
            instance.getInstanceOrNull()?.clear()
            // 释放监听
            AbstractAVCallActivity.releaseListener()

            // 清除视频渲染视图
            liMaterialEmpty.removeAllViews()
            liMaterialEmpty.removeView(instance.videoRenderViewFriend)

            // 清除浮动窗口视图
            flFloatWindow.removeAllViews()

            // 释放视频渲染资源
            instance.videoRenderViewFriend?.release()
            // After release the view is detached from any parent still holding it and the shared
            // reference is cleared, so the next invoke creates a fresh VideoRenderView.
            if (instance.videoRenderViewFriend?.parent != null)
                (instance.videoRenderViewFriend?.parent as? ViewGroup)?.removeView(instance.videoRenderViewFriend)
            instance.videoRenderViewFriend = null

            // The self render view gets the same release, detach and clear sequence as the friend
            // view.
            instance.videoRenderViewSelf?.release()
            if (instance.videoRenderViewSelf?.parent != null)
                (instance.videoRenderViewSelf?.parent as? ViewGroup)?.removeView(instance.videoRenderViewSelf)
            instance.videoRenderViewSelf = null

            // 清除点击监听
            flFloatWindow.setOnClickListener(null)
            llFloatVideoFloatParent.setOnClickListener(null)

            // 重置listeners
            acceptListener = null
            activity = null
            cancelListener = null

        } catch (e: Exception) {
            LogUtils.e("FloatWindowViewInitListener", "Error releasing video resources", e)
        }
    }

    /**
     * This helper and the other visibility setters act on the shared friend render view and do
     * nothing when it is null.
     */
    private fun setAvatarBackgroundVisible(visible: Boolean) {
        val instance = AudioVideoCallContext
        LogUtils.i("FloatWindowViewInitListener", "videoRenderView:${instance.videoRenderViewFriend}---avatar background visibility:$visible")
        if (visible) {
            instance.videoRenderViewFriend?.avatarBackground?.visibility = View.VISIBLE
        } else {
            instance.videoRenderViewFriend?.avatarBackground?.visibility = View.GONE
        }
    }

    private fun setAvatarVisible(visible: Boolean) {
        val instance = AudioVideoCallContext
        LogUtils.i("FloatWindowViewInitListener", "videoRenderView:${instance.videoRenderViewFriend}---avatar visibility:$visible")
        if (visible) {
            instance.videoRenderViewFriend?.avatarImage?.visibility = View.VISIBLE
        } else {
            instance.videoRenderViewFriend?.avatarImage?.visibility = View.GONE
        }
    }

    /**
     * Two layouts alternate: flFloatWindow holds the video, llFloatVideoFloatParent holds the
     * audio or ringing panel. An accepted audio call shows the panel with the speaking icon and
     * PIP background; an accepted video call shows the video frame; an unaccepted call shows the
     * panel with a label that depends on whether this side is the host. INVISIBLE keeps the hidden
     * layout's space.
     */
    private fun refreshFloatViews() {
        val instance = AudioVideoCallContext
        if (instance.hasAccept) {
            if (instance.isAudioAccept) {
                flFloatWindow.visibility = View.INVISIBLE
                llFloatVideoFloatParent.visibility = View.VISIBLE
                ivFloatAudioFloat.setImageResource(R.drawable.icon_audio_folat_saying)
                llFloatVideoFloatParent.setBackgroundResource(R.drawable.icon_pip_call)
            } else {
                flFloatWindow.visibility = View.VISIBLE
                llFloatVideoFloatParent.visibility = View.INVISIBLE
            }
            // The timer text is cleared on accept; CALLING_TIME statuses fill it in afterwards.
            tvTimeOrRejectButton.setText("")
        } else {
            if (instance.callExtra != null && instance.callExtra!!.isHost) {
                tvFloatAudioFloat.setText("拨打中...")
            } else {
                tvFloatAudioFloat.setText("接听视频")
            }
            flFloatWindow.visibility = View.INVISIBLE
            llFloatVideoFloatParent.visibility = View.VISIBLE
        }
    }

    private fun setContentVisible(visible: Boolean) {
        val instance = AudioVideoCallContext
        LogUtils.i("FloatWindowViewInitListener", "videoRenderView:${instance.videoRenderViewFriend}---flContent visibility:$visible")
        instance.videoRenderViewFriend?.contentLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Decision table: an accepted video call with the friend's camera on shows video only; an
     * accepted audio call, an accepted video call with the camera off, or an unaccepted call hides
     * video and shows avatar and content. The avatar background is hidden in every case, and
     * refreshFloatViews then picks the outer layout.
     */
    private fun updateFloatUi() {
        val instance = AudioVideoCallContext
        if (instance.hasAccept) {
            if (instance.isAudioAccept) {
                setVideoVisible(false)
                setAvatarBackgroundVisible(false)
                setAvatarVisible(true)
                setContentVisible(true)
            } else {
                if (instance.friendHasClosedCamera) {
                    setVideoVisible(false)
                    setAvatarBackgroundVisible(false)
                    setAvatarVisible(true)
                    setContentVisible(true)
                } else {
                    setVideoVisible(true)
                    setAvatarBackgroundVisible(false)
                    setAvatarVisible(false)
                    setContentVisible(false)
                }
            }
        } else {
            setVideoVisible(false)
            setAvatarBackgroundVisible(false)
            setAvatarVisible(true)
            setContentVisible(true)
        }
        refreshFloatViews()
    }

    /**
     * requestLayout follows the toggle so the render view is measured again with its new
     * visibility.
     */
    private fun setVideoVisible(visible: Boolean) {
        val instance = AudioVideoCallContext
        LogUtils.i("FloatWindowViewInitListener", "videoRenderView:${instance.videoRenderViewFriend}---video visibility:$visible")
        if (visible) {
            instance.videoRenderViewFriend?.videoRender?.visibility = View.VISIBLE
        } else {
            instance.videoRenderViewFriend?.videoRender?.visibility = View.GONE
        }
        instance.videoRenderViewFriend?.videoRender?.requestLayout()
    }

    /**
     * Tracks the phone receiver registration for closePip; invoke resets it to false before
     * registering again.
     */
    private var phoneReceiverRegistered = false

    @SuppressLint("ServiceCast")
    private fun registerSystemPhoneReceiver() {
        // Outgoing-call and phone-state broadcasts are passed to SystemPhoneReceiver, which is
        // built with the janus request.
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL")
        intentFilter.addAction(Intent.ACTION_CALL)
        intentFilter.addAction("android.intent.action.PHONE_STATE")
        LogUtils.i("SystemPhoneReceiver", "register system phone receiver")
        Cxt.get().registerReceiver(systemPhoneReceiver, intentFilter)
        phoneReceiverRegistered = true
    }

    /**
     * EasyFloat dismiss callback: undoes the constructor's registrations, so a dismissed instance
     * gets no further EventBus events or activity-resume callbacks, and clears isInvoked.
     */
    override fun dismiss() {
        LogUtils.i("FloatWindowViewInitListener", "dismiss float window callback---isInvoked = false")
        isInvoked = false
        UtilsActivityLifecycleImpl.INSTANCE.unRegisterTargetActivityResume(AVCallVideoCallActivity::class.java)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hiding only clears isInvoked, so the next show runs invoke again and rebuilds the bindings.
     */
    override fun hide(view: View) {
        LogUtils.i("FloatWindowViewInitListener", "hide float window callback---isInvoked = false")
        isInvoked = false
    }

    /**
     * Any earlier receiver is unregistered before a new one is created, so only one instance stays
     * live. The two call actions, the timeout action and connectivity go to the local manager.
     */
    fun initEvent() {
        cancelOrRejectReceiver?.let {
            LocalBroadcastManager.getInstance(view.context).unregisterReceiver(it)
            Cxt.get().unregisterReceiver(it)
        }
        cancelOrRejectReceiver = FriendCancelOrRejectBroadcastReceiver()
        val filter = IntentFilter("zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling")
        filter.addAction("zenmeto.cn.xiaohui.JitsiMeetActivity.busy_calling")
        filter.addAction("CALLING_TIME_OUT")
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        LocalBroadcastManager.getInstance(view.context).registerReceiver(cancelOrRejectReceiver!!, filter)
        // The connectivity broadcast comes from the system, so it is registered with the context.
        Cxt.get().registerReceiver(cancelOrRejectReceiver!!, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    /**
     * view must be non-null. The order matters: views are bound first, then the render view is
     * prepared, click listeners and receivers are set, this object becomes the janus listener, and
     * updateFloatUi runs last because it reads the views bound above.
     */
    override fun invoke(view: View?) {
        if (isInvoked) {
            LogUtils.i(TAG, "invoke func should not be call while isInvoked is call last time..")
            return
        }
        LogUtils.i(TAG, "invoke func is call...")
        phoneReceiverRegistered = false
        this.view = view!!
        liMaterialEmpty = this.view.findViewById(R.id.liMaterialEmpty)
        tvFloatAudioFloat = this.view.findViewById(R.id.tv_float_audio_float)
        ivFloatAudioFloat = this.view.findViewById(R.id.iv_float_audio_float)

        val instance = AudioVideoCallContext
        if (instance.videoRenderViewFriend == null) {
            LogUtils.i(TAG, "show video pip mode...create video render view")
            instance.videoRenderViewFriend = VideoRenderView(this.view.context.applicationContext)
        }
        // A view that already has a parent cannot be added to another, so it is detached here;
        // addRenderViewToLayout adds it to this window later.
        if (instance.videoRenderViewFriend?.parent != null) {
            (instance.videoRenderViewFriend?.parent as ViewGroup).removeView(instance.videoRenderViewFriend)
            LogUtils.i(TAG, "remove video render view's parent...")
        }
        instance.videoRenderViewFriend?.changeSize(90, 180)
        // The avatar is sized to a 56dp square, converted to pixels by SizeUtils.dp2px.
        instance.videoRenderViewFriend?.avatarImage?.layoutParams?.width = SizeUtils.dp2px(56f)
        instance.videoRenderViewFriend?.avatarImage?.layoutParams?.height = SizeUtils.dp2px(56f)
        instance.videoRenderViewFriend?.avatarImage?.let {
            // Glide loads the target's avatar as a circle-cropped bitmap, with the default rounded
            // avatar as placeholder and as error image.
            Glide.with(it).asBitmap().load(instance.callExtra?.targetAvatar)
                .apply(RequestOptions().circleCrop().error(R.drawable.default_rounded_avator)
                    .placeholder(R.drawable.default_rounded_avator)).into(
                    CircleBitmapTarget(it)
                )
        }

        flFloatWindow = this.view.findViewById(R.id.flFloatWindow)
        // Both the video frame and the audio panel return to the full call screen when tapped.
        flFloatWindow.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View?) {
                bringBackToCall()
            }
        })
        llFloatVideoFloatParent = this.view.findViewById(R.id.ll_float_video_float_parent)
        llFloatVideoFloatParent.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View?) {
                bringBackToCall()
            }
        })
        tvTimeOrRejectButton = this.view.findViewById(R.id.tvAudioPip)
        initEvent()

        registerSystemPhoneReceiver()

        // Makes this object the janus listener on the call context so onStatusChange receives
        // signalling updates; with no context instance nothing is registered.
        refreshJanusListener()

        updateFloatUi()
        isInvoked = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onEvent(event: VideoCallCancelFloatWindowEvent) {

        // Turns the EventBus request into the same local cancel broadcast that
        // FriendCancelOrRejectBroadcastReceiver handles, keyed by the current call's key as
        // roomId, so this cancel path and the broadcast cancel share one handler.
        val intent = Intent("zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling")
        intent.putExtra("strFriendUserID", AudioVideoCallContext.senderId)
        intent.putExtra("roomId", AudioVideoCallContext.callExtra?.key)
        LocalBroadcastManager.getInstance(BaseApplication.context).sendBroadcast(intent)

    }

    /**
     * Inner class, so it can reach the listener's fields and teardown methods. For cancel and busy
     * it acts only when roomId equals the current call's key; a broadcast for another room is
     * ignored. It sends HANGUP if the call was accepted, otherwise CANCEL.
     */
    inner class FriendCancelOrRejectBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val instance = AudioVideoCallContext
            if (action != null && (("zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling"
                        == intent.action) || ("zenmeto.cn.xiaohui.JitsiMeetActivity.busy_calling"
                        == intent.action))
            ) {
                val roomId = intent.getStringExtra("roomId")
                if (instance.callExtra?.key == roomId) {
                    MediaPlayerRepository.getInstance().stopPlay()
                    instance.getInstanceOrNull()?.doCallAction(
                        if (instance.hasAccept) CallAction.HANGUP else CallAction.CANCEL
                    )
                    // callTime defaults to 0 when absent and is passed as null unless positive.
                    val callTime = intent.getLongExtra("callTime", 0)
                    cancelListener?.callback(true, if (callTime > 0) callTime else null, false)
                    instance.getInstanceOrNull()?.reset()
                    CallingRequest.active = false
                    closePipAndClearCalling()

                    releaseResources() // 调用释放资源的方法
                }
            } else if (intent.action != null && "CALLING_TIME_OUT" == intent.action) {
                // On timeout, CANCEL is sent only for an unaccepted call, but the callback always
                // reports the timeout through its third argument.
                if (!instance.hasAccept) {
                    MediaPlayerRepository.getInstance().stopPlay()
                    instance.getInstanceOrNull()?.doCallAction(CallAction.CANCEL)
                }
                cancelListener?.callback(false, null, true)
                instance.getInstanceOrNull()?.reset()
                CallingRequest.active = false
                closePipAndClearCalling()

                releaseResources() // 调用释放资源的方法
            } else if (intent.action != null && "android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
                // Acts only when the network is lost, and reports this listener's own callingTime
                // instead of an intent extra; unlike the other branches it does not call
                // releaseResources.
                if (!NetworkUtils.isConnected()) {
                    MediaPlayerRepository.getInstance().stopPlay()
                    instance.getInstanceOrNull()?.doCallAction(
                        if (instance.hasAccept) CallAction.HANGUP else CallAction.CANCEL
                    )
                    cancelListener?.callback(true, if (callingTime > 0) callingTime else null, false)
                    instance.getInstanceOrNull()?.reset()
                    CallingRequest.active = false
                    closePipAndClearCalling()
                }
            }
        }
    }

    /**
     * These OnFloatCallbacks methods have no work to do in this window.
     */
    override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {
    }

    override fun drag(view: View, event: MotionEvent) {
    }

    override fun dragEnd(view: View) {
    }

    override fun touchEvent(view: View, event: MotionEvent) {
    }

    fun refreshJanusListener() {
        AudioVideoCallContext.getInstanceOrNull()?.refreshJanusListener(this)
    }

    /**
     * Every status except the frequent CALLING_TIME is logged; all statuses are ignored while the
     * floating window is not showing.
     */
    override fun onStatusChange(result: StatusResult?, map: HashMap<*, *>?) {
        if (result !== StatusResult.CALLING_TIME) {
            LogUtils.i(TAG, "" + result?.toString())
        }
        val instance = AudioVideoCallContext
        if (!instance.isFloatWindowShowing) {
            return
        }
        // Only the caller side (isHost) handles ANSERED. An answerType of 0 marks the call as
        // audio; any other value or a missing key marks it as video, and the choice is also saved
        // under the calling key is_audio.
        if (instance.callExtra != null && instance.callExtra!!.isHost && StatusResult.ANSERED == result) {
            if (acceptListener != null) {
                acceptListener!!.callback()
            }
            if (map != null) {
                if (map["answerType"] == 0) {
                    instance.isAudioAccept = true
                    KeyValueDao.getDao("calling").save("is_audio", true)
                } else {
                    instance.isAudioAccept = false
                    KeyValueDao.getDao("calling").save("is_audio", false)
                }
            }
            instance.hasAccept = true
            MediaPlayerRepository.getInstance().stopPlay()
            if (map != null) {
                if (map["answerType"] == 0) {
                    instance.isAudioAccept = true
                    KeyValueDao.getDao("calling").save("is_audio", true)
                } else {
                    instance.isAudioAccept = false
                    KeyValueDao.getDao("calling").save("is_audio", false)
                }
            }

            updateFloatUi()
            refreshFloatViews()
        } else if (StatusResult.FINISHED == result) {
            // The toast and the callback happen only for an accepted call whose chat server
            // differs from the current one; in every FINISHED case the calling state is cleared
            // and the window closed.
            if (instance.callExtra?.chatServerId != ChatServerService.getInstance().currentChatServerId && instance.hasAccept) {
                Toast.makeText(view.context, CallStatus.getMessageByType(view.context, 6), Toast.LENGTH_LONG).show()
                if (cancelListener != null) {
                    cancelListener!!.callback(true, if (callingTime > 0) callingTime else null, false)
                }
            }

            CallingRequest.active = false
            closePipAndClearCalling()
            instance.isFloatWindowShowing = false

            releaseResources() // 调用释放资源的方法
        } else if (StatusResult.ERROR == result) {
            if (map != null) {
                // Error code 510 ends the call locally; any other code is only logged and the
                // window stays open.
                if (map["code"] == 510) {
                    CallingRequest.active = false
                    instance.getInstanceOrNull()?.reset()
                    closePipAndClearCalling()
                    instance.isFloatWindowShowing = false
                } else {

                    LogUtils.e(TAG, "signal error. error = $map")
                }
            }
        } else if (StatusResult.RECEIVED_STREAM == result) {
            updateFloatUi()
        } else if (StatusResult.OTHER_SIGNAL_POOL == result) {

            LogUtils.w(TAG, "friend signal pool!!!")
        } else if (StatusResult.CLOSED_STREAM == result) {

            LogUtils.w(TAG, "friend closed stream!!!")
        } else if (StatusResult.STREAM_STATE == result) {

            // Camera state does not matter for an accepted audio call.
            if (instance.isAudioAccept) {
                return
            }
            if (map != null) {
                val oldState: Boolean = instance.friendHasClosedCamera
                LogUtils.d(TAG, "stream state.oldState=$oldState")
                // A video_state of "true" means the friend's camera is on and "false" means it is
                // off; any other value leaves the state as it was, and the UI is refreshed only
                // when the state actually changed.
                if (map["video_state"] != null) {
                    if (TextUtils.equals("true", map["video_state"].toString())) {
                        instance.friendHasClosedCamera = false
                    } else if (TextUtils.equals("false", map["video_state"].toString())) {
                        instance.friendHasClosedCamera = true
                    }
                }
                LogUtils.d(TAG, "stream state.friendHasClosedCamera=${instance.friendHasClosedCamera}")
                if (oldState != instance.friendHasClosedCamera) {
                    updateFloatUi()
                }
            }
        } else if (StatusResult.FRIEND_OFFLINE == result) {
            // A friend going offline shows a no-signal toast and ends the call locally the same
            // way as error 510.
            if (view.context != null) {
                Toast.makeText(view.context, view.context.getString(R.string.call_status_type_no_signal), Toast.LENGTH_LONG).show()
                CallingRequest.active = false
                instance.getInstanceOrNull()?.reset()
                closePipAndClearCalling()
                instance.isFloatWindowShowing = false

            }
        } else {

            // The map value must be a Long or the cast throws ClassCastException. An audio call
            // shows the timer in the audio label, a video call in the tvAudioPip text.
            if (StatusResult.CALLING_TIME === result && map != null && map["callingTime"] != null) {
                callingTime = map["callingTime"] as Long
                if (instance.isAudioAccept) {
                    CallingUtils.setCallingTime(tvFloatAudioFloat, callingTime)
                } else {
                    CallingUtils.setCallingTime(tvTimeOrRejectButton, callingTime)
                }
            }
        }
    }

    /**
     * On a fresh showing, invoke binds everything first; in both branches the render view is then
     * reattached to this window.
     */
    override fun show(view: View) {
        LogUtils.i(TAG, "show float window callback---isInvoked = $isInvoked")
        if (!isInvoked) {
            LogUtils.i(TAG, "show window...and isInvoked = false")
            invoke(view)
            addRenderViewToLayout()
        } else {
            addRenderViewToLayout()
        }
    }


}
