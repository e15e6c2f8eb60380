package zenmeto.cn.xiaohui.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Checks whether a file name ends with a common image extension, ignoring case.
 */
public class ImageFileter {
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp");

    public boolean accept(String name) {
        if (name == null) return false;
        // Locale.ROOT keeps lowercasing independent of the device language; for example,
        // "PHOTO.JPG" matches ".jpg".
        String lower = name.toLowerCase(Locale.ROOT);
        for (String extension : IMAGE_EXTENSIONS) {
            if (lower.endsWith(extension)) return true;
        }
        return false;
    }
}
