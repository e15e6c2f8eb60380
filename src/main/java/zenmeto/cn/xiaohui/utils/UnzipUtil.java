/*
 * Extracts a zip archive into a target directory, streaming each file entry through a 1 KB buffer
 * and creating directory entries with mkdirs. Entries whose canonical path falls outside the
 * target are skipped. Returns false only when an IOException escapes the loop. A file that cannot
 * be opened for writing is logged and its entry skipped, and the result is still true.
 */
package zenmeto.cn.xiaohui.utils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipUtil {
    private static String LOG_TAG = "UnzipUtil";

    public static boolean unpackZip(String path, File file)
    {
        FileInputStream is = null;
        ZipInputStream zis = null;
        try
        {
            String fileName;
            is = new FileInputStream(file);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            // Canonical form resolves ".." and symlinks, so the containment test below compares
            // real paths.
            String targetDir = new File(path).getCanonicalPath();

            while ((ze = zis.getNextEntry()) != null)
            {
                fileName = ze.getName();

                // skip entries whose name would place them outside the target folder
                String entryPath = new File(path + File.separator + fileName).getCanonicalPath();
                // The separator suffix stops a sibling such as /data/out2 from matching the target
                // /data/out. An entry "../x" under /data/out resolves to /data/x and is skipped.
                if (!entryPath.equals(targetDir) && !entryPath.startsWith(targetDir + File.separator)) {
                    zis.closeEntry();
                    continue;
                }

                if (ze.isDirectory()) {
                    File fmd = new File(path + File.separator + fileName);
                    fmd.mkdirs();
                    continue;
                }
                FileOutputStream fout = null;
                try {
                    fout = new FileOutputStream(path + File.separator + fileName);
                } catch (FileNotFoundException e) {
                    Log.e(LOG_TAG,e.getMessage(),e);
                }
                // When the open failed, the entry's bytes are left unread and closeEntry moves
                // past them.
                if(fout != null) {
                    try {
                        while ((count = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                    } finally {
                        fout.close();
                    }
                }
                zis.closeEntry();
            }

            zis.close();
        }
        catch(IOException e)
        {
            Log.e(LOG_TAG,e.getMessage(),e);
            return false;
        }
        finally
        {
            try {
                if (zis != null) zis.close(); else if (is != null) is.close();
            } catch (IOException e) {
                Log.e(LOG_TAG,e.getMessage(),e);
            }
        }

        return true;
    }
}
