/*
 * Gives a VideoAllCallBack with empty bodies for the click, fullscreen, small-window, touch-seek,
 * error and start-of-preparation events, so a subclass only writes the callbacks it cares about.
 * onPrepared and onComplete get no body here. A concrete subclass must supply them, together with
 * any other abstract VideoAllCallBack members.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

abstract class VideoPreparedCallBack : VideoAllCallBack {
    override fun onClickStartThumb(url: String?, vararg objects: Any?) {

    }

    override fun onClickStartError(url: String?, vararg objects: Any?) {

    }

    override fun onClickStartIcon(url: String?, vararg objects: Any?) {

    }

    override fun onClickStop(url: String?, vararg objects: Any?) {

    }

    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {

    }

    override fun onClickResume(url: String?, vararg objects: Any?) {

    }

    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {

    }

    override fun onClickSeekbar(url: String?, vararg objects: Any?) {

    }

    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {

    }

    override fun onAutoComplete(url: String?, vararg objects: Any?) {

    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {

    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {

    }

    override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {

    }

    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {

    }

    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {

    }

    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {

    }

    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {

    }

    /**
     * A playback error is ignored unless a subclass overrides this.
     */
    override fun onPlayError(url: String?, vararg objects: Any?) {

    }

    override fun onClickBlank(url: String?, vararg objects: Any?) {

    }

    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {

    }

    /**
     * Only the start of preparation is a no-op here. The prepared event itself is left for the
     * subclass.
     */
    override fun onStartPrepared(url: String?, vararg objects: Any?) {

    }
}
