/*
 * Treats a touch as a click when the finger lifts within the system's scaled touch slop of where
 * it went down, and calls the subclass's onClick.
 */
package zenmeto.cn.xiaohui.system;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class OnClickInScaledTouchSlopListener implements View.OnTouchListener {
    private float actionDownX = 0;
    private float actionDownY = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionDownX = event.getX();
                actionDownY = event.getY();
                // Claiming DOWN makes the view deliver the rest of the gesture, including the UP
                // that decides the click.
                return true;
            case MotionEvent.ACTION_UP:
                float actionUpX = event.getX();
                float actionUpY = event.getY();
                if(withinTouchSlop(v,actionDownX,actionUpX,actionDownY,actionUpY)){
                    onClick(v);
                }
                return false;
            default:
                return false;
        }
    }

    public  abstract void onClick(View v);

    /**
     *
     * @param v 被判断的控件
     * @param firstX 按下时的x坐标
     * @param secondX 抬起时的x坐标
     * @param firstY 按下时的y坐标
     * @param secondY 抬起时的y坐标
     */
    private boolean withinTouchSlop(View v, float firstX, float secondX, float firstY, float secondY) {
        // Each axis is tested on its own against the slop. With a slop of 8, down (10,10) and up
        // (17,19) gives dx 7 and dy 9, and dy exceeds 8, so no click.
        final int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        float deltaX = Math.abs(firstX - secondX);
        float deltaY = Math.abs(firstY - secondY);
        return !(deltaX > touchSlop || deltaY > touchSlop);
    }
}
