/*
 * Renders the activity's decor view into a bitmap, dims it, overlays a showing dialog's decor view
 * by the dialog window's vertical gravity, then writes a PNG.
 */
package zenmeto.cn.xiaohui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws an activity's window, and a dialog shown over it, into a PNG (needs @GraphicsMode(NATIVE)). */
public final class Screenshots {
    private Screenshots() {}

    public static File save(Activity activity, Dialog dialog, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Half-opaque black over the drawn activity makes the dim backdrop behind the dialog.
            canvas.drawARGB(0x80, 0, 0, 0);
            int gravity = dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // Example: bitmap height 1920, dialog height 600 gives 1320 for BOTTOM, 0 for TOP and
            // 660 otherwise; x always centres horizontally.
            float y = gravity == Gravity.BOTTOM ? bitmap.getHeight() - top.getHeight()
                    : gravity == Gravity.TOP ? 0 : (bitmap.getHeight() - top.getHeight()) / 2f;
            canvas.save();
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, y);
            top.draw(canvas);
            canvas.restore();
        }
        // Missing parent directories are created first, because FileOutputStream fails without
        // them; mkdirs' result is unchecked, so any failure surfaces as the stream's IOException.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
