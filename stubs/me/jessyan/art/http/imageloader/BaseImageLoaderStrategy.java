// Stand-in for MVPArt (me.jessyan:art, not served): the image loading engine an ImageLoader delegates to (the app configures none).
package me.jessyan.art.http.imageloader;

public interface BaseImageLoaderStrategy {
}
