// Stand-in for GSYVideoPlayer (not served by Maven): options applied to a player view in one go.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String url;
    private long seekOnStart;
    private boolean startAfterPrepared = true;
    private VideoAllCallBack callBack;
    private GSYVideoProgressListener progressListener;

    // This player shows no mobile-data warning.
    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean need) {
        return this;
    }

    // This player does not take audio focus, so there is nothing to lose.
    public GSYVideoOptionBuilder setReleaseWhenLossAudio(boolean release) {
        return this;
    }

    // This player streams without a local cache.
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cache) {
        return this;
    }

    public GSYVideoOptionBuilder setSeekOnStart(long position) {
        seekOnStart = position;
        return this;
    }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean start) {
        startAfterPrepared = start;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setUp(url, false, "");
        player.setSeekOnStart(seekOnStart);
        player.setStartAfterPrepared(startAfterPrepared);
        player.setVideoAllCallBack(callBack);
        player.setGSYVideoProgressListener(progressListener);
    }
}
