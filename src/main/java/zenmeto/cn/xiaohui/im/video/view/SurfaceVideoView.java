/*
 * Plays a video from a path through a MediaPlayer that draws onto this view's texture. A player is
 * created only when both a path and a surface exist: setVideoPath and onSurfaceTextureAvailable
 * each call openVideo, and whichever arrives second opens the video. The prepared flag guards
 * every player call, so controls used before preparation do nothing and getters return 0. A seek
 * made before preparation is stored and applied once the player is ready. When the texture is
 * destroyed, the player and the surface are released.
 */
package zenmeto.cn.xiaohui.im.video.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * 用 MediaPlayer 在 TextureView 上播放本地或网络视频，可截取当前画面（getBitmap）
 */
public class SurfaceVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer player;
    private Surface surface;
    private String path;
    /**
     * Set true only in the prepared callback and cleared by stop and release. Every player call
     * below checks it because calling start, seek or the getters on an unprepared MediaPlayer is
     * an illegal state.
     */
    private boolean prepared;
    private boolean startWhenPrepared;
    /**
     * Holds a seek requested before preparation, in milliseconds. 0 means nothing is pending, so
     * seeking to 0 before preparation leaves nothing to apply.
     */
    private int seekWhenPrepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public SurfaceVideoView(Context context) {
        this(context, null);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        if (path == null || surface == null) {
            return;
        }
        // Releasing first means a new path or a recreated surface replaces the existing player
        // instead of running beside it.
        release();
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // Example: seekTo(5000) before preparation stores 5000, which is applied here once and
            // then reset to 0.
            if (seekWhenPrepared > 0) {
                mp.seekTo(seekWhenPrepared);
                seekWhenPrepared = 0;
            }
            if (startWhenPrepared) {
                mp.start();
            }
        });
        // Without a listener this returns false, and MediaPlayer then goes on to call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> onErrorListener != null && onErrorListener.onError(mp, what, extra));
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /** Starts a prepared player only: the screen starts playback itself once the video is ready (VideoPlayActivity.onVideoReady). */
    public void start() {
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        // Clearing this stops the prepared callback from starting playback after a pause issued
        // during preparation.
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        startWhenPrepared = false;
        if (prepared) {
            player.stop();
            // A stopped MediaPlayer must be prepared again, so the flag is cleared and controls do
            // nothing until openVideo runs again.
            prepared = false;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when there is no player, so the controls and getters fall back to their
        // unprepared results.
        prepared = false;
    }

    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        // Wraps the new texture in a Surface so the MediaPlayer can render into it.
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        // The player is released before its surface. Returning true lets the TextureView release
        // the SurfaceTexture itself.
        release();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
