// Stand-in for RxCache 2 (com.github.VictorAlbertos.RxCache, not served): holds the cache settings MVPArt's DI builds.
package io.rx_cache2.internal;

import com.google.gson.Gson;

import java.io.File;

public final class RxCache {
    private final File cacheDirectory;
    private final Gson gson;
    private final boolean useExpiredDataIfLoaderNotAvailable;

    private RxCache(Builder builder, File cacheDirectory, Gson gson) {
        this.cacheDirectory = cacheDirectory;
        this.gson = gson;
        this.useExpiredDataIfLoaderNotAvailable = builder.useExpiredDataIfLoaderNotAvailable;
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean use) {
            this.useExpiredDataIfLoaderNotAvailable = use;
            return this;
        }

        public RxCache persistence(File cacheDirectory, Gson gson) {
            // This stub creates a cache directory that does not exist. RxCache itself throws for a
            // directory that does not exist.
            if (!cacheDirectory.exists() && !cacheDirectory.mkdirs()) throw new IllegalStateException("cannot create " + cacheDirectory);
            return new RxCache(this, cacheDirectory, gson);
        }
    }
}
