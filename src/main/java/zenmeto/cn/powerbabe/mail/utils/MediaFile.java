/*
 * Tells whether a path names an image by its extension, matched case-insensitively against a fixed
 * set of suffixes.
 */
package zenmeto.cn.powerbabe.mail.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class MediaFile {
    private static final Set<String> IMAGE_TYPES = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));

    private MediaFile() {
    }

    public static boolean isImageFileType(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        // Takes the text after the last dot, so "a.b.PNG" gives "png" and true, while
        // "dir.v2/file" gives "v2/file" and false.
        return IMAGE_TYPES.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }
}
