/*
 * Paints a filled, downward-pointing arrow scaled to its bounds, in one color that setColor
 * changes before requesting a redraw.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowDrawable() {
        paint.setColor(0xffaaaaaa);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The stroke width is an eighth of the width, at least 1px. For 40x40 bounds the line is
        // 5: the shaft spans x 17.5 to 22.5 from the top down to y 35. The head runs from the tip
        // (20,40) out to the wings (0,20) and (40,20), notched inward at (20,27.5).
        float w = b.width(), h = b.height(), line = Math.max(1f, w / 8f);
        path.reset();
        path.addRect(b.left + w / 2 - line / 2, b.top, b.left + w / 2 + line / 2, b.bottom - line, Path.Direction.CW);
        path.moveTo(b.left + w / 2, b.bottom);
        path.lineTo(b.left, b.top + h / 2);
        path.lineTo(b.left + line, b.top + h / 2 - line);
        path.lineTo(b.left + w / 2, b.bottom - line * 2.5f);
        path.lineTo(b.right - line, b.top + h / 2 - line);
        path.lineTo(b.right, b.top + h / 2);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the paint alpha can be lowered and the area around the arrow stays
        // empty.
        return PixelFormat.TRANSLUCENT;
    }
}
