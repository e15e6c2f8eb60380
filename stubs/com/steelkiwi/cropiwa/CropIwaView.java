// Stand-in for the CropIwa library (not served by Maven): shows an image under a square crop frame, lets the user move and pinch it, and saves the framed part.
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaImageViewConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class CropIwaView extends View {
    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final CropIwaImageViewConfig imageConfig = new CropIwaImageViewConfig(this::fit);
    private final ScaleGestureDetector scaler;
    private Bitmap bitmap;
    private float lastX, lastY;
    private CropSaveCompleteListener saveListener;
    private ErrorListener errorListener;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                clamp();
                return true;
            }
        });
    }

    public void setImageUri(Uri uri) {
        // The whole image is decoded at full size on the calling thread, whereas CropIwa loads it
        // in the background and scales it down to suit the view.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
            if (errorListener != null) errorListener.onError(e);
        }
        fit();
    }

    public CropIwaImageViewConfig configureImage() {
        return imageConfig;
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener l) {
        saveListener = l;
    }

    public void setErrorListener(ErrorListener l) {
        errorListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The crop frame is a fixed square, 80% of the shorter side and centred, that the user
        // cannot move or resize, whereas CropIwa's overlay is configurable through
        // configureOverlay and, with dynamic crop on, can be resized by dragging its corners.
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fit();
    }

    // Starts with the image covering the frame.
    private void fit() {
        if (bitmap == null || frame.isEmpty()) return;
        float s = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * s / 2, frame.centerY() - bitmap.getHeight() * s / 2);
        invalidate();
    }

    // Keeps the zoom within [minScale, 3] of the covering scale and the frame inside the image where the image is large enough.
    private void clamp() {
        if (bitmap == null) return;
        float cover = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        float[] v = new float[9];
        matrix.getValues(v);
        // The upper zoom limit is fixed at three times the covering scale, whereas CropIwa reads a
        // maximum scale from its image config, which this stub's config does not offer.
        float s = v[Matrix.MSCALE_X], target = Math.max(cover * imageConfig.minScale, Math.min(cover * 3, s));
        if (target != s) matrix.postScale(target / s, target / s, frame.centerX(), frame.centerY());
        RectF img = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(img);
        float dx = img.width() < frame.width() ? frame.centerX() - img.centerX() : Math.max(frame.right - img.right, Math.min(frame.left - img.left, 0));
        float dy = img.height() < frame.height() ? frame.centerY() - img.centerY() : Math.max(frame.bottom - img.bottom, Math.min(frame.top - img.top, 0));
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        scaler.onTouchEvent(e);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !scaler.isInProgress() && e.getPointerCount() == 1) {
            matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
            clamp();
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, paint);
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        paint.setColor(0x99000000);
        canvas.drawPath(shade, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    // Cuts the framed region, scales it to the configured size and writes it off the main thread.
    public void crop(CropIwaSaveConfig config) {
        Bitmap source = bitmap;
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF region = new RectF(frame);
        inverse.mapRect(region);
        new Thread(() -> {
            try {
                if (source == null) throw new IllegalStateException("no image to crop");
                int l = Math.max(0, (int) region.left), t = Math.max(0, (int) region.top);
                int r = Math.min(source.getWidth(), (int) region.right), b = Math.min(source.getHeight(), (int) region.bottom);
                Bitmap cut = Bitmap.createBitmap(source, l, t, r - l, b - t);
                if (config.width > 0 && config.height > 0) cut = Bitmap.createScaledBitmap(cut, config.width, config.height, true);
                if ("file".equals(config.dstUri.getScheme())) new File(config.dstUri.getPath()).getParentFile().mkdirs();
                try (OutputStream out = getContext().getContentResolver().openOutputStream(config.dstUri)) {
                    cut.compress(config.format, config.quality, out);
                }
                post(() -> {
                    if (saveListener != null) saveListener.onCroppedRegionSaved(config.dstUri);
                });
            } catch (Exception e) {
                post(() -> {
                    if (errorListener != null) errorListener.onError(e);
                });
            }
        }).start();
    }
}
