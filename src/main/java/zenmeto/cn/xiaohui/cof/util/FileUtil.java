/*
 * File helpers. cretFile needs init to run first, since it reads the stored application context.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.util.Locale;

public class FileUtil {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /**
     * Creates a "cof" folder under the external app files directory, or under the internal one
     * when external storage is unavailable.
     */
    public static void cretFile() {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), "cof");
        if (!dir.exists()) dir.mkdirs();
    }

    public static boolean isfile(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * Returns false for a null path, a missing file or a directory.
     */
    public static boolean deleteFile(String path) {
        return isfile(path) && new File(path).delete();
    }

    public static String getFormatSize(long size) {
        return getFormatSize((double) size);
    }

    /**
     * Divides by 1024 until the value is below 1024 or the unit reaches TB: 1536 gives "1.50KB"
     * and 512 gives "512B".
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(i == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }

    /**
     * Case-insensitive: 1 for jpg or jpeg, 2 for png, 3 for gif, 0 for anything else or null.
     */
    public static int getFileType(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return 1;
        if (n.endsWith(".png")) return 2;
        if (n.endsWith(".gif")) return 3;
        return 0;
    }
}
