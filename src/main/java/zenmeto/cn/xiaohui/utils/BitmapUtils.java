/*
 * Small bitmap helpers: making a solid-colour bitmap, making a desaturated copy, and writing a
 * bitmap to disk as JPEG in the app's image folder.
 */
package zenmeto.cn.xiaohui.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.lanvalor.xhcommonlib.utils.Cxt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static Bitmap createImage(int width, int height, int color) {
        // Each side is clamped to at least 1 because Bitmap.createBitmap rejects zero or negative
        // sizes, so a 0x0 request gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static Bitmap createGreyBitmap(Bitmap source) {
        Bitmap grey = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 makes the colour filter map every pixel to grey while keeping alpha; the
        // source bitmap is left unchanged.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(source, 0, 0, paint);
        return grey;
    }

    public static String saveBitmap(Bitmap bitmap, String name, int quality) {
        File dir = Cxt.get().getExternalFilesDir(XiaohuiFolder.IMAGE.getName());
        // Falls back to internal app storage when external storage is unavailable and
        // getExternalFilesDir returns null.
        if (dir == null) dir = new File(Cxt.get().getFilesDir(), XiaohuiFolder.IMAGE.getName());
        dir.mkdirs();
        // ".jpg" is added only when it is missing, so both "a" and "a.jpg" are written as a.jpg,
        // replacing any file with that name.
        File file = new File(dir, name.endsWith(".jpg") ? name : name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            // Callers get null instead of a path when the file cannot be opened or written.
            return null;
        }
        return file.getAbsolutePath();
    }
}
