/*
 * Base view for an editor sticker: a FrameLayout that wraps one content view made by the subclass,
 * is moved by finger through a touch helper, and keeps its own scale and shown state. Scale
 * changes go through setScale, so the stored factor and the view's scaleX/scaleY stay equal.
 * Removal, dismissal and showing are reported to the registered parent. With no parent, remove
 * returns false and dismiss/show only flip the local flag.
 */
package zenmeto.cn.xiaohui.editor.ui.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import zenmeto.cn.xiaohui.editor.sticker.ISticker;
import zenmeto.cn.xiaohui.editor.sticker.IStickerParent;
import zenmeto.cn.xiaohui.editor.sticker.StickerFingerTouchHelper;

public abstract class AbstractStickerView extends FrameLayout implements ISticker {
    private float scale = 1f;
    private boolean showing = true;
    private IStickerParent stickerParent;

    public AbstractStickerView(Context context) {
        super(context);
        // onCreateContentView runs inside this constructor, before a subclass's own field
        // initializers and constructor body, so it must not rely on them.
        addView(onCreateContentView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        StickerFingerTouchHelper touchHelper = new StickerFingerTouchHelper(this);
        setOnTouchListener(touchHelper::onTouch);
    }

    protected abstract View onCreateContentView(Context context);

    public void invalidateParent() {
        if (stickerParent != null) {
            stickerParent.invalidate();
        } else if (getParent() instanceof View) {
            ((View) getParent()).invalidate();
        }
    }

    public boolean isMoveToOutside() {
        if (!(getParent() instanceof View)) return false;
        View parent = (View) getParent();
        // Uses the unscaled center, and the view scales about its center, so the test is whether
        // the midpoint left the parent; e.g. width 100 at x -60 gives center -10, which counts as
        // outside.
        float centerX = getX() + getWidth() / 2f;
        float centerY = getY() + getHeight() / 2f;
        return centerX < 0 || centerY < 0 || centerX > parent.getWidth() || centerY > parent.getHeight();
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public void addScale(float scale) {
        // Scale is multiplicative: 1.5 and then 2 gives 3.
        setScale(this.scale * scale);
    }

    @Override
    public boolean remove() {
        return stickerParent != null && stickerParent.onRemove(this);
    }

    @Override
    public boolean dismiss() {
        // Repeated calls return false and don't notify the parent again.
        if (!showing) return false;
        showing = false;
        if (stickerParent != null) stickerParent.onDismiss(this);
        return true;
    }

    @Override
    public boolean show() {
        if (showing) return false;
        showing = true;
        if (stickerParent != null) stickerParent.onShowing(this);
        return true;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public RectF getFrame() {
        // Scaled box around the view's center; e.g. a 100x40 view at (10,20) with scale 2 yields
        // (-40, 0, 160, 80).
        float w = getWidth() * scale;
        float h = getHeight() * scale;
        float cx = getX() + getWidth() / 2f;
        float cy = getY() + getHeight() / 2f;
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    @Override
    public void onDrawSticker(Canvas canvas, int rotation) {
        canvas.save();
        // Reproduces the on-screen center, rotation and scale on another canvas, plus the extra
        // rotation passed in; the last translate puts the view's top-left at the origin so draw()
        // paints around that center.
        canvas.translate(getX() + getWidth() / 2f, getY() + getHeight() / 2f);
        canvas.rotate(getRotation() + rotation);
        canvas.scale(scale, scale);
        canvas.translate(-getWidth() / 2f, -getHeight() / 2f);
        draw(canvas);
        canvas.restore();
    }

    @Override
    public void onGestureScale(Matrix matrix, float factor) {
        addScale(factor);
    }

    @Override
    public void registerCallback(IStickerParent parent) {
        stickerParent = parent;
    }

    @Override
    public void unregisterCallback(IStickerParent parent) {
        // Only the parent that registered can unregister.
        if (stickerParent == parent) stickerParent = null;
    }
}
