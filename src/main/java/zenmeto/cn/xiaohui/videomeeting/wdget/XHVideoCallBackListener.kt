/*
 * Turns the GSYVideoPlayer callback set into an interface whose default methods only write the
 * event name to MeetingLog under one tag. An implementer overrides just the events it reacts to
 * and keeps a trace of the rest. Every default ignores the vararg objects, and only two of them
 * record the url. An overriding method drops its log line unless it calls the interface's version
 * through super.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog

interface XHVideoCallBackListener : VideoAllCallBack{
    /**
     * Shared tag for every log line below. It sits in the companion because a Kotlin interface
     * cannot hold instance state.
     */
    companion object {  const val TAG ="XHVideoCallBackListener"}

    override fun onStartPrepared(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onStartPrepared")
    }

    /**
     * Unlike VideoPreparedCallBack, this listener also gives defaults for onPrepared and
     * onComplete, so an implementer need not write either.
     */
    override fun onPrepared(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onPrepared")
    }

    override fun onClickStartThumb(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onClickStartThumb")
    }

    override fun onClickStartError(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onClickStartError")
    }

    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onClickStartIcon")
    }

    override fun onClickStop(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onClickStop")
    }

    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onClickStopFullscreen")
    }

    override fun onClickResume(url: String?, vararg objects: Any?) {
        // String concatenation turns a null url into the text null. A url of a.mp4 yields "
        // onClickResumea.mp4", with no separator.
        MeetingLog.i(TAG, " onClickResume"+url)
    }

    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onClickResumeFullscreen")
    }

    override fun onClickSeekbar(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onClickSeekbar")
    }

    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onClickSeekbarFullscreen")
    }

    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onAutoComplete")
    }

    override fun onComplete(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onComplete")
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
        // Logs the url the same way as onClickResume, appended directly after the event name.
        MeetingLog.i(TAG, " onEnterFullscreen"+url)
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onQuitFullscreen")
    }

    override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onEnterSmallWidget")
    }

    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onQuitSmallWidget")
    }

    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onTouchScreenSeekVolume")
    }

    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onTouchScreenSeekPosition")
    }

    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onTouchScreenSeekLight")
    }

    /**
     * Errors go through the same i call as every other event, and nothing here stops or retries
     * playback.
     */
    override fun onPlayError(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onPlayError")
    }

    override fun onClickBlank(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onClickBlank")
    }

    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
        MeetingLog.i(TAG, " onClickBlankFullscreen")
    }
}
