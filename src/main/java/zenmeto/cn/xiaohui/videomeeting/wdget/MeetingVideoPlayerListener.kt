/*
 * Base GSYMediaPlayerListener whose overridden player callbacks each just log at verbose level
 * with this instance's string form. Subclasses can override only the callbacks they react to; the
 * class is abstract, so it is never created directly.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import zenmeto.cn.xiaohui.log.LogUtils

abstract class MeetingVideoPlayerListener:GSYMediaPlayerListener {
    companion object {
        const val TAG="MeetingVideoPlayerListener"
    }

    override fun onPrepared() {
        LogUtils.v(TAG, "onPrepared:$this")
    }

    override fun onAutoCompletion() {
        LogUtils.v(TAG, "onAutoCompletion:$this")
    }

    override fun onCompletion() {
        LogUtils.v(TAG, "onCompletion:$this")
    }

    /**
     * Only the instance is logged, not the percent value.
     */
    override fun onBufferingUpdate(percent: Int) {
        LogUtils.v(TAG, "onBufferingUpdate:$this")
    }

    override fun onSeekComplete() {
        LogUtils.v(TAG, "onSeekComplete:$this")
    }

    /**
     * The what and extra codes are logged raw, with no handling beyond the log.
     */
    override fun onError(what: Int, extra: Int) {
        LogUtils.v(TAG, "onError:$this what:$what extra:$extra")
    }

    override fun onInfo(what: Int, extra: Int) {
        LogUtils.v(TAG, "onInfo:$this what:$what extra:$extra")
    }

    override fun onVideoResume() {
        LogUtils.v(TAG, "onVideoResume:$this")
    }

    override fun onVideoResume(seek: Boolean) {
        LogUtils.v(TAG, "onVideoResume:$this seek:$seek")
    }

    override fun onBackFullscreen() {
        LogUtils.v(TAG, "onBackFullscreen:$this")
    }
}
