/*
 * Plays one raw audio resource at a time through MediaPlayer, holding transient audio focus on the
 * voice-call stream and optionally routing output to the speaker. startPlay tears down any
 * previous player, fetches the AudioManager and starts playback. stopPlay releases the player,
 * gives up focus and turns the speaker off. release also drops the AudioManager and Context, after
 * which the focus and speaker helpers do nothing until the next startPlay fetches them again.
 */
package zenmeto.org.jitsi.meet.mysdk;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.RomUtils;

import zenmeto.cn.xiaohui.log.LogUtils;

public class MediaPlayUtil {
    private static final String TAG = "MediaPlayUtil";
    private MediaPlayer mediaPlayer;
    private Context context;
    private AudioManager audioManager;

    private void abandonAudioFocus() {
        // Does nothing before the first startPlay or after release, when audioManager is null.
        if(audioManager != null) {
            try {
                audioManager.abandonAudioFocus(null);
            } catch (Exception e) {
                LogUtils.e(TAG, "abandonAudioFocus error", e);
            }
        }
    }

    private void releaseAudioResources() {
        if (audioManager != null) {
            try {
                audioManager.unloadSoundEffects();
            } catch (Exception e) {
                LogUtils.e(TAG, "unloadSoundEffects error", e);
            }
            audioManager = null;
        }
        context = null;
    }

    private void requestAudioFocus() {
        if(audioManager != null) {
            // AUDIOFOCUS_GAIN_TRANSIENT asks for focus only for the length of the sound; a refusal
            // is just logged and playback still starts.
            int result = audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                LogUtils.w(TAG, "Audio focus request failed");
            }
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public void release() {
        stopPlay();
        releaseAudioResources();
    }

    public void setSpeakerphoneOn(boolean enable) {
        if(audioManager != null) {
            try {
                // On OPPO devices, switching the speaker off also resets the audio mode to normal
                // and gives up focus; elsewhere only the speaker flag changes.
                if(RomUtils.isOppo() && !enable) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.abandonAudioFocus(null);
                } else {
                    audioManager.setSpeakerphoneOn(enable);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "setSpeakerphoneOn error", e);
            }
        }
    }

    public void startPlay(Context context, int audioResId, boolean isLooping, boolean isVoice) {
        // Keeps the application context so the player never holds on to an Activity.
        this.context = context.getApplicationContext();
        if(mediaPlayer != null) {
            stopPlay();
        }
        try {
            // MediaPlayer.create returns null instead of throwing when the resource cannot be
            // prepared, in which case nothing plays and no focus is requested.
            mediaPlayer = MediaPlayer.create(this.context, audioResId);
            if (mediaPlayer != null) {
                LogUtils.d(TAG, "start player" + mediaPlayer.hashCode());
                audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
                // Speaker routing and focus are set before start so the first sound already uses
                // them.
                if(isVoice) {
                    setSpeakerphoneOn(true);
                }
                mediaPlayer.setLooping(isLooping);
                mediaPlayer.setVolume(1, 1);
                requestAudioFocus();
                mediaPlayer.start();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "MediaPlayer create error", e);
            releaseAudioResources();
        }
    }

    public void stopPlay() {
        LogUtils.d(TAG, "stopPlay: " + this.hashCode());
        if(mediaPlayer != null) {
            try {
                LogUtils.d(TAG, "stop player" + mediaPlayer.hashCode());
                // stop throws IllegalStateException if the player cannot stop from its current
                // state; the finally block still releases it and clears the field so the next
                // startPlay builds a fresh player.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtils.e(TAG, "MediaPlayer stop error", e);
            } finally {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        // Focus and speaker are reset even when no player existed.
        abandonAudioFocus();
        setSpeakerphoneOn(false);
    }
}
