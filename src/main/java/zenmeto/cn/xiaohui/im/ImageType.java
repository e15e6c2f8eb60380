/*
 * Tells image files from others by file-name suffix alone.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

public class ImageType {
    private static String[] imageSuffixes = {".bmp", ".jpg", ".png", ".jpeg", ".webp", ".gif"};

    /**
     * Lowercases before matching, so "A.PNG" is true; "png" without a dot is false, as are null
     * and empty names.
     */
    public static boolean isImage(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            for (String suffix : imageSuffixes) {
                if (fileName.toLowerCase().endsWith(suffix)){
                    return true;
                }
            }
        }
        return false;
    }
}
