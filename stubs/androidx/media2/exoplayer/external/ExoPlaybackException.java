// Stand-in for the AndroidX media2 ExoPlayer fork (not served by Maven): a playback failure.
package androidx.media2.exoplayer.external;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
