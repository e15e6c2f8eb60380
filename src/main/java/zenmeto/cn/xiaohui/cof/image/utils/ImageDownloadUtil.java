/*
 * Saves a loaded Bitmap as a JPEG in a subfolder of the public Pictures directory, named by
 * downloadPath. It then asks the media scanner to index the file and reports the outcome by toast.
 */
package zenmeto.cn.xiaohui.cof.image.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageDownloadUtil {
    /**
     * Subfolder name; a null or empty value falls back to the same default.
     */
    public static String downloadPath = "xiaohui";

    public static void saveImage(Activity activity, String url, Bitmap bitmap) {
        if (activity == null || bitmap == null) {
            ToastUtils.showShort("图片还未加载完成");
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                TextUtils.isEmpty(downloadPath) ? "xiaohui" : downloadPath);
        // When the public folder cannot be created, the app-specific Pictures directory is used
        // instead.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // Masking with 0x7fffffff clears the sign bit, so a hash of -5 becomes 2147483643. The
        // same URL always maps to the same name and overwrites its earlier save.
        String name = url == null ? String.valueOf(System.currentTimeMillis()) : String.valueOf(url.hashCode() & 0x7fffffff);
        File file = new File(dir, name + ".jpg");
        // Compression and the broadcast run inside try-with-resources, so an exception, such as an
        // unwritable file, ends in the failure toast and the stream is closed.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.showShort("图片已保存至" + file.getParent());
        } catch (Exception e) {
            ToastUtils.showShort("保存失败");
        }
    }
}
