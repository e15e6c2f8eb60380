// Stand-in for the AndroidX media2 ExoPlayer fork (not served by Maven): opens files, content and http(s) URIs, sending the user agent.
package androidx.media2.exoplayer.external.upstream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;

public class DefaultDataSourceFactory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, Object transferListener) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    public void open(MediaPlayer player, Uri uri) throws IOException {
        if (uri.getScheme() == null) player.setDataSource(uri.getPath());
        else player.setDataSource(context, uri, userAgent == null ? null : Collections.singletonMap("User-Agent", userAgent));
    }
}
