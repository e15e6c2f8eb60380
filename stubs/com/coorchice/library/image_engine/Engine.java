// Stand-in for the SuperTextView library (not served by Maven): the app-supplied image loader.
package com.coorchice.library.image_engine;

import com.coorchice.library.ImageEngine;

public interface Engine {
    void load(String url, ImageEngine.Callback callback);
}
