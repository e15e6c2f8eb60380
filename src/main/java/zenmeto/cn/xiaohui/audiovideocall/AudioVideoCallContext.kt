/*
 * Keeps the state of one audio or video call in companion-level fields. These hold flags for
 * camera, mic, speaker, acceptance and the floating window, the two shared video render views and
 * the JanusRequest that carries call actions. initInstance creates the single context and stores
 * the request, and the instance methods pass actions and listeners on to that request. reset posts
 * the release of both render views, then returns most fields to their starting values. After that,
 * initInstance must run again before getInstanceOrNull gives a context.
 */
package zenmeto.cn.xiaohui.audiovideocall

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.blankj.utilcode.util.SizeUtils

import zenmeto.cn.xiaohui.janus.JanusListener
import zenmeto.cn.xiaohui.janus.JanusRequest
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.xhwebrtclib.AVCallLog
import zenmeto.cn.xiaohui.xhwebrtclib.common.view.VideoRenderView
import zenmeto.com.xhbizlib.model.call.CallExtra
import zenmeto.org.jitsi.meet.mysdk.CallingRequest

/**
 * 音视频会议上下文
 */
class AudioVideoCallContext {
    companion object {
        const val TAG = "AudioVideoCallContext"
        var isReceiveConnectedSignal = false

        /**
         * Set by initInstance and nulled by reset; null means no call context exists.
         */
        var meetingContext: AudioVideoCallContext? = null
        var mineHasClosedCamera = false
        var hasClosedMic = false
        var speakerOff = false
        var friendHasClosedCamera = false
        var isFloatWindowShowing = false
        var isSelfSmall = false

        /**
         * The render views live in static fields across screens, so the lint warning about holding
         * a view statically is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        var videoRenderViewFriend: VideoRenderView? = null

        @SuppressLint("StaticFieldLeak")
        var videoRenderViewSelf: VideoRenderView? = null
        var companyDepartPosition =  ""
        var senderId =  ""
        var hasAccept = false
        var isAudioAccept = false
        var callExtra: CallExtra? = null
        var isCallingNow = false
        var janusRequest : JanusRequest? = null
        var isVideoRenderViewSelfShoing = false
        @JvmStatic
        fun isUserCamera() : Boolean{
            // True only when CallingRequest reports a call in progress and the self view is also
            // flagged as shown.
            return  CallingRequest.isCallingNow() && isVideoRenderViewSelfShoing
        }

        @JvmStatic
        fun createVideoRenderView(applicationContext: Context){
            getFriendVideoRenderView(applicationContext)
            getMineVideoRenderView(applicationContext)
        }

        @JvmStatic
        fun getFriendVideoRenderView(applicationContext: Context): VideoRenderView? {
            if (videoRenderViewFriend == null) {
                videoRenderViewFriend = VideoRenderView(applicationContext)
                val layoutParams =  FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.gravity = Gravity.CENTER
                videoRenderViewFriend?.layoutParams = layoutParams
            }
            videoRenderViewFriend?.parent?.let {
                (it as ViewGroup).removeView(videoRenderViewFriend)
            }
            return videoRenderViewFriend
        }

        @JvmStatic
        fun getMineVideoRenderView(applicationContext: Context): VideoRenderView? {
            if (videoRenderViewSelf == null) {
                videoRenderViewSelf = VideoRenderView(applicationContext)
                val layoutParams =  FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.gravity = Gravity.CENTER
                videoRenderViewSelf?.layoutParams = layoutParams
            }
            videoRenderViewSelf?.parent?.let {
                (it as ViewGroup).removeView(videoRenderViewSelf)
            }
            return videoRenderViewSelf
        }

        @JvmStatic
        fun  initInstance(request: JanusRequest?) {
            // Double-checked creation: the null check is repeated under the companion's lock so
            // callers racing past the first check do not each build a context.
            if (meetingContext == null) {
                synchronized(AudioVideoCallContext) {
                    if (meetingContext == null) {
                        meetingContext = AudioVideoCallContext()
                    }
                }
            }
            // The stored request is replaced on every call, even when the context already existed.
            janusRequest = request
        }

        @JvmStatic
        fun getInstanceOrNull(): AudioVideoCallContext? {
            return meetingContext
        }

        @JvmStatic
        fun setSpeakerPhoneOn(on: Boolean) :Boolean{
            // Returns false when no request is stored.
            return janusRequest?.switchSpeakerAction(on) ?: false
        }

        @JvmStatic
        fun setMineAvatarSize(sizeDp: Float) {
            // sizeDp is in dp, e.g. 40 dp becomes 80 px at density 2; width and height get the same
            // value.
            videoRenderViewSelf?.avatarImage?.layoutParams?.width = SizeUtils.dp2px(sizeDp)
            videoRenderViewSelf?.avatarImage?.layoutParams?.height = SizeUtils.dp2px(sizeDp)
        }
        @JvmStatic
        fun setFriendAvatarSize(sizeDp: Float) {
            videoRenderViewFriend?.avatarImage?.layoutParams?.width = SizeUtils.dp2px(sizeDp)
            videoRenderViewFriend?.avatarImage?.layoutParams?.height = SizeUtils.dp2px(sizeDp)

        }
    }

    private fun releaseFriendVideoView(){
        try {
            videoRenderViewFriend?.release()
            (videoRenderViewFriend?.parent as? ViewGroup)?.removeView(videoRenderViewFriend)
        }catch (e:Exception){
            LogUtils.e(TAG,e)
        }
    }

    private fun releaseMineVideoView() {
        try {
            videoRenderViewSelf?.release()
            (videoRenderViewSelf?.parent as? ViewGroup)?.removeView(videoRenderViewSelf)
        }catch (e:Exception){
            LogUtils.e(TAG,e)
        }
    }

    /**
     * Releases the renderer and detaches it from its parent. Any exception is logged, not thrown,
     * since this runs inside a task posted by reset.
     */
    private fun releaseVideoView(view: VideoRenderView) {
        try {
            view.release()
            (view.parent as? ViewGroup)?.removeView(view)
        }catch (e:Exception){
            LogUtils.e(TAG,e)
        }
    }

    /**
     * Logs the action name first, then forwards it; with no stored request only the log happens.
     */
    fun doCallAction(action: JanusRequest.CallAction) {
        AVCallLog.i("doCallAction:${action.name}")
        janusRequest?.doCallAction(action)
    }
    fun refreshJanusListener(listener: JanusListener){
        janusRequest?.setJanusListener(listener)
    }

    /**
     * Clears only the request's own state; the context and the companion fields stay as they are.
     */
    fun clear() {
        janusRequest?.clear()
    }
    fun reset() {
        AVCallLog.i("AVCall Context重置 start")
        // The views are copied into locals because the static fields are nulled below before the
        // posted tasks run; the tasks still release the right views.
        val friendView = videoRenderViewFriend
        friendView?.post {
            releaseVideoView(friendView)
        }
        val selfView = videoRenderViewSelf
        selfView?.post {
            releaseVideoView(selfView)
        }

        companyDepartPosition =  ""
        videoRenderViewFriend  = null
        videoRenderViewSelf  = null
        // From here on getInstanceOrNull returns null until initInstance runs again.
        meetingContext  = null
        callExtra  = null
        isFloatWindowShowing  = false
        hasAccept  = false
        mineHasClosedCamera  = false
        isSelfSmall  = false
        hasClosedMic  = false
        speakerOff  = false
        janusRequest = null
        isAudioAccept = false
        isVideoRenderViewSelfShoing = false
        friendHasClosedCamera = false
        isReceiveConnectedSignal = false
        isCallingNow = false
        AVCallLog.i("AVCall Context重置 end")
    }
}
