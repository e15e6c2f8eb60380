/*
 * Places up to nine equal square cells inside a square of the given side, with a 2dp gap. Two to
 * four cells use two columns and five to nine use three. Any partial row goes on top and is
 * centred, and the whole block is centred vertically.
 */
package zenmeto.cn.xiaohui.siv.range;

import android.content.Context;
import android.graphics.RectF;

public class WeChatLayoutManager {
    private final float gap;

    public WeChatLayoutManager(Context context) {
        gap = 2 * context.getResources().getDisplayMetrics().density;
    }

    public RectF[] layout(int size, int count) {
        count = Math.min(count, 9);
        RectF[] rects = new RectF[count];
        if (count <= 1) {
            if (count == 1) rects[0] = new RectF(0, 0, size, size);
            return rects;
        }
        int columns = count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        float cell = (size - gap * (columns + 1)) / columns;
        float top = (size - rows * cell - (rows - 1) * gap) / 2;
        // Cells in the top row; for 5 cells, size 100 and gap 2: 3 columns, 2 rows, cell 30.67,
        // top 18.33, and 2 cells are centred on top.
        int firstRow = count - (rows - 1) * columns;
        for (int i = 0; i < count; i++) {
            int row = i < firstRow ? 0 : 1 + (i - firstRow) / columns;
            int inRow = row == 0 ? firstRow : columns;
            int col = row == 0 ? i : (i - firstRow) % columns;
            float left = (size - inRow * cell - (inRow - 1) * gap) / 2 + col * (cell + gap);
            float y = top + row * (cell + gap);
            rects[i] = new RectF(left, y, left + cell, y + cell);
        }
        return rects;
    }
}
