/*
 * Plays chat audio files through one shared static MediaPlayer and animates the voice-message icon
 * while a file plays. Both playSound variants reset the previous icon and call playFile, which
 * resets or creates the player, attaches the listeners and prepares asynchronously. onPlayPrepared
 * starts playback and the animation, and completion or failure restores the icon and calls the
 * caller's completion listener. If a stream fails with error 1, FileDownloadUtils fetches a local
 * copy that playDownloadFile plays; fromDownload keeps that replay from asking for another
 * download. pause, resume and locate work on the same player through the paused flag.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import java.io.IOException;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.im.VoiceMsgDisplayViewHolder.AudioProgressControlHolder;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;

public class MediaManager {

    private static final String TAG = "MediaManager";
    private final static MediaManager INSTANCE = new MediaManager();
    /**
     * The last path handed to playFile; a failed play uses it as the key for the download retry.
     */
    private String currentFilePath = "";
    /**
     * True while a downloaded copy is playing, so an error there goes straight to completion
     * instead of downloading again.
     */
    private boolean fromDownload;
    private boolean withAnimation;
    private AudioProgressControlHolder progressHolder;
    /**
     * Shared by every call: playFile creates it lazily and release nulls it. playDownloadFile
     * resets it without a null check, so it expects a live player.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Set only by pause and cleared only by resume.
     */
    private static boolean paused;

    private MediaManager() {
        
    }

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stops any frame animation on the current holder's view and restores its still icon: the
     * receiver icon when the view id is iv_receive_audio, otherwise the sender icon. playSound
     * calls this before switching holders, so the previous message's view is restored.
     */
    private void resetAnimation() {
        if (progressHolder != null) {
            int playViewId = progressHolder.playView.getId();
            Drawable playDrawalbe = progressHolder.playView.getBackground();
            if (null != playDrawalbe && playDrawalbe instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) playDrawalbe;
                animationDrawable.stop();
            }

            if (playViewId == R.id.iv_receive_audio) {
                progressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_receiver);
            } else {
                progressHolder.playView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
            }
        }
    }

    private void finishDownloadPlayback(MediaPlayer.OnCompletionListener onCompletionListener,MediaPlayer mp) {
        resetAnimation();
        onCompletionListener.onCompletion(mp);
    }
    private void onDownloadPrepared(MediaPlayer mp){
        mediaPlayer.start();
        if (withAnimation) {
            startAnimation();
        }
    }

    /**
     * Replays only if release has not run since the error; otherwise the downloaded path is
     * ignored.
     */
    private void retryDownload(int streamType,MediaPlayer.OnCompletionListener onCompletionListener,String path){
        if (null != mediaPlayer) {
            playDownloadFile(path, streamType, onCompletionListener);
        }
    }

    private void onDownloadError(MediaPlayer.OnCompletionListener onCompletionListener,MediaPlayer mp,int errorCode,String errorMsg){
        LogUtils.i(MediaManager.class.getSimpleName(),errorMsg);
        resetAnimation();
        onCompletionListener.onCompletion(mp);
    }

    /**
     * Resetting and clearing the completion listener first means the false return triggers no
     * completion; the caller hears from the retry or the download-error path, or, when no retry
     * starts, from here.
     */
    private boolean onPlayError(String filePath,int streamType,MediaPlayer.OnCompletionListener onCompletionListener,MediaPlayer mp,int what,int extra){
        mediaPlayer.reset();
        mediaPlayer.setOnCompletionListener(null);
        LogUtils.i(TAG, "media player play error:"+what+"----extra:"+extra+"---try reset onCompleteListener---url:"+filePath);
        // Error 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN. For example, a remote URL that fails with it
        // is downloaded and replayed with fromDownload true, and a second failure then takes the
        // else branch.
        if (what == 1 && !fromDownload) {
            FileDownloadUtils.getInstance().getMediaFileLocalPath(currentFilePath,path->retryDownload(streamType,onCompletionListener,path),
                    (errorCode,errorMsg)->onDownloadError(onCompletionListener,mp,errorCode,errorMsg));
        } else {
            resetAnimation();
            onCompletionListener.onCompletion(mp);
        }
        return false;
    }
    private void onPlayComplete(String filePath,MediaPlayer.OnCompletionListener onCompletionListener,MediaPlayer mp){
        LogUtils.i(TAG, "media play onComplete---url:"+filePath);
        resetAnimation();
        onCompletionListener.onCompletion(mp);
    }
    private void onPlayPrepared(String filePath,MediaPlayer mp){
        mediaPlayer.start();
        LogUtils.v(TAG, "media player start play:"+filePath);
        if (withAnimation) {
            startAnimation();
        }
    }
    private void playFile(String filePath, int streamType, MediaPlayer.OnCompletionListener onCompletionListener) {
        AudioManager audioManager = (AudioManager) XiaohuiApp.getApp().getSystemService(Context.AUDIO_SERVICE);
        // Speakerphone and normal mode are forced only when no call or meeting is active, which
        // leaves the audio routing of a call untouched.
        if (audioManager != null && !AudioVideoCallContext.Companion.isCallingNow() && !MeetingContext.isInMeeting()) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        currentFilePath = filePath;
        // The error listener is attached for every play; an existing player is
        // reset to idle, which setDataSource requires.
        if(null == mediaPlayer){
            mediaPlayer = new MediaPlayer();
        }else{
            mediaPlayer.reset();
        }
        // Attached for every play, so the retry captures this call's stream type and completion
        // listener.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onPlayError(filePath,streamType, onCompletionListener,mp, what, extra));
        try {
            fromDownload = false;
            mediaPlayer.setWakeMode(XiaohuiApp.getApp(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioStreamType(streamType);
                mediaPlayer.setOnCompletionListener(mp -> onPlayComplete(filePath,onCompletionListener,mp));
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setOnPreparedListener(mp -> onPlayPrepared(filePath, mp));
            // Returns at once; playback begins in onPlayPrepared once the player is ready.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            LogUtils.e(TAG, "MediaPlayer error:"+e.getMessage());
            e.printStackTrace();
            resetAnimation();
            onCompletionListener.onCompletion(mediaPlayer);
        }
    }

    /**
     * Swaps in the animated background for the message's direction and starts it; the cast needs
     * those drawables to be AnimationDrawables.
     */
    private void startAnimation() {
        if (progressHolder != null) {
            if (progressHolder.playView.getId() == R.id.iv_receive_audio) {
                progressHolder.playView.setBackgroundResource(R.drawable.play_voice_anim_receiver);
            } else {
                progressHolder.playView.setBackgroundResource(R.drawable.play_voice_anim_sender);
            }
            AnimationDrawable animationDrawable = (AnimationDrawable) progressHolder.playView.getBackground();
            animationDrawable.start();
        }
    }

    /**
     * Pauses if needed, seeks, then resumes. The value goes straight to seekTo, whose unit is
     * milliseconds. If nothing is playing, pause leaves paused false, so resume does not start
     * playback.
     */
    public void locate(int seconds) {
        if (mediaPlayer != null) {
            if(!paused) {
                pause();
            }
            mediaPlayer.seekTo(seconds);
            resume();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    /**
     * Plays a downloaded copy on the existing player. fromDownload is set before preparing, so a
     * failure of this copy completes instead of retrying.
     */
    public void playDownloadFile( String filePath, int streamType, MediaPlayer.OnCompletionListener onCompletionListener) {
        try {
            mediaPlayer.reset();
            fromDownload = true;
            mediaPlayer.setWakeMode(XiaohuiApp.getApp(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.setOnCompletionListener(mp -> finishDownloadPlayback(onCompletionListener,mp));
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setOnPreparedListener(mp->onDownloadPrepared(mp));
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            LogUtils.e(TAG, "MediaPlayer error:"+e.getMessage());
            e.printStackTrace();
            finishDownloadPlayback(onCompletionListener, mediaPlayer);
        }
    }

    /**
     * Uses STREAM_MUSIC with animation; the old holder is restored before the new one is stored.
     */
    public void playSound(String filePath, AudioProgressControlHolder animationHolder, MediaPlayer.OnCompletionListener onCompletionListener) {
        withAnimation = true;
        resetAnimation();
        progressHolder = animationHolder;
        playFile(filePath, AudioManager.STREAM_MUSIC, onCompletionListener);
    }

    /**
     * Frees the native player; the next playFile creates a new one.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    /**
     * Restores the icon and stops playback but does not call the completion listener.
     */
    public void stop() {
        resetAnimation();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Plays without animation. The stored holder stays but is never animated, and resetAnimation
     * still restores its icon.
     */
    public void playSound(String filePath, int streamType, MediaPlayer.OnCompletionListener onCompletionListener) {
        withAnimation = false;
        resetAnimation();
        playFile(filePath, streamType, onCompletionListener);
    }
}
