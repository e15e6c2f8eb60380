// Stand-in for GSYVideoPlayer (not served by Maven): playback progress ticks (percent, buffered percent, position and duration in ms).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
