// Stand-in for MVPArt (me.jessyan:art, not served): holds the configured image loading strategy.
package me.jessyan.art.http.imageloader;

public final class ImageLoader {
    private final BaseImageLoaderStrategy strategy;

    public ImageLoader(BaseImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }
}
