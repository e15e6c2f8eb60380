// Stand-in for the ImagePicker library, modified fork (not served by Maven): the app's thumbnail loader.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height, Uri uri);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height, Uri uri);

    void clearMemoryCache();
}
