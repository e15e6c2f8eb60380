/*
 * Image view that clips its content to a circle, a rounded rectangle or a plain rectangle, chosen
 * by displayShape, and can draw a border stroke over it. The view can also show a collage built by
 * ImageLoader from a list of URLs. mergedKey holds the most recently requested collage key. A late
 * result for an older key is dropped, and setting a drawable or bitmap directly clears the key.
 */
package zenmeto.cn.xiaohui.siv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;

public class SImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Error picture, loading picture and layout manager; loadMergedImage copies the error picture
     * and layout manager into each loader's own config.
     */
    private final ConfigInfo info = new ConfigInfo();
    /**
     * 0 draws a circle, 1 a rectangle with 4dp corners, any other value square corners.
     */
    private int displayShape = 0;
    /**
     * Null whenever the image was set directly, so no pending collage callback can match it.
     */
    private String mergedKey;

    public static class ConfigInfo {
        public int width;
        public int height;
        public int displayType;
        public int errPicResID;
        public int loadingResID;
        public WeChatLayoutManager layoutManager;
    }

    public SImageView(Context context) {
        this(context, null);
    }

    public SImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        // The stroke style makes the border an outline rather than a filled shape.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public SImageView setErrPicResID(int resId) {
        info.errPicResID = resId;
        return this;
    }

    public SImageView setLoadingResID(int resId) {
        info.loadingResID = resId;
        return this;
    }

    public SImageView setLayoutManager(WeChatLayoutManager layoutManager) {
        info.layoutManager = layoutManager;
        return this;
    }

    public SImageView setDisplayShape(int shape) {
        displayShape = shape;
        invalidate();
        return this;
    }

    public SImageView setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
        return this;
    }

    public SImageView setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
        return this;
    }

    public void setDrawable(android.graphics.drawable.Drawable drawable) {
        // Clearing the key makes any collage still loading discard its result instead of
        // overwriting this drawable.
        mergedKey = null;
        setImageDrawable(drawable);
    }

    public void showBitmap(Bitmap bitmap) {
        mergedKey = null;
        setImageBitmap(bitmap);
    }

    public void loadMergedImage(String cacheKey, ImageLoader.AllUrlsLoader urlsLoader) {
        // The key is set before the load starts, so this request's own callback passes the check
        // below.
        mergedKey = cacheKey;
        if (info.loadingResID != 0) setImageResource(info.loadingResID);
        MergedBitmapLoader loader = new MergedBitmapLoader(getContext(), cacheKey, urlsLoader);
        loader.getInfo().layoutManager = info.layoutManager;
        loader.getInfo().errPicResID = info.errPicResID;
        loader.load(bitmap -> {
            // Drops the result if a later loadMergedImage, setDrawable or showBitmap changed
            // mergedKey since this request.
            if (!cacheKey.equals(mergedKey)) return;
            if (bitmap != null) {
                setImageBitmap(bitmap);
            } else if (info.errPicResID != 0) {
                setImageResource(info.errPicResID);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // Shape 0 on a 60x60 view gives radius 30, a circle, while a non-square view gets rounded
        // ends; shape 1 at density 2 gives 8px corners.
        float radius = displayShape == 0 ? Math.min(getWidth(), getHeight()) / 2f
                : displayShape == 1 ? 4 * getResources().getDisplayMetrics().density : 0;
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the border drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderPaint.getStrokeWidth() > 0) {
            // Insetting by half the stroke keeps the whole border inside the view; a 4px stroke
            // insets by 2.
            float half = borderPaint.getStrokeWidth() / 2;
            bounds.inset(half, half);
            canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        }
    }
}
