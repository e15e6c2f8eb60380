/*
 * Writes files into a ZipOutputStream the caller has opened, each under folder/name, copying
 * contents through one 8 KB buffer. The caller opens and finishes the stream.
 */
package com.lanvalor.xhcommonlib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    private ZipUtils() {
    }

    public static void zipFiles(ZipOutputStream out, List<File> files, String folder) throws IOException {
        byte[] buffer = new byte[8192];
        for (File file : files) {
            // Skips null entries, directories and missing paths. Two files with the same name give
            // the same entry name, which ZipOutputStream rejects with a ZipException.
            if (file == null || !file.isFile()) {
                continue;
            }
            out.putNextEntry(new ZipEntry(folder + "/" + file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            out.closeEntry();
        }
    }
}
