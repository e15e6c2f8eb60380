// Stand-in for GSYVideoPlayer (not served by Maven): playback controls of the shared media player.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
    boolean isPlaying();

    void start();

    void pause();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    void stop();

    void setSpeed(float speed, boolean soundTouch);
}
