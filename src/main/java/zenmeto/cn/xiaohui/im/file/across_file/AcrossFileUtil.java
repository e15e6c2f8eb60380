/*
 * Writes a byte array to a named file in a "files" subfolder of the app's external files
 * directory, creating the folder and file as needed. It returns the File even when a step failed.
 * Failures are only logged or printed, so callers cannot tell a failed write from a good one.
 */
package zenmeto.cn.xiaohui.im.file.across_file;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zenmeto.cn.xiaohui.system.XiaohuiApp;

public final class AcrossFileUtil {

    private static final String TAG = "AcrossFileUtil";

    private AcrossFileUtil() {
    }

    private static File prepareFile(String fileName) {
        File externalFilesDir = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null);
        File fileDir = new File(externalFilesDir, "files");
        // The result of mkdirs is only logged; a failure does not stop the method.
        if (!fileDir.exists() || !fileDir.isDirectory()) {
            Log.d(TAG, "make files dir: " + fileDir.mkdirs());
        }

        File desFile = new File(fileDir, fileName);
        try {
            // createNewFile returns false when the file already exists, and this is only logged.
            Log.i(TAG, "createNewFile " + desFile.getAbsolutePath() + " file:" + desFile.createNewFile());
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return desFile;
    }

    public static File saveFile(byte[] fileByte, String fileName) {
        File desFile = prepareFile(fileName);
        // With null bytes, the file prepared above is returned as is: empty if just created, or
        // with its old contents.
        if (fileByte != null) {
            if (desFile.exists()) {
                desFile.delete();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(desFile);
                fos.write(fileByte, 0, fileByte.length);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
            }
        }

        return desFile;
    }
}
