/*
 * Lets a small handle view rotate and scale a sticker by dragging around the sticker's pivot. Each
 * touch point is shifted by the handle's own position and then measured as a distance and an angle
 * from the sticker's pivot. On each move, the ratio of the new distance to the previous one goes
 * to addScale, and the angle change is added to the sticker's rotation. The constructor registers
 * the helper as the handle's touch listener.
 */
package zenmeto.cn.xiaohui.editor.sticker;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import zenmeto.cn.xiaohui.editor.ui.sticker.AbstractStickerView;

public class StickerMatrixTouchHelper implements View.OnTouchListener {
    private double lastDistance;
    private double lastAngle;
    private final Matrix matrix = new Matrix();
    private final View view;
    private final AbstractStickerView sticker;

    public StickerMatrixTouchHelper(AbstractStickerView sticker, View view) {
        this.view = view;
        this.sticker = sticker;
        view.setOnTouchListener(this);
    }

    /**
     * Takes its arguments in atan2's (y, x) order and returns degrees.
     */
    private static double getAngle(float y, float x) {
        return Math.toDegrees(Math.atan2((double) y, (double) x));
    }

    private static double getDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt((double) ((dx * dx) + (dy * dy)));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x;
        float y;
        float dx;
        float dy;
        // The action is compared unmasked, so pointer events and ACTION_UP fall to the default
        // branch and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                dx = this.view.getX() + x - this.sticker.getPivotX();
                dy = this.view.getY() + y - this.sticker.getPivotY();
                this.lastDistance = getDistance(0.0f, 0.0f, dx, dy);
                this.lastAngle = getAngle(dy, dx);
                this.matrix.setTranslate(dx - x, dy - y);
                this.matrix.postRotate((float) (-getAngle(dy, dx)), 0.0f, 0.0f);
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] dots = {event.getX(), event.getY()};
                dx = (this.view.getX() + dots[0]) - this.sticker.getPivotX();
                dy = (this.view.getY() + dots[1]) - this.sticker.getPivotY();
                double distance = getDistance(0.0f, 0.0f, dx, dy);
                double angle = getAngle(dy, dx);
                // The ratio is per event: moving from distance 100 to 120 passes 1.2, and the next
                // event compares against 120.
                float scaleFactor = (float) (distance / this.lastDistance);
                this.sticker.addScale(scaleFactor);
                sticker.setRotation((float) (sticker.getRotation() + angle - this.lastAngle));
                this.lastDistance = distance;
                this.lastAngle = angle;
                return true;
            default:
                return false;
        }
    }
}
