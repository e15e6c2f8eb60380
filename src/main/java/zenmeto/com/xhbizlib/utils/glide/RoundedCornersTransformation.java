/*
 * Glide transformation that redraws a bitmap with rounded corners on a chosen set of corners. The
 * output keeps the source bitmap's size regardless of the requested size. The radius, margin and
 * corner type together form its identity for equals, hashCode and the disk cache key, which Glide
 * uses to tell cached results apart.
 */
package zenmeto.com.xhbizlib.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends AbstractBitmapTransformation {
    private static final String ID = "zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation.1";

    /**
     * Each constant lists which corners are rounded in the order top left, top right, bottom
     * right, bottom left, the same order the radii array uses.
     */
    public enum CornerType {
        ALL(true, true, true, true), TOP_LEFT(true, false, false, false), TOP_RIGHT(false, true, false, false),
        BOTTOM_LEFT(false, false, false, true), BOTTOM_RIGHT(false, false, true, false),
        TOP(true, true, false, false), BOTTOM(false, false, true, true), LEFT(true, false, false, true), RIGHT(false, true, true, false),
        OTHER_TOP_LEFT(false, true, true, true), OTHER_TOP_RIGHT(true, false, true, true),
        OTHER_BOTTOM_LEFT(true, true, true, false), OTHER_BOTTOM_RIGHT(true, true, false, true),
        DIAGONAL_FROM_TOP_LEFT(true, false, true, false), DIAGONAL_FROM_TOP_RIGHT(false, true, false, true);

        final boolean[] corners;

        CornerType(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
            corners = new boolean[]{topLeft, topRight, bottomRight, bottomLeft};
        }
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth(), height = toTransform.getHeight();
        // Glide hands back a transparent ARGB_8888 bitmap, and alpha is enabled so the area
        // outside the path stays transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each corner fills an x and y radius pair, so TOP with radius 10 gives
            // {10,10,10,10,0,0,0,0}.
            radii[i * 2] = radii[i * 2 + 1] = cornerType.corners[i] ? radius : 0;
        }
        Path path = new Path();
        // The margin insets every side: a 100 by 80 bitmap with margin 5 is drawn within 5..95 by
        // 5..75, leaving a transparent border.
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // For example, radius 8, margin 2 and ALL (ordinal 0) add 80000 + 200 to the ID's hash.
        return ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal() * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the ID, radius, margin and corner type name as text in Key.CHARSET, covering the
        // same fields that equals compares.
        messageDigest.update((ID + "," + radius + "," + margin + "," + cornerType).getBytes(Key.CHARSET));
    }
}
