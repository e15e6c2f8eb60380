/*
 * Single shared instance that hands out the editor's doodle palette and button color; neither
 * method reads the context it is given.
 */
package zenmeto.cn.xiaohui.editor;

import android.content.Context;
import android.graphics.Color;

public class PictureEditor {
    private static final PictureEditor INSTANCE = new PictureEditor();
    private static final int[] DOODLE_COLORS = {Color.WHITE, Color.BLACK, 0xFFF44336, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};

    public static PictureEditor getInstance() {
        return INSTANCE;
    }

    public int[] getDoodleColors(Context context) {
        // Returns a copy, so callers can't alter the shared palette.
        return DOODLE_COLORS.clone();
    }

    public int getBtnColor(Context context) {
        return 0xFF4178FF;
    }
}
