package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.util.AttributeSet;

import zenmeto.cn.xiaohui.upcoming.widget.UpcomingPickerView;

/**
 * Adds an optional fade-in to UpcomingPickerView. startAnim fades from 30% to full alpha over 200
 * ms, unless setCanShowAnim(false) has disabled it.
 */
public class PickerView extends UpcomingPickerView {
    private boolean canShowAnim = true;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    public void startAnim() {
        if (!canShowAnim) return;
        // Cancelling first stops a running fade, so repeated calls restart from 0.3 alpha.
        animate().cancel();
        setAlpha(0.3f);
        animate().alpha(1f).setDuration(200).start();
    }
}
