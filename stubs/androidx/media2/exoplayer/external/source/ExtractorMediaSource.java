// Stand-in for the AndroidX media2 ExoPlayer fork (not served by Maven): a media URI and where to read it from.
package androidx.media2.exoplayer.external.source;

import android.net.Uri;

import androidx.media2.exoplayer.external.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource {
    public final DefaultDataSourceFactory dataSourceFactory;
    public final Uri uri;

    ExtractorMediaSource(DefaultDataSourceFactory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    public static class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}
