// Stand-in for dm77 barcodescanner (not served by Maven): dims the preview outside a centred frame and draws its corners.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewFinderView extends View implements IViewFinder {
    protected final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mFinderMaskPaint = new Paint();
    protected int mBorderLineLength = 60;
    private boolean square;
    private Rect framingRect;

    public ViewFinderView(Context context) {
        this(context, null);
    }

    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(4);
        mFinderMaskPaint.setColor(0x60000000);
    }

    public void setSquareViewFinder(boolean square) {
        this.square = square;
    }

    public void setBorderStrokeWidth(int width) {
        mBorderPaint.setStrokeWidth(width);
    }

    public void setBorderLineLength(int length) {
        mBorderLineLength = length;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        boolean portrait = h > w;
        int width = (int) (w * (portrait ? 0.625f : 0.5f));
        int height = square ? width : (int) (h * (portrait ? 0.375f : 0.625f));
        framingRect = new Rect((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the mask and the corner marks are drawn here. The library's finder also draws a
        // laser line that blinks.
        if (getFramingRect() == null) return;
        drawViewFinderMask(canvas);
        drawViewFinderBorder(canvas);
    }

    public void drawViewFinderMask(Canvas canvas) {
        Rect r = getFramingRect();
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, r.top, mFinderMaskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(r.right + 1, r.top, w, r.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(0, r.bottom + 1, w, h, mFinderMaskPaint);
    }

    public void drawViewFinderBorder(Canvas canvas) {
        Rect r = getFramingRect();
        int n = mBorderLineLength;
        canvas.drawLine(r.left, r.top, r.left + n, r.top, mBorderPaint);
        canvas.drawLine(r.left, r.top, r.left, r.top + n, mBorderPaint);
        canvas.drawLine(r.right, r.top, r.right - n, r.top, mBorderPaint);
        canvas.drawLine(r.right, r.top, r.right, r.top + n, mBorderPaint);
        canvas.drawLine(r.left, r.bottom, r.left + n, r.bottom, mBorderPaint);
        canvas.drawLine(r.left, r.bottom, r.left, r.bottom - n, mBorderPaint);
        canvas.drawLine(r.right, r.bottom, r.right - n, r.bottom, mBorderPaint);
        canvas.drawLine(r.right, r.bottom, r.right, r.bottom - n, mBorderPaint);
    }
}
