/*
 * Draws repeated, rotated watermark text over a container. It does so by adding a full-size
 * FrameLayout with a fixed id whose background is a text-tiling drawable. show sets the shared
 * color, rotation and text size on the singleton and adds the layer. replaceWaterMark swaps the
 * drawable on an existing layer or falls back to show, and hideWaterMark only hides the layer.
 */
package com.lanvalor.xhcommonlib.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.R;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

public class WatermarkSupportLineFeed {
    private static final WatermarkSupportLineFeed INSTANCE = new WatermarkSupportLineFeed();
    private int color = 0x26000000;
    private float rotation = -40;
    private float textSize;

    public static WatermarkSupportLineFeed getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, ViewGroup container, String text, int textColor, int rotation, int textSize) {
        color = textColor;
        this.rotation = rotation;
        this.textSize = DensityUtils.sp2px(activity, textSize);
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackground(new LineFeedDrawable(text));
        layout.setId(R.id.layout_water_mark);
        container.addView(layout);
    }

    public void replaceWaterMark(Activity activity, ViewGroup container, String text) {
        View view = container.findViewById(R.id.layout_water_mark);
        if (view == null) {
            // With no layer yet, the layer is created using the last color and rotation and a size
            // of 10.
            show(activity, container, text, color, (int) rotation, 10);
            return;
        }
        view.setBackground(new LineFeedDrawable(text));
        view.setVisibility(View.VISIBLE);
    }

    public void hideWaterMark(ViewGroup container) {
        View view = container.findViewById(R.id.layout_water_mark);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private class LineFeedDrawable extends Drawable {
        private final String[] lines;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Color and text size are copied now, but rotation is read from the singleton at every
         * draw. A later show therefore also turns drawables that are already attached.
         */
        LineFeedDrawable(String text) {
            lines = (text == null ? "" : text).split("\n");
            paint.setColor(color);
            paint.setTextSize(textSize);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            int width = getBounds().right, height = getBounds().bottom;
            // Tiling spans the diagonal so the rotated pattern still covers the corners. For 1080
            // by 1920 the diagonal is 2202.
            int diagonal = (int) Math.sqrt(width * width + height * height);
            float textWidth = 0;
            for (String line : lines) {
                textWidth = Math.max(textWidth, paint.measureText(line));
            }
            if (textWidth <= 0) {
                return; // an empty text draws nothing
            }
            float lineHeight = paint.getFontSpacing();
            float blockHeight = lineHeight * lines.length;
            canvas.save();
            canvas.rotate(rotation);
            int row = 0;
            // Rows start a tenth of the diagonal down and step by one text block plus that tenth,
            // which gives gaps of about 220 px in the 2202 example.
            for (float y = diagonal / 10f; y <= diagonal; y += blockHeight + diagonal / 10f) {
                // Copies sit two text widths apart, leaving one width of gap, and each odd row
                // shifts by one width so the copies stagger. x starts at minus the diagonal so
                // tiles also reach the area that the rotation maps from negative x.
                for (float x = -diagonal + (row++ % 2) * textWidth; x < width; x += textWidth * 2) {
                    for (int i = 0; i < lines.length; i++) {
                        canvas.drawText(lines[i], x, y + i * lineHeight, paint);
                    }
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
