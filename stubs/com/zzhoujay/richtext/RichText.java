// Stand-in for the RichText library (not served by Maven): entry point; images fetched for rich text are cached in the directory given here.
package com.zzhoujay.richtext;

import java.io.File;

public class RichText {
    static File cacheDir;

    public static void initCacheDir(File dir) {
        cacheDir = dir == null ? null : new File(dir, "richText");
    }

    public static RichTextConfig from(String source) {
        return new RichTextConfig(source);
    }
}
