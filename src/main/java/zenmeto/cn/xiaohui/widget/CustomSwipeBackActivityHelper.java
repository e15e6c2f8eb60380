/*
 * Wraps an Activity so it can be closed by an edge swipe, using an inflated CustomSwipeBackLayout.
 * onActivityCreate must run before onPostCreate. It makes the window background transparent,
 * inflates the layout and registers the swipe listener. onPostCreate then attaches that layout to
 * the activity; calling it first dereferences a null layout.
 */
package zenmeto.cn.xiaohui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

import zenmeto.cn.xiaohui.user.R;

public class CustomSwipeBackActivityHelper {
    private Activity activity;
    private CustomSwipeBackLayout swipeBackLayout;

    public CustomSwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null until onActivityCreate has inflated the layout.
     */
    public View findViewById(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public CustomSwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = (CustomSwipeBackLayout) LayoutInflater.from(activity).inflate(
            R.layout.custome_swipe_back_layout, null);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                // Turns the activity translucent as soon as an edge drag starts, so the activity
                // beneath can show while this one slides.
                Utils.convertActivityToTranslucent(activity);
            }

            @Override
            public void onScrollOverThreshold() {
                // Marks the activity's intent with onSwipeBack set to true, then notifies the
                // activity only if it implements SwipeBackListener.
                activity.getIntent().putExtra("onSwipeBack", true);
                if (activity instanceof SwipeBackListener) {
                    ((SwipeBackListener) activity).onSwipeBack();
                }
            }
        });
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }
}
