/*
 * Streams audio from a path or URL with the ExoPlayer copy bundled in media2, as one shared
 * instance. The player and media source factory are built on the first playSound and reused. Each
 * later call stops the current track, replaces the completion listener, prepares the new source
 * and starts it when ready. Both the end of a track and a playback error are reported to the
 * newest completion listener with a null MediaPlayer argument.
 */
package zenmeto.cn.xiaohui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.media2.exoplayer.external.ExoPlaybackException;
import androidx.media2.exoplayer.external.ExoPlayerFactory;
import androidx.media2.exoplayer.external.Player;
import androidx.media2.exoplayer.external.SimpleExoPlayer;
import androidx.media2.exoplayer.external.source.ExtractorMediaSource;
import androidx.media2.exoplayer.external.upstream.DefaultDataSourceFactory;
import androidx.media2.exoplayer.external.util.Util;

import zenmeto.cn.xiaohui.system.BaseApplication;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

@SuppressLint("RestrictedApi")
public class MediaManagerExoVersion {
    private SimpleExoPlayer player;
    private ExtractorMediaSource.Factory mediaSourceFactory;
    /**
     * The single event listener reads this field at callback time, so each playSound redirects end
     * and error callbacks to its own caller.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    public static final MediaManagerExoVersion INSTANCE = new MediaManagerExoVersion();
    public static MediaManagerExoVersion getInstance(){
        return INSTANCE;
    }
    public void playSound(String filePath, MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener, MediaPlayer.OnCompletionListener onCompletionListener) {
        Context context = BaseApplication.getBaseApp().getBaseContext();
        completionListener = onCompletionListener;
        if(player == null){
            player = ExoPlayerFactory.newSimpleInstance(context);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, XiaohuiApp.getApp().getPackageName()), null);
            mediaSourceFactory = new ExtractorMediaSource.Factory(dataSourceFactory);
            player.addListener(new Player.DefaultEventListener(){
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    super.onPlayerError(error);
                    // Errors are reported as completion with null, so a completion listener must
                    // not use its argument.
                    completionListener.onCompletion(null);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    // End is reported only while play was requested; stop() moves the player to
                    // STATE_IDLE rather than STATE_ENDED, so replacing a track does not fire
                    // completion for the old one.
                    if(playWhenReady && playbackState == Player.STATE_ENDED){
                        completionListener.onCompletion(null);
                    }
                }
            });
        }else{
            player.stop();
        }

        // The string is parsed as given; DefaultDataSourceFactory reads http(s), file and content
        // URIs.
        Uri uri = Uri.parse(filePath);
        player.prepare(mediaSourceFactory.createMediaSource(uri));
        player.setPlayWhenReady(true);

    }

    /**
     * Halts playback but keeps the player and factory for the next playSound.
     */
    public void stop() {
        if(player != null){
            player.stop();
        }
    }
}
