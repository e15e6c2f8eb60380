/*
 * Plays one video path through MediaPlayer onto this TextureView's surface and exposes it through
 * the VideoPlayController methods. A player is built only once both a path and a surface exist:
 * setVideoPath and onSurfaceTextureAvailable each try openVideo, and whichever comes second opens
 * it. Preparation is asynchronous, and the prepared flag gates every playback call until it
 * completes. Destroying the surface or calling release tears the player down; a new surface
 * reopens the same path unless release cleared it.
 */
package zenmeto.cn.xiaohui.view.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.view.video.controller.VideoPlayController;

public class SimpleTextureViewPlayer extends TextureView implements TextureView.SurfaceTextureListener, VideoPlayController {
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    /**
     * Set true only by the prepared callback and reset on every release; while false, start, pause
     * and seekTo do nothing, and duration and position read 0.
     */
    private boolean prepared;
    /**
     * Last percentage reported by the buffering callback; reset to 0 on release.
     */
    private int bufferPercentage;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public SimpleTextureViewPlayer(Context context) {
        this(context, null);
    }

    public SimpleTextureViewPlayer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTextureViewPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        openVideo();
    }

    private void openVideo() {
        // Either the path or the surface may arrive first; returning here leaves the other arrival
        // to open the video.
        if (videoPath == null || surface == null) return;
        // Any earlier player is released first, so a new path never plays alongside the old one.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(mp);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        try {
            mediaPlayer.setDataSource(videoPath);
            // prepareAsync returns at once; the prepared listener above later sets the flag and
            // forwards the event to the outer listener.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            LogUtils.e("SimpleTextureViewPlayer", "open " + videoPath + " failed: " + e.getMessage());
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        bufferPercentage = 0;
    }

    public void release() {
        releasePlayer();
        // Clearing the path stops a later surface from reopening the video.
        videoPath = null;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        // Wraps the texture the view hands over, and keeps it for openVideo.
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        releasePlayer();
        surface.release();
        surface = null;
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }

    @Override
    public void start() {
        // A start request made before preparation finishes is dropped, not queued.
        if (prepared) mediaPlayer.start();
    }

    @Override
    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (prepared) mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Readable before preparation finishes as long as a player exists; otherwise 0.
        return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId();
    }
}
