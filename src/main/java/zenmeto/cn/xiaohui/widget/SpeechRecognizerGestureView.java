/*
 * Turns touches on this layout into press, cancel-zone and release events. A down starts a
 * gesture, and vertical travel past cancelDistance from the down point marks the finger as inside
 * the cancel range. Lifting the finger there reports a cancel instead of an up. Each protected
 * hook runs just before the matching listener call, and both run only when a listener is set.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import zenmeto.cn.xiaohui.cof.util.DisplayUtil;

public class SpeechRecognizerGestureView extends ConstraintLayout {

    private static final String TAG = "SpeechRecognizerGestureView";

    private OnSpeechRecognizerGestureListener gestureListener;

    /**
     * Set to 110 dp in pixels by init; it is public, so callers may change it after construction.
     */
    public float cancelDistance;

    private boolean insideCancelRange;

    private float downX;
    private float downY;
    private float touchX;
    private float touchY;

    public SpeechRecognizerGestureView(Context context) {
        super(context);init();
    }

    private void init(){
        cancelDistance = DisplayUtil.dp2px(getContext(), 110f);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        float x = event.getX();
        float y = event.getY();

        switch (action){

            case MotionEvent.ACTION_DOWN:

                downX = x;
                downY = y;
                touchX = x;
                touchY = y;
                // Reset so that a gesture never inherits the previous gesture's cancel state.
                insideCancelRange = false;

                if(gestureListener != null){

                    onGestureDown();

                    gestureListener.onActionDown();
                }
                break;

            case MotionEvent.ACTION_MOVE:

                touchX = x;
                touchY = y;

                // Uses the absolute difference, so dragging down counts too. At density 3,
                // cancelDistance is 330 px, so a finger 331 px above or below the down point is
                // inside.
                float deltaY = Math.abs(downY - y);

                // Only transitions are reported: both breaks skip the listener when the state is
                // unchanged.
                if(deltaY > cancelDistance) {

                    if(insideCancelRange){

                        break;
                    }

                    insideCancelRange = true;

                }else{

                    if(!insideCancelRange){

                        break;
                    }

                    insideCancelRange = false;
                }

                if(gestureListener != null){

                    onCancelRangeChanged(insideCancelRange);

                    gestureListener.onTouchCancelRangeChanged(insideCancelRange);
                }

                break;

            // The release position is not rechecked; the decision uses the state set by the last
            // move.
            case MotionEvent.ACTION_UP:

                if(gestureListener != null){

                    if(insideCancelRange) {

                        onGestureCancel();

                        gestureListener.onActionCancel();

                    }else {

                        onGestureUp();

                        gestureListener.onActionUp();
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:

                // A cancelled touch always reports a cancel, wherever the finger is.
                if(gestureListener != null){

                    onGestureCancel();

                    gestureListener.onActionCancel();
                }

                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    protected void onGestureUp() {
    }

    protected void onGestureCancel(){

    }

    protected void onGestureDown(){

    }

    protected void onCancelRangeChanged(boolean insideCancelRange) {

    }

    public void setOnSpeechRecognizerGestureListener(OnSpeechRecognizerGestureListener listener){

        this.gestureListener = listener;
    }

    public SpeechRecognizerGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeechRecognizerGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface OnSpeechRecognizerGestureListener{

        void onActionDown();

        /**
         * 按下界面后松手
         */
        void onActionUp();

        /**
         * 按下界面后在取消范围内松手或触摸被取消，一般作为取消发送
         */
        void onActionCancel();

        void onAsrVolume(int volume, int duration);

        void onRecognizedFinished(String text);

        void onTouchCancelRangeChanged(boolean insideCancelRange);
    }
}
