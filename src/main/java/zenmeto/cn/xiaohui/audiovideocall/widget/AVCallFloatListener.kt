/*
 * Runs the floating window shown for an audio call while the main call screen is in the
 * background. The EasyFloat library calls invoke when the window's view is created. invoke binds
 * the views, registers a broadcast receiver, attaches this object as the Janus status listener and
 * draws the current call state. Call events then arrive two ways: through broadcasts handled by
 * the inner receiver, and through Janus status callbacks in onStatusChange. On a call-ending
 * event, each path resets the shared AudioVideoCallContext flags and dismisses the window. The
 * lateinit views are assigned only in invoke, so any handler that reads floatView needs invoke to
 * have run first.
 */
package zenmeto.cn.xiaohui.audiovideocall.widget

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.Keep
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.blankj.utilcode.util.NetworkUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.UtilsActivityLifecycleImpl

import java.util.HashMap

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext
import zenmeto.cn.xiaohui.audiovideocall.CallingUtils
import zenmeto.cn.xiaohui.audiovideocall.activity.AVCallAudioCallActivity
import zenmeto.cn.xiaohui.audiovideocall.activity.AbstractAVCallActivity
import zenmeto.cn.xiaohui.audiovideocall.activity.BaseActivity
import zenmeto.cn.xiaohui.audiovideocall.activity.CallStatus
import zenmeto.cn.xiaohui.audiovideocall.event.VideoCallCancelFloatWindowEvent
import zenmeto.cn.xiaohui.janus.JanusListener
import zenmeto.cn.xiaohui.janus.JanusRequest
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.org.jitsi.meet.mysdk.AcceptListener
import zenmeto.org.jitsi.meet.mysdk.CallingRequest
import zenmeto.org.jitsi.meet.mysdk.CancelCallListener
import zenmeto.org.jitsi.meet.mysdk.MediaPlayerRepository

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jitsi.meet.mysdk.R

/**
 * releaseResources sets all three constructor references to null. After that, the listener
 * callbacks quietly do nothing through safe calls, and the activity!! reads in bringBackToCall and
 * moveCallTaskToFront need activity to still be set.
 */
class AVCallFloatListener(var activity: BaseActivity?,
                          var cancelListener: CancelCallListener?,
                          var acceptListener: AcceptListener?) : OnInvokeView, OnFloatCallbacks, JanusListener {

    /**
     * The same receiver instance is registered with LocalBroadcastManager and with the application
     * context, and it stays null until the first initEvent.
     */
    private var receiver:FriendCancelOrRejectBroadcastReceiver? = null
    private lateinit var floatAudioText: TextView
    private lateinit var floatView: View
    private lateinit var floatAudioLayout: RelativeLayout
    private lateinit var floatAudioIcon: ImageView
    /**
     * Guards invoke so it binds a shown window only once; hide and dismiss clear it so the next
     * show binds the view again.
     */
    private var isInvoked = false
    /**
     * Holds the last elapsed call time, taken from a CALLING_TIME status or from janusRequest. It
     * is passed to the cancel listener only when it is above zero, so 0 becomes null.
     */
    private var callingTime:Long = 0

    /**
     * Handles three kinds of broadcast: a remote cancel or busy signal for the current room, a
     * ringing timeout, and a change in network connectivity.
     */
    inner class FriendCancelOrRejectBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            LogUtils.d(TAG, "onReceive: intent = $intent")

            // The roomId extra must equal the current call's key, so a cancel or busy broadcast
            // for any other room is ignored.
            if (intent.action != null && ("zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling" == intent.action || "zenmeto.cn.xiaohui.JitsiMeetActivity.busy_calling" == intent.action)) {
                val roomId = intent.getStringExtra("roomId")
                if (AudioVideoCallContext.callExtra?.key == roomId) {
                    MediaPlayerRepository.getInstance().stopPlay()
                    // Once the call has been accepted it is ended with HANGUP; while it is still
                    // ringing it is withdrawn with CANCEL.
                    val janusAction: JanusRequest.CallAction = if (AudioVideoCallContext.hasAccept) {
                        JanusRequest.CallAction.HANGUP
                    } else {
                        JanusRequest.CallAction.CANCEL
                    }
                    LogUtils.i(TAG, "FriendCancelOrRejectBroadcastReceiver--FRIEND_CANCEL_CALLING or FRIEND_BUSY_CALLING--->janusAction:${janusAction.name}")
                    AudioVideoCallContext.getInstanceOrNull()?.doCallAction(janusAction)
                    // A missing callTime extra reads as 0, which is passed to the cancel listener
                    // as null rather than as a zero duration.
                    val callTimeLong = intent.getLongExtra("callTime", 0)
                    cancelListener?.callback(true, if (callTimeLong > 0) callTimeLong else null, false)
                    AudioVideoCallContext.getInstanceOrNull()?.reset()
                    CallingRequest.active = false
                    closeFloatWindow()
                    releaseResources()
                }
            }else if(intent.action != null && "CALLING_TIME_OUT" == intent.action){
                if(!AudioVideoCallContext.hasAccept) {
                    MediaPlayerRepository.getInstance().stopPlay()
                    LogUtils.i(TAG, "FriendCancelOrRejectBroadcastReceiver--->CALLING_TIME_OUT")
                    AudioVideoCallContext.getInstanceOrNull()?.doCallAction(JanusRequest.CallAction.CANCEL)
                }
                cancelListener?.callback(false, null, true)
                AudioVideoCallContext.getInstanceOrNull()?.reset()
                CallingRequest.active = false
                closeFloatWindow()
                releaseResources()
            }else if(intent.action != null && ConnectivityManager.CONNECTIVITY_ACTION == intent.action){
                val hasNetwork = NetworkUtils.isConnected()
                if(!hasNetwork){
                    MediaPlayerRepository.getInstance().stopPlay()
                    val janusAction: JanusRequest.CallAction = if (AudioVideoCallContext.hasAccept) {
                        JanusRequest.CallAction.HANGUP
                    } else {
                        JanusRequest.CallAction.CANCEL
                    }
                    LogUtils.i(TAG, "FriendCancelOrRejectBroadcastReceiver--CONNECTIVITY_ACTION--->janusAction:${janusAction.name}")
                    AudioVideoCallContext.getInstanceOrNull()?.doCallAction(janusAction)
                    cancelListener?.callback(true, if (callingTime > 0) callingTime else null, false)
                    AudioVideoCallContext.getInstanceOrNull()?.reset()
                    CallingRequest.active = false
                    closeFloatWindow()
                }
            }
        }
    }


    /**
     * Registration happens once per instance. When AVCallAudioCallActivity resumes, the full call
     * screen is visible, so the floating window is closed and the showing flag is cleared.
     */
    init {
        EventBus.getDefault().register(this)
        UtilsActivityLifecycleImpl.INSTANCE.registerTargetActivityResume(AVCallAudioCallActivity::class.java) {
            LogUtils.i(TAG, "Main Call activity is back... close pip mode")
            AudioVideoCallContext.isFloatWindowShowing = false
            closePip()
        }

    }

    /**
     * Stops playback, removes the window and clears isCallingNow. Resetting the call context is
     * left to each caller, which does it before calling this method.
     */
    private fun closeFloatWindow() {
        LogUtils.i(TAG, "Close and clear audio call float window...")
        MediaPlayerRepository.getInstance().stopPlay()
        closePip()
        AudioVideoCallContext.isCallingNow = false
    }


    /**
     * Unregisters from both registries inside one try block. An IllegalArgumentException from a
     * receiver that is not registered is only logged. Because the receiver field is never set to
     * null here, a later call repeats the attempt. The method reads floatView, so it needs invoke
     * to have run.
     */
    private fun closePip(){
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(floatView.context).unregisterReceiver(receiver!!)
                floatView.context.applicationContext.unregisterReceiver(receiver)
            }catch (e:IllegalArgumentException){
                LogUtils.i(TAG, "closePip ex")
            }
        }
        EasyFloat.dismissAppFloat(FLOAT_WINDOW_TAG)
    }


    /**
     * Walks the app's tasks and moves the first match to the front. A task matches when the
     * activity's taskId equals taskInfo.id, or on API 29+ equals taskInfo.taskId, or on API 23+
     * when the top activity's name contains AVCallAudioCallActivity's simple name.
     */
    private fun moveCallTaskToFront(context: Context) {
        val activityManager =  context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTaskList = activityManager.appTasks
        for (appTask in appTaskList) {
            if (activity!!.taskId == appTask.taskInfo.id) {
                appTask.moveToFront()
                return
            }
            if (Build.VERSION.SDK_INT >= 29 ){
                if (activity!!.taskId == appTask.taskInfo.taskId) {
                    appTask.moveToFront()
                    return
                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                if (appTask.taskInfo.topActivity.toString().contains(AVCallAudioCallActivity::class.java.simpleName)) {
                    appTask.moveToFront()
                    break
                }
            }
        }
    }

    /**
     * With no live call context there is nothing to return to, so the window is torn down.
     * Otherwise the call's task is brought forward and the call activity is asked to reopen.
     */
    private fun bringBackToCall(){
       if(AudioVideoCallContext.getInstanceOrNull()==null){
           LogUtils.e(TAG, "context is null")
           CallingRequest.active = false
           AudioVideoCallContext.getInstanceOrNull()?.reset()
           closeFloatWindow()
           AudioVideoCallContext.isFloatWindowShowing = false
       }else{
           LogUtils.i(TAG, "context is not null..bring back main activity...move task to front")
           moveCallTaskToFront(activity!!)
           AVCallAudioCallActivity.return2Activity(BaseApplication.getBaseApp().applicationContext)
       }
    }

    /**
     * Any earlier receiver is unregistered first, so invoking again after hide does not leave two
     * receivers listening. The local registration handles the cancel, busy and timeout actions;
     * the application-context registration receives the system connectivity broadcast.
     */
    fun initEvent() {
        receiver?.let {
            LocalBroadcastManager.getInstance(floatView.context).unregisterReceiver(it)
            try {
                floatView.context.applicationContext.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                LogUtils.i(TAG, "initEvent unregister ex")
            }
        }
        receiver = FriendCancelOrRejectBroadcastReceiver()
        val intentFilter = IntentFilter("zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling")
        intentFilter.addAction("zenmeto.cn.xiaohui.JitsiMeetActivity.busy_calling")
        intentFilter.addAction("CALLING_TIME_OUT")
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        LocalBroadcastManager.getInstance(floatView.context).registerReceiver(receiver!!, intentFilter)
        floatView.context.applicationContext.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Clears the call context, releases both render views and drops every callback and reference.
     * The whole block is one try, so an exception at any step is logged and every step after it is
     * skipped.
     */
    private fun releaseResources() {
        try {
            AudioVideoCallContext.getInstanceOrNull()?.reset()
            AudioVideoCallContext.getInstanceOrNull()?.clear()
            AbstractAVCallActivity.releaseListener()

            floatAudioLayout.removeAllViews()

            // Release the friend and self render views
            AudioVideoCallContext.videoRenderViewFriend?.release()
            // The render view is removed from its parent because Android refuses to add a view
            // that already has a parent. Without this, a later screen could not reuse the view.
            val friendVideoParent = AudioVideoCallContext.videoRenderViewFriend?.parent
            if (friendVideoParent is ViewGroup) {
                friendVideoParent.removeView(AudioVideoCallContext.videoRenderViewFriend)
            }
            AudioVideoCallContext.videoRenderViewFriend = null
            AudioVideoCallContext.videoRenderViewSelf?.release()
            val selfVideoRenderParent = AudioVideoCallContext.videoRenderViewSelf?.parent
            if (selfVideoRenderParent is ViewGroup) {
                selfVideoRenderParent.removeView(AudioVideoCallContext.videoRenderViewSelf)
            }
            AudioVideoCallContext.videoRenderViewSelf = null

            floatAudioLayout.setOnClickListener(null)

            acceptListener = null
            activity = null
            cancelListener = null

        } catch (e: Exception) {
            LogUtils.e("FloatWindowViewInitListener", "Error releasing video resources", e)
        }
    }


    /**
     * Needs a non-null view. A second call made while isInvoked is still true returns at once, so
     * the bindings and registrations are not repeated.
     */
    override fun invoke(floatView: View?) {
        if (isInvoked) {
            LogUtils.i(TAG, "invoke func should not be call while isInvoked is call last time..")
            return
        } else {
            isInvoked = true
        }

        LogUtils.i(TAG, "invoke func is call...")

        this.floatView = floatView!!
        floatAudioLayout = floatView.findViewById(R.id.ll_float_audio_float_parent)
        floatAudioLayout.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                bringBackToCall()
            }
        })
        floatAudioText = floatView.findViewById<TextView>(R.id.tv_float_audio_float)
        floatAudioIcon = floatView.findViewById<ImageView>(R.id.iv_float_audio_float)

        // This order is required: initEvent reads floatView.context, and refreshFloatViews writes
        // to the text and icon views bound just above.
        initEvent()
        refreshJanusListener()
        refreshFloatViews()
    }

    /**
     * Clears the invoke guard and removes both registrations made in init. From then on this
     * instance no longer gets EventBus events or activity-resume callbacks, because init runs only
     * once.
     */
    override fun dismiss() {
        LogUtils.i(TAG, "dismiss float window callback---isInvoked = false")
        isInvoked = false
        UtilsActivityLifecycleImpl.INSTANCE.unRegisterTargetActivityResume(AVCallAudioCallActivity::class.java)
        EventBus.getDefault().unregister(this)
    }

    override fun touchEvent(view: View, event: MotionEvent) {
    }

    override fun drag(view: View, event: MotionEvent) {
    }

    override fun dragEnd(view: View) {

    }

    override fun createdResult(isCreated: Boolean, msg: String?, view: View?) {
    }

    /**
     * Every status except CALLING_TIME is written to the debug log. Nothing is acted on unless the
     * floating window is marked as showing.
     */
    override fun onStatusChange(status: JanusListener.StatusResult?, map: HashMap<*, *>?) {
        if(status != JanusListener.StatusResult.CALLING_TIME){
            LogUtils.d(TAG, "$status")
        }
        if (!AudioVideoCallContext.isFloatWindowShowing) {
            return
        }
        val callExtra = AudioVideoCallContext.callExtra
        // An answer is acted on only on the host side. Whether the answer was audio is stored both
        // in memory and under the "is_audio" key of the "calling" store.
        if (callExtra != null && callExtra.isHost && JanusListener.StatusResult.ANSERED == status) {
            acceptListener?.callback()
            AudioVideoCallContext.hasAccept = true
            MediaPlayerRepository.getInstance().stopPlay()
            if (map != null) {
                // This compares the boxed value. answerType 0 stores true; 1, any other value, or
                // a missing key stores false.
                if (map["answerType"] == 0) {
                    AudioVideoCallContext.isAudioAccept = true
                    KeyValueDao.getDao("calling").save("is_audio", true)
                } else {
                    AudioVideoCallContext.isAudioAccept = false
                    KeyValueDao.getDao("calling").save("is_audio", false)
                }
            }
            refreshFloatViews()
            updateFloatUi()
        } else if (JanusListener.StatusResult.FINISHED == status) {
            // The toast and the cancel callback happen only after the call was accepted, and only
            // when callExtra is null or its chatServerId differs from the current chat server. The
            // teardown below runs in every case.
            if (!(callExtra != null && callExtra.chatServerId == ChatServerService.getInstance().currentChatServerId) && AudioVideoCallContext.hasAccept) {
                Toast.makeText(floatView.context, CallStatus.getMessageByType(floatView.context, 6), Toast.LENGTH_LONG).show()
                cancelListener?.callback(true, if (callingTime > 0) callingTime else null, false)
            }
            CallingRequest.active = false
            AudioVideoCallContext.getInstanceOrNull()?.reset()
            closeFloatWindow()
            AudioVideoCallContext.isFloatWindowShowing = false
            LogUtils.i(TAG, "finish by onStatus changed[FINISHED]---$status")
        } else if (JanusListener.StatusResult.ERROR == status) {
            if (map != null) {
                // Only code 510 ends the call here. Any other error, or an ERROR with a null map,
                // is at most logged and leaves the window open.
                if (map["code"] == 510) {
                    CallingRequest.active = false
                    AudioVideoCallContext.getInstanceOrNull()?.reset()
                    closeFloatWindow()
                    AudioVideoCallContext.isFloatWindowShowing = false
                } else {
                    LogUtils.e(TAG, "signal error. error = $map")
                }
            }
        } else if (JanusListener.StatusResult.RECEIVED_STREAM == status) {
            refreshFloatViews()
        } else if (JanusListener.StatusResult.OTHER_SIGNAL_POOL == status) {
            LogUtils.w(TAG, "friend signal pool!!!")
        } else if (JanusListener.StatusResult.CLOSED_STREAM == status) {
            LogUtils.w(TAG, "friend closed stream!!!")
        } else if (JanusListener.StatusResult.STREAM_STATE == status) {
            AudioVideoCallContext.isAudioAccept
        } else if (JanusListener.StatusResult.FRIEND_OFFLINE == status) {
            // Shows the no-signal message, then runs the same teardown as FINISHED.
            val nowContext = floatView.context
            if (nowContext != null) {
                Toast.makeText(nowContext, nowContext.getString(R.string.call_status_type_no_signal), Toast.LENGTH_LONG).show()
                CallingRequest.active = false
                AudioVideoCallContext.getInstanceOrNull()?.reset()
                closeFloatWindow()
                AudioVideoCallContext.isFloatWindowShowing = false
            }
        }else if(JanusListener.StatusResult.CALLING_TIME == status && map != null && map["callingTime"] != null){
            this.callingTime = map["callingTime"] as Long
            CallingUtils.setCallingTime(floatAudioText, callingTime)
        }
    }

    /**
     * Routes the current call's Janus status callbacks to onStatusChange, and does nothing when no
     * call context exists.
     */
    fun refreshJanusListener() {
        AudioVideoCallContext.getInstanceOrNull()?.refreshJanusListener(this)
    }

    /**
     * Clearing the guard here makes the next show call invoke again, which rebinds the views and
     * registers a new receiver.
     */
    override fun hide(view: View) {
        LogUtils.i(TAG, "hide float window callback---isInvoked = false")
        isInvoked = false
    }

    /**
     * show is the path back into invoke after a hide; if the window is still bound, the call is
     * skipped.
     */
    override fun show(view: View) {
        LogUtils.i(TAG, "show float window callback---isInvoked = $isInvoked")
        if (!isInvoked) {
            LogUtils.i(TAG, "show window...and isInvoked = false")
            invoke(view)
        }
    }

    /**
     * Turns the EventBus event into the same local cancel broadcast, carrying the current room
     * key. The receiver's cancel path then does the teardown, which happens only while the
     * receiver is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onEvent(event: VideoCallCancelFloatWindowEvent) {
        val intent = Intent("zenmeto.cn.xiaohui.JitsiMeetActivity.cancel_calling")
        intent.putExtra("strFriendUserID", AudioVideoCallContext.senderId)
        intent.putExtra("roomId", AudioVideoCallContext.callExtra?.key)
        LocalBroadcastManager.getInstance(BaseApplication.appContext).sendBroadcast(intent)
    }



    companion object {
        const val TAG = "AVCallFloatListener"
        const val FLOAT_WINDOW_TAG = "AUDIO_CALL_PIP_FLOAT_WINDOW"
    }

    /**
     * After an answer, shows the talking background and icon with the elapsed time read from
     * janusRequest, or 0 if it is absent. Before an answer, the waiting background is used, and
     * the text and icon depend on whether the local user is the host.
     */
    private fun updateFloatUi() {
            if (AudioVideoCallContext.hasAccept) {
                floatAudioLayout.setBackgroundResource(R.drawable.icon_pip_call)
                floatAudioIcon.setImageResource(R.drawable.icon_audio_folat_saying)
                this.callingTime = AudioVideoCallContext.janusRequest?.callingTime?:0L
                CallingUtils.setCallingTime(floatAudioText, callingTime)
            } else {
                if(AudioVideoCallContext.callExtra != null && AudioVideoCallContext.callExtra!!.isHost){
                    floatAudioText.text = "拨打中..."
                    floatAudioIcon.setImageResource(R.drawable.icon_audio_folat_calling)
                }else{
                    floatAudioText.text = "接听电话"
                    floatAudioIcon.setImageResource(R.drawable.icon_pip_audio_wait_call)
                }

                floatAudioLayout.setBackgroundResource(R.drawable.icon_pip_waiting)
            }
    }

    /**
     * Shows or hides the friend render view's content layout; nothing changes when no friend
     * render view exists.
     */
    private fun setContentVisible(visible: Boolean){
        LogUtils.i(TAG, "flContent visibility:$visible")
        if (visible) {
            AudioVideoCallContext.videoRenderViewFriend?.contentLayout?.visibility = View.VISIBLE
        }else{
            AudioVideoCallContext.videoRenderViewFriend?.contentLayout?.visibility = View.GONE
        }
    }


    // Hide the friend's video, show the avatar and content, then refresh the float labels
    private fun refreshFloatViews() {
        setVideoVisible(false)
        setAvatarBackgroundVisible(false)
        setAvatarVisible(true)
        setContentVisible(true)
        updateFloatUi()
    }

    /**
     * Calls requestLayout after the visibility change so the parent measures the render view
     * again, now shown or gone.
     */
    private fun setVideoVisible(visible: Boolean) {
        LogUtils.i(TAG, "video visibility:$visible")
        if(visible){
            AudioVideoCallContext.videoRenderViewFriend?.videoRender?.visibility = View.VISIBLE
        }else{
            AudioVideoCallContext.videoRenderViewFriend?.videoRender?.visibility = View.GONE
        }
        AudioVideoCallContext.videoRenderViewFriend?.videoRender?.requestLayout()
    }

    /**
     * Like the other visibility helpers, this is a no-op when no friend render view exists.
     */
    private fun setAvatarBackgroundVisible(visible: Boolean) {
        LogUtils.i(TAG, "avatar background visibility:$visible")
        if(visible){
            AudioVideoCallContext.videoRenderViewFriend?.avatarBackground?.visibility = View.VISIBLE
        }else{
            AudioVideoCallContext.videoRenderViewFriend?.avatarBackground?.visibility = View.GONE
        }
    }

    private fun setAvatarVisible(visible: Boolean) {
        LogUtils.i(TAG, "avatar visibility:$visible")
        if (visible) {
            AudioVideoCallContext.videoRenderViewFriend?.avatarImage?.visibility = View.VISIBLE
        }else{
            AudioVideoCallContext.videoRenderViewFriend?.avatarImage?.visibility = View.GONE
        }
    }
}
