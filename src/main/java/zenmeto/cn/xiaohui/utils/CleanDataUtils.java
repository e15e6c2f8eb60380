/*
 * Cleans the app's cache directories, deletes single files and whole trees, sums the on-disk size
 * of caches plus extra paths, and reports internal storage space through StatFs. Deletion and
 * sizing are both depth-first recursions over File.listFiles, which the public methods build on.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.List;

import zenmeto.cn.xiaohui.cof.util.FileUtil;

public class CleanDataUtils {
    public static boolean cleanInternalCache(Context context) {
        // The cache directory itself stays; only its contents are removed.
        return deleteChildren(context.getCacheDir());
    }

    public static boolean cleanExternalCache(Context context) {
        return deleteChildren(context.getExternalCacheDir());
    }

    public static boolean deleteFile(String path) {
        // A null path gives false, as does a path that does not exist.
        return path != null && delete(new File(path));
    }

    private static boolean deleteChildren(File dir) {
        // A null directory, or one that cannot be listed, counts as success with nothing deleted.
        File[] children = dir == null ? null : dir.listFiles();
        boolean ok = true;
        if (children != null) {
            // The &= keeps deleting after a failure, and the method returns false if any child
            // failed.
            for (File child : children) ok &= delete(child);
        }
        return ok;
    }

    private static boolean delete(File file) {
        if (!file.exists()) return false;
        // Children are cleared first because File.delete fails on a non-empty directory; the
        // result of clearing them is not checked, and the final delete reports success.
        if (file.isDirectory()) deleteChildren(file);
        return file.delete();
    }

    /**
     * Sums file lengths recursively; missing or null paths count as 0, and directories add no size
     * of their own.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    public static long getTotalCacheSizeWithBytePath(Context context, List<String> paths) {
        // Both cache directories are counted, then each extra path in the optional list, so a file
        // listed twice is counted twice.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        if (paths != null) {
            for (String path : paths) size += sizeOf(new File(path));
        }
        return size;
    }

    public static long getAvailableInternalMemSize() {
        // Both figures describe the volume that holds the data directory, in bytes.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static long getTotalInternalMemSize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static String getFormatSize(long size) {
        return FileUtil.getFormatSize(size);
    }

    public static String getFormatSize(float size) {
        return FileUtil.getFormatSize(size);
    }
}
