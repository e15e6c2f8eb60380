/*
 * Adds swipe-back gesture support to an activity by delegating to a helper created in the
 * constructor. The activity must call onActivityCreate and onActivityPostCreate from its matching
 * lifecycle callbacks, and the layout is fetched from the helper only after the helper's create
 * step has run. Whether swipe-back was requested is read from a boolean intent extra.
 */
package zenmeto.cn.xiaohui.cof.base;

import android.app.Activity;

import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;

import zenmeto.cn.xiaohui.widget.CustomSwipeBackActivityHelper;
import zenmeto.cn.xiaohui.widget.CustomSwipeBackLayout;

public class SimpleSwipBackBizEntity implements SwipeBackActivityBase {
    private static final String TAG = "NeedLoginBizEntity";

    private Activity activity;
    private CustomSwipeBackActivityHelper swipeBackHelper;
    private CustomSwipeBackLayout swipeBackLayout;

    public SimpleSwipBackBizEntity(Activity activity) {
        this.activity = activity;
        swipeBackHelper = new CustomSwipeBackActivityHelper(this.activity);
    }

    public Boolean isSwipeBack() {
        if (activity == null) {
            return false;
        } else {
            // Returns false when the intent lacks the extra.
            return activity.getIntent().getBooleanExtra("onSwipeBack", false);
        }
    }

    public void onActivityCreate() {
        swipeBackHelper.onActivityCreate();
        // Enables the gesture regardless of the intent extra that isSwipeBack reads.
        setSwipeBackEnable(true);
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(1);
    }

    public void onActivityPostCreate() {
        swipeBackHelper.onPostCreate();
    }

    @Override
    public void scrollToFinishActivity() {
        // The activity is made translucent before the layout scrolls it off screen.
        Utils.convertActivityToTranslucent(activity);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public CustomSwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }
}
