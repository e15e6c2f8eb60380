/*
 * Adds pinch zoom, double-tap zoom, panning, tap and long-press callbacks to an ImageView. It
 * takes over the view's touch and layout listeners. The drawn matrix is baseMatrix, which fits the
 * drawable centred in the view, followed by suppMatrix, which holds the user's zoom and pan;
 * applyMatrix combines them after each gesture. update rebuilds the fit and resets the zoom, and
 * it runs at construction and whenever the view's size changes.
 */
package zenmeto.cn.xiaohui.cof.image;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * The user zoom is kept between 1 and this value by the pinch handler.
     */
    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds only the user's zoom and pan. Its X scale is what getScale reports.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused buffer for base then supp, so a gesture does not allocate a new matrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;
    private View.OnLongClickListener longClickListener;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // Replaces any touch listener already set on the view.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the step so the result lands exactly on a bound. Example: at scale 2.5 a
                // factor of 1.4 would give 3.5, so the factor becomes 1.2 and the scale 3.0.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                // Scales about the pinch focus, so the point between the fingers stays put.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture; otherwise the detector would not report the
                // taps, scrolls and long press that follow.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    // Tap position as a fraction of the displayed image: 0 to 1 inside it, outside
                    // that range when the tap misses the image, and 0 when there is no drawable or
                    // it has no size.
                    float x = rect == null || rect.width() == 0 ? 0 : (e.getX() - rect.left) / rect.width();
                    float y = rect == null || rect.height() == 0 ? 0 : (e.getY() - rect.top) / rect.height();
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView, x, y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles zoom. Zoomed in (over 1.01) goes back to 1, otherwise to half of
                // MAX_SCALE, 1.5. Example: at 2.0 the factor is 0.5, and at 1.0 it is 1.5. The
                // scale step is not clamped here.
                float target = getScale() > 1.01f ? 1f : MAX_SCALE / 2;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning happens only while zoomed in; returning false leaves the scroll
                // unhandled.
                if (getScale() <= 1.01f) {
                    return false;
                }
                // The detector gives the distance scrolled as old minus new position, so it is
                // negated to move the image with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
                }
            }
        });
        // At construction the view may not be measured yet; the base fit then stays identity until
        // a size change calls update again.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void update() {
        Drawable d = imageView.getDrawable();
        // Content size without padding; the fit is computed against this area.
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Both matrices are reset, so any change of size or drawable drops the user's zoom and
        // pan.
        baseMatrix.reset();
        suppMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        // The image matrix takes effect only in MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getParent() != null) {
            // While zoomed in, or with several fingers down, the parent (for example a pager) may
            // not steal the events, so panning and pinching are not turned into page swipes.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
        }
        // The scale detector sees every event first, so pinches are tracked even when the gesture
        // detector ignores them.
        scaleDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || scaleDetector.isInProgress();
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        // Only a real change of width or height resets the fit; moves at the same size keep the
        // current zoom.
        if (r - l != or - ol || b - t != ob - ot) {
            update();
        }
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Scaling here is always uniform, so the X scale alone gives the zoom level.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds through the current draw matrix, giving where the image sits
        // on screen.
        drawMatrix.mapRect(rect);
        return rect;
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // Base first, then supp, so the user's zoom and pan apply on top of the centred fit.
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
