/*
 * Draws a camera-focus marker that moves through three states. focus grows it to 1.5x over one
 * second. focusSuccess or focusFail then swaps the image and shrinks it back over 200 ms. After
 * that, the end action waits another 200 ms before it clears the image and returns to idle. Calls
 * made out of order are ignored, so a new focus starts only once the previous cycle is idle.
 * focusCancel forces that reset at once.
 */
package zenmeto.cn.xiaohui.dev.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.dev.shortvideo.R;

/**
 * 焦点对准动画
 */
public class FocusIndicator extends View {
    private static final int STATE_IDLE = 0;
    private static final int STATE_FOCUSING = 1;
    private static final int STATE_FINISHED = 2;
    private static final int FOCUS_DURATION = 1000;
    private static final int RESULT_DURATION = 200;
    private static final int HIDE_DELAY = 200;

    /**
     * Holds one of the three STATE_ constants; only Disappear moves it back to STATE_IDLE.
     */
    private int state;
    private Runnable disappearAction = new Disappear();
    private Runnable endAction = new EndAction();

    public FocusIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始对准焦点动画
     */
    public void focus() {
        if (state == STATE_IDLE) {
            setBackgroundResource(R.mipmap.ic_focus_focusing);
            animate().withLayer().setDuration(FOCUS_DURATION).scaleX(1.5f).scaleY(1.5f);
            state = STATE_FOCUSING;
        }
    }

    /**
     * 停止聚焦动画
     */
    public void focusCancel() {
        // Cancelling the animator stops its end action from posting a hide. Removing any pending
        // hide before running it directly prevents a late reset from landing on a later cycle.
        animate().cancel();
        removeCallbacks(disappearAction);
        disappearAction.run();
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    /**
     * 展示聚焦失败
     */
    public void focusFail() {
        if (state == STATE_FOCUSING) {
            setBackgroundResource(R.mipmap.ic_focus_failed);
            animate().withLayer().setDuration(RESULT_DURATION).scaleX(1.0f).scaleY(1.0f).withEndAction(endAction);
            state = STATE_FINISHED;
        }
    }

    /**
     * 展示聚焦成功
     */
    public void focusSuccess() {
        if (state == STATE_FOCUSING) {
            setBackgroundResource(R.mipmap.ic_focus_focused);
            animate().withLayer().setDuration(RESULT_DURATION).scaleX(1.0f).scaleY(1.0f).withEndAction(endAction);
            state = STATE_FINISHED;
        }
    }

    /**
     * 结束聚焦
     */
    private class EndAction implements Runnable {
        @Override
        public void run() {
            // Keep the focus indicator for some time.
            postDelayed(disappearAction, HIDE_DELAY);
        }
    }

    private class Disappear implements Runnable {
        @Override
        public void run() {
            // Clearing the background hides the marker without changing the view's visibility.
            setBackgroundDrawable(null);
            state = STATE_IDLE;
        }
    }
}
