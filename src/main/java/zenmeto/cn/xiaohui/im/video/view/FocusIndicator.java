/*
 * Animated focus marker whose state field moves from idle to focusing to focused and back. focus
 * only acts from idle: it shows the focusing image and grows to 1.5x over 1000 ms. focusSuccess
 * and focusFail only act while focusing: they swap in the result image and shrink back to normal
 * in 200 ms. endAction then posts disappearAction, which clears the image and returns to idle 200
 * ms later. focusCancel jumps straight to that idle end.
 */
package zenmeto.cn.xiaohui.im.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.R;

public class FocusIndicator extends View {


    private final int STATE_IDLE = 0;
    private final int STATE_FOCUSING = 1;
    private final int STATE_FOCUSED = 2;


    private final int ANIMATION_DURATION = 1000;
    /**
     * Also used as the shrink time for focusSuccess.
     */
    private final int FAIL_DURATION = 200;
    private final int DISAPPEAR_DELAY = 200;

    private int state;

    public FocusIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void focus() {
        if (state == STATE_IDLE) {
            setBackgroundResource(R.mipmap.ic_focus_focusing);
            animate()
                    .withLayer()
                    .setDuration(ANIMATION_DURATION)
                    .scaleX(1.5f)
                    .scaleY(1.5f);
            state = STATE_FOCUSING;
        }
    }

    public void focusCancel(){
        animate().cancel();
        // A cancelled animator does not run its end action, so the pending disappear is removed
        // and run at once to clear the image and reset to idle. Without this, later focus calls
        // would be ignored.
        removeCallbacks(disappearAction);
        disappearAction.run();
        setScaleX(1);
        setScaleY(1);
    }

    public void focusFail() {
        if (state == STATE_FOCUSING) {
            setBackgroundResource(R.mipmap.ic_focus_failed);
            animate()
                    .withLayer()
                    .setDuration(FAIL_DURATION)
                    .scaleX(1)
                    .scaleY(1)
                    .withEndAction(endAction);
            state = STATE_FOCUSED;
        }
    }

    public void focusSuccess() {
        if (state == STATE_FOCUSING) {
            setBackgroundResource(R.mipmap.ic_focus_focused);
            animate()
                    .withLayer()
                    .setDuration(FAIL_DURATION)
                    .scaleX(1)
                    .scaleY(1)
                    .withEndAction(endAction);
            state = STATE_FOCUSED;
        }
    }

    /**
     * One shared instance, so removeCallbacks can find the copy posted by EndAction.
     */
    private Runnable disappearAction = new Disappear();
    private Runnable endAction = new EndAction();

    private class EndAction implements Runnable {
        @Override
        public void run() {
            FocusIndicator.this.postDelayed(disappearAction, DISAPPEAR_DELAY);
        }
    }

    private class Disappear implements Runnable {
        @Override
        public void run() {
            FocusIndicator.this.setBackgroundDrawable(null);
            state = STATE_IDLE;
        }
    }

}
