// Stand-in for GSYVideoPlayer (not served by Maven): events from the shared media player to the view that owns it.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onVideoResume();

    void onVideoResume(boolean seek);

    void onBackFullscreen();
}
