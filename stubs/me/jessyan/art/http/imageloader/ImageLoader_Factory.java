// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of ImageLoader.
package me.jessyan.art.http.imageloader;

import javax.inject.Provider;

public final class ImageLoader_Factory {
    public static Provider<ImageLoader> create(Provider<BaseImageLoaderStrategy> strategy) {
        return () -> new ImageLoader(strategy.get());
    }
}
