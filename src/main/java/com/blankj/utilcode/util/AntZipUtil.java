/*
 * Extracts every entry of a zip into destDir, keeping relative paths, creating folders as needed
 * and overwriting existing files. Each entry's canonical target is checked against destDir first,
 * and one 8 KB buffer serves all entries of a call.
 */
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder, keeping the entries' relative paths.
 */
public final class AntZipUtil {

    private AntZipUtil() {
    }

    public static void unzipFile(File zipFile, File destDir) throws IOException {
        byte[] buf = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                String base = destDir.getCanonicalPath();
                String path = out.getCanonicalPath();
                // Canonical paths resolve .. and links: with destDir /d, an entry ../x resolves to
                // /x and is rejected. The added separator also rejects a sibling like /dx.
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("entry is outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.isDirectory() && !out.mkdirs()) throw new IOException("mkdirs failed: " + out);
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("mkdirs failed: " + parent);
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os, buf);
                }
            }
        }
    }

    /**
     * ZipInputStream.read stops at the end of the current entry, so each call copies exactly one
     * entry.
     */
    private static void copy(InputStream in, OutputStream os, byte[] buf) throws IOException {
        int n;
        while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
    }
}
