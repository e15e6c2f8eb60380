// Stand-in for the AndroidX media2 ExoPlayer fork (not served by Maven): plays a media source through android.media.MediaPlayer and reports ExoPlayer states.
package androidx.media2.exoplayer.external;

import android.media.MediaPlayer;

import androidx.media2.exoplayer.external.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private boolean playWhenReady, prepared;

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    private void state(int state) {
        for (EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, state);
    }

    public void prepare(ExtractorMediaSource source) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (playWhenReady) p.start();
            state(STATE_READY);
        });
        mp.setOnCompletionListener(p -> state(STATE_ENDED));
        // A MediaPlayer error reaches listeners only through onPlayerError and the reported state
        // stays where it was, unlike ExoPlayer itself, which moves to STATE_IDLE after a playback
        // error.
        mp.setOnErrorListener((p, what, extra) -> {
            for (EventListener l : new ArrayList<>(listeners)) l.onPlayerError(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra));
            return true;
        });
        try {
            source.dataSourceFactory.open(mp, source.uri);
            state(STATE_BUFFERING);
            mp.prepareAsync();
        } catch (Exception e) {
            for (EventListener l : new ArrayList<>(listeners)) l.onPlayerError(new ExoPlaybackException(String.valueOf(e.getMessage())));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (player == null || !prepared) return;
        if (playWhenReady) player.start();
        else player.pause();
    }

    public void stop() {
        if (player == null) return;
        player.release();
        player = null;
        prepared = false;
        state(STATE_IDLE);
    }
}
