/*
 * Overlays repeated, rotated text on an Activity. Each show overload adds to a container a
 * full-size FrameLayout that carries the layout_water_mark id and has a WatermarkDrawable as its
 * background. A single shared instance holds default text, color, size and rotation; the setters
 * change these and return the instance for chaining. The show overloads copy values into a new
 * drawable, so later setter calls leave overlays already shown unchanged. Each show call adds
 * another overlay, while hideWaterMark, resumeWaterMark and replaceWaterMark find an existing one
 * by id and only toggle its visibility or swap its drawable.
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

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.R;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

/**
 * 功能：给当前Activity添加水印
 */
public class Watermark {
    /**
     * volatile makes a fully constructed instance visible to other threads in the double-checked
     * locking below.
     */
    private static volatile Watermark instance;
    private String text = "";
    /**
     * Default ARGB color for the show overloads that take no color.
     */
    private int textColor = 0xAEAEAEAE;
    /**
     * Read in sp and rounded to a whole number before conversion to pixels.
     */
    private float textSize = 18;
    /**
     * Degrees passed to canvas.rotate; used by replaceWaterMark and by every show overload without
     * a rotation argument.
     */
    private float rotation = -40;
    private int horizontalGap =10;
    private int verticalGap = 10;

    private Watermark() {
    }

    /**
     * Double-checked locking: the unsynchronized check keeps the usual path free of locking, and
     * the second check inside the lock stops two threads from each creating an instance.
     */
    public static Watermark getInstance() {
        if (instance == null) {
            synchronized (Watermark.class) {
                if (instance == null) {
                    instance = new Watermark();
                }
            }
        }
        return instance;
    }

    /**
     * Removes whatever child sits at index 1, not a view found by id; when the container holds one
     * content child followed by one overlay from show, that child is the overlay.
     */
    public void hide(ViewGroup container) {
        if (container.getChildCount() > 1) {
            container.removeViewAt(1);
        }
    }

    /**
     * findViewById returns the first matching view, so after several show calls only one overlay
     * is hidden.
     */
    public void hideWaterMark(ViewGroup container) {
        View view = container.findViewById(R.id.layout_water_mark);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Gives an existing overlay a fresh drawable with a fixed color resource and 10 sp and makes
     * it visible. The Activity only supplies resources, and nothing happens if no view with the id
     * exists.
     */
    public void replaceWaterMark(Activity activity,ViewGroup container,String waterMark) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.text = waterMark;
        drawable.color = activity.getResources().getColor(R.color.alpha_20_333333);
        drawable.textSize = DensityUtils.sp2px(activity, 10);
        drawable.rotation = rotation;
        View view = container.findViewById(R.id.layout_water_mark);
        if (view != null) {
            view.setBackground(drawable);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void resumeWaterMark(ViewGroup container){
        View view = container.findViewById(R.id.layout_water_mark);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each setter changes the shared default for later show calls only.
     */
    public Watermark setRotation(float rotation) {
        this.rotation = rotation;
        return instance;
    }

    public Watermark setText(String text) {
        this.text = text;
        return instance;
    }

    public Watermark setTextColor(int textColor) {
        this.textColor = textColor;
        return instance;
    }

    public Watermark setTextSize(float textSize) {
        this.textSize = textSize;
        return instance;
    }

    public void show(Activity activity) {
        show(activity, text);
    }

    /**
     * Adds the overlay on top of the Activity's content container; calling this again stacks
     * another layer. Example: the default textSize 18 rounds to 18 and then goes through sp2px.
     */
    public void show(Activity activity, String text) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.text = text;
        drawable.color = textColor;
        // The size here comes from the textSize field.
        drawable.textSize = DensityUtils.sp2px(activity, Math.round(textSize));
        drawable.rotation = rotation;
        ViewGroup container = activity.findViewById(android.R.id.content);
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackground(drawable);
        layout.setId(R.id.layout_water_mark);
        container.addView(layout);
    }

    /**
     * Overloads without gap arguments leave the drawable's gaps at 0, so row spacing comes from
     * pace alone and each column step is two text widths.
     */
    public void show(Activity activity, ViewGroup container, String text, int textColor, int rotation, int textSize) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.text = text;
        drawable.color = textColor;
        drawable.textSize = DensityUtils.sp2px(activity, textSize);
        drawable.rotation = rotation;
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackground(drawable);
        layout.setId(R.id.layout_water_mark);
        container.addView(layout);
    }

    public void show(Activity activity, ViewGroup container, String text, int textColor, int rotation, int textSize,int horizontalGap,int verticalGap) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.text = text;
        drawable.color = textColor;
        drawable.textSize = DensityUtils.sp2px(activity, textSize);
        drawable.rotation = rotation;
        drawable.horizontalGap =horizontalGap;
        drawable.verticalGap = verticalGap;
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackground(drawable);
        layout.setId(R.id.layout_water_mark);
        container.addView(layout);
    }

    /**
     * topMargin is a layout margin in pixels that pushes the overlay down from the container's
     * top.
     */
    public void show(Activity activity, ViewGroup container, String text, int textColor, int rotation, int textSize,int topMargin) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.text = text;
        drawable.color = textColor;
        drawable.textSize = DensityUtils.sp2px(activity, textSize);
        drawable.rotation = rotation;
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,topMargin,0,0);
        layout.setLayoutParams(layoutParams);
        layout.setBackground(drawable);
        layout.setId(R.id.layout_water_mark);
        container.addView(layout);
    }

    public void show(Activity activity, ViewGroup container, String text, int textColor, int rotation, int textSize,int topMargin,int horizontalGap,int verticalGap) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.text = text;
        drawable.color = textColor;
        drawable.textSize = DensityUtils.sp2px(activity, textSize);
        drawable.rotation = rotation;
        drawable.horizontalGap =horizontalGap;
        drawable.verticalGap = verticalGap;
        FrameLayout layout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,topMargin,0,0);
        layout.setLayoutParams(layoutParams);
        layout.setBackground(drawable);
        layout.setId(R.id.layout_water_mark);
        container.addView(layout);
    }

    public void show(Activity activity,String text, int textColor, int rotation, int textSize) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.text = text;
        drawable.color = textColor;
        drawable.textSize = DensityUtils.sp2px(activity, textSize);
        drawable.rotation = rotation;
        ViewGroup container = activity.findViewById(android.R.id.content);
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackground(drawable);
        layout.setId(R.id.layout_water_mark);
        container.addView(layout);
    }

    /**
     * Uses a fixed color resource and 14 sp, with the rotation taken from the shared default.
     */
    public void show(Activity activity,ViewGroup container, String waterMark) {
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.text = waterMark;
        drawable.color = activity.getResources().getColor(R.color.alpha_20_333333);
        drawable.textSize = DensityUtils.sp2px(activity, 14);
        drawable.rotation = rotation;
        FrameLayout layout = new FrameLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackground(drawable);
        layout.setId(R.id.layout_water_mark);
        container.addView(layout);
    }

    /**
     * Holds its own copy of every drawing parameter, which the caller fills in right after
     * construction.
     */
    private class WatermarkDrawable extends Drawable {
        private String text;
        private float textSize;
        private int color;
        private float rotation;
        private Paint paint;
        private int horizontalGap;
        private int verticalGap;

        private WatermarkDrawable() {
            this.paint = new Paint();
        }

        /**
         * Rotates the canvas and then tiles the text in rows out to the bounds' diagonal, so the
         * rotated rows can still reach the corners. Width and height come from the right and
         * bottom edges of the bounds. Example: 300 x 400 gives a diagonal of 500 and a pace of 50;
         * with verticalGap 0, rows sit at 50, 100 and on through 500, which makes ten rows.
         */
        @Override
        public void draw(@NonNull Canvas canvas) {
            int width = getBounds().right;
            int height = getBounds().bottom;
            int diagonal = (int) Math.sqrt(width * width + height * height);
            paint.setColor(color);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
            float textWidth = paint.measureText(this.text);
            // Stops before the loops when a column step would be zero or negative, as with empty
            // text and no gap, because such a step would never advance the column loop.
            if (textWidth * 2 + horizontalGap <= 0) {
                return;
            }
            // No pivot is given, so the canvas turns around its origin, the top-left corner.
            canvas.rotate(rotation);
            int pace = diagonal / 10;
            int typeSettingRow = 0;
            // Row baselines step by pace plus verticalGap, and typeSettingRow counts the rows so
            // the column offset can alternate.
            for (int i = pace; i <= diagonal; i += (pace+verticalGap)) {
                // Columns start at -diagonal so the rotated rows reach the left edge, also on a tall
                // container. Every other row shifts by one text width, and columns step two text
                // widths plus horizontalGap.
                for (float j = -diagonal + (typeSettingRow++ % 2) * textWidth; j < width; j += textWidth * 2+horizontalGap) {
                    canvas.drawText(text, j, i, paint);
                }
            }
            canvas.save();
            canvas.restore();
        }

        @Override
        public void setAlpha(@IntRange(
                from = 0L,
                to = 255L
        ) int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        /**
         * Reports itself as translucent, so views beneath the overlay show through it.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
