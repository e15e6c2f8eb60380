// Stand-in for the AndroidX media2 ExoPlayer fork (not served by Maven): creates players.
package androidx.media2.exoplayer.external;

import android.content.Context;

public class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer();
    }
}
