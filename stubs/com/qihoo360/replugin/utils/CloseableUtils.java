// Stand-in for the RePlugin host library (not served): closes a stream ignoring errors.
package com.qihoo360.replugin.utils;

import java.io.Closeable;

public class CloseableUtils {
    public static void closeQuietly(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (Exception ignored) {
        }
    }
}
