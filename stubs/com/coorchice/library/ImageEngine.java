// Stand-in for the SuperTextView library (not served by Maven): holds the installed image loader.
package com.coorchice.library;

import android.graphics.drawable.Drawable;

import com.coorchice.library.image_engine.Engine;

public class ImageEngine {
    public interface Callback {
        void onCompleted(Drawable drawable);
    }

    private static Engine engine;

    public static void install(Engine e) {
        engine = e;
    }

    static void load(String url, Callback callback) {
        if (engine == null) throw new IllegalStateException("ImageEngine not installed");
        engine.load(url, callback);
    }
}
