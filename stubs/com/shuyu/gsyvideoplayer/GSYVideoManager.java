// Stand-in for GSYVideoPlayer (not served by Maven): the one media player (android.media.MediaPlayer) shared by all player views.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private MediaPlayer player;
    private GSYMediaPlayerListener listener;
    private Surface surface;
    private boolean prepared;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void releaseAllVideos() {
        INSTANCE.release();
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void prepare(String url, GSYMediaPlayerListener owner) {
        release();
        listener = owner;
        player = new MediaPlayer();
        MediaPlayer mp = player;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (listener != null) listener.onPrepared();
        });
        mp.setOnCompletionListener(p -> {
            if (listener != null) listener.onAutoCompletion();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (listener != null) listener.onError(what, extra);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (listener != null) listener.onInfo(what, extra);
            return false;
        });
        mp.setOnBufferingUpdateListener((p, percent) -> {
            if (listener != null) listener.onBufferingUpdate(percent);
        });
        mp.setOnSeekCompleteListener(p -> {
            if (listener != null) listener.onSeekComplete();
        });
        try {
            mp.setDataSource(url);
            if (surface != null) mp.setSurface(surface);
            mp.prepareAsync();
        } catch (Exception e) {
            if (listener != null) listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) player.setSurface(surface);
    }

    // Stops playback and tells the owning view it is over.
    public void release() {
        GSYMediaPlayerListener old = listener;
        listener = null;
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        if (old != null) old.onCompletion();
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public void start() {
        if (player != null && prepared) player.start();
    }

    @Override
    public void pause() {
        if (isPlaying()) player.pause();
    }

    @Override
    public void seekTo(long position) {
        if (player != null && prepared) player.seekTo((int) position);
    }

    @Override
    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public void stop() {
        if (player != null && prepared) player.stop();
        prepared = false;
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
        if (player != null && prepared) player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
    }
}
