/*
 * A video texture view that lets the user pan and pinch-zoom its picture by changing its own pivot
 * and scale. The constructor makes the view its own touch listener, but touches are ignored until
 * setIsCanTouch(true). onTouch counts the fingers in fields. One-finger moves shift the pivot
 * through clampPivot, which keeps it inside the view's bounds. Two-finger moves turn each change
 * in finger distance into a scale step, bounded to between 1x and 8x. setInitScale restores 1x
 * with a centred pivot.
 */
package zenmeto.cn.xiaohui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class ScaleTextureView extends SimpleTextureViewPlayer implements View.OnTouchListener {

    private static final float minScale = 1f;
    /**
     * Exclusive upper bound: a computed scale of 8 or more is not applied, so the scale stays
     * where it was.
     */
    public static final float maxScale = 8f;


    /**
     * While false, onTouch returns false, so events pass on to other handlers.
     */
    private boolean canTouch = false;

    public ScaleTextureView(Context context) {
        this(context, null);
    }

    public ScaleTextureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);

    }


    /**
     * Selects what a move does: 1 drags the pivot, 2 pinches, and any other count ignores moves.
     */
    private int pointerCount = 0;
    /**
     * Holds the previous two-finger distance, refreshed on every pinch move, so each move scales
     * by its own increment.
     */
    private double startDistance = 0;
    private double currentDistance = 0;
    private double lastTouchX = 0;
    private double lastTouchY = 0;
    private double downX = 0;
    private double downY = 0;
    private double lastRawX = 0;
    private double lastRawY = 0;

    public void setInitScale(){
        setScaleX(1f);
        setScaleY(1f);
        // Integer division, so an odd size puts the pivot half a pixel left of or above the true
        // centre.
        setPivot(getWidth()/2,getHeight()/2);
    }

    public void setIsCanTouch(boolean canTouch){
        this.canTouch = canTouch;
    }

    // 移动缩放中心，并限制在控件范围内
    private void clampPivot(float vx,float vy){
        // vx and vy are offsets from the previous touch point, so the pivot moves against the
        // finger: a 10px drag to the right gives vx = -10.
        float setPivotX = getPivotX() + vx;
        float setPivotY = getPivotY() + vy;
        Log.e("lawwingLog","setPivotX:"+setPivotX + "  setPivotY:"+setPivotY + "  getWidth:"+getWidth() + "  getHeight:"+getHeight());
        // Each axis is clamped into [0, width] or [0, height]. For example, with width 1000, a
        // pivot at 995 and vx = 10 gives 1005, which becomes 1000.
        if(setPivotX<0&&setPivotY<0){
            setPivotX = 0;
            setPivotY = 0;
        }else if(setPivotX>=0&&setPivotY<0){
            if(setPivotX>getWidth()){
                setPivotX = getWidth();
            }
            setPivotY = 0;
        }else if(setPivotX<0&&setPivotY>=0){
            if(setPivotY>getHeight()){
                setPivotY = getHeight();
            }
            setPivotX = 0;
        }else {
            if(setPivotX>getWidth()){
                setPivotX = getWidth();
            }
            if(setPivotY>getHeight()){
                setPivotY = getHeight();
            }
        }
        setPivot(setPivotX,setPivotY);
    }

    //获取两手指的距离
    private double getPointerDistance(MotionEvent event) {
        double value = 0;
        // Returns 0 for any pointer count other than two, which the pinch code treats as having no
        // baseline.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            value = Math.sqrt(x * x + y * y);
        }
        return value;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!canTouch) return false;
        // Masking removes the pointer-index bits, so secondary-finger down and up events match
        // their cases.
        int ac = event.getAction() & MotionEvent.ACTION_MASK;
        switch (ac) {
            case MotionEvent.ACTION_DOWN: {   //第一个点按下时触发
                pointerCount = 1; //记录加入点的数量
                downX = (event.getX());
                downY = (event.getY());
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The pinch baseline is taken when the second finger lands and follows each move.
                // With a third finger the distance reads 0.
                startDistance = getPointerDistance(event);
                pointerCount++;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pointerCount == 1) {
                    float vx = (float) ( downX - event.getX());
                    float vy = (float) (downY - event.getY());
                    downX = event.getX();
                    downY = event.getY();
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();

                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    clampPivot(vx,vy);
                } else if (pointerCount == 2) {
                    currentDistance = getPointerDistance(event);
                    // A zero baseline is replaced by the current distance, so the first step is 0
                    // and the zoom does not jump.
                    if (startDistance == 0) {
                        startDistance = currentDistance;
                    }
                    //设置缩放范围，1到8倍
                    double distance = currentDistance - startDistance;
                    startDistance = currentDistance;
                    // The distance change is scaled by the view width. With width 1000, scale 2
                    // and fingers spreading 100px, the result is 2 + 0.1 = 2.1.
                    float disScale = (float) (getScaleX() + distance / getWidth());
                    // An exact 1 matches neither branch and leaves the scale unchanged. Values
                    // below 1 snap to minScale.
                    if (disScale > minScale && disScale < maxScale) {
                        setScale(disScale);
                    } else if (disScale < 1) {
                        setScale(minScale);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The last finger lifting ends the gesture, so the next ACTION_DOWN starts again
                // from one finger.
                pointerCount = 0;
                downX = 0f;
                downY = 0f;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one of two fingers drops the count to 1, so later moves go back to
                // dragging the pivot.
                pointerCount--;
                break;
            }
        }
        return true;
    }


    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }

    public void setScale(float disScale) {
        setScaleX(disScale);
        setScaleY(disScale);
    }
}
