/*
 * Creates and attaches the swipe-back container for one activity. onActivityCreate clears the
 * window backgrounds and inflates a CustomSwipeBackLayout carrying a swipe listener. onPostCreate
 * then attaches it to the activity, so it must follow onActivityCreate or mSwipeBackLayout is
 * still null.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.CustomSwipeBackLayout;
import zenmeto.cn.xiaohui.widget.SwipeBackListener;

public class SwipeBackActivityUtil {
    private Activity mActivity;
    private CustomSwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityUtil(Activity activity) {
        mActivity = activity;
    }

    public View findViewById(int id) {
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    public CustomSwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public void onActivityCreate() {
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated with no parent; it joins the view tree only when onPostCreate attaches it.
        mSwipeBackLayout = (CustomSwipeBackLayout) LayoutInflater.from(mActivity).inflate(
                R.layout.custome_swipe_back_layout, null);
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

                // The window becomes translucent as soon as an edge is touched, so the activity
                // beneath shows during the drag.
                Utils.convertActivityToTranslucent(mActivity);
            }

            /**
             * 向右滑动 并且 超过阀值
             */
            @Override
            public void onScrollOverThreshold() {
                // Marks the intent so isSwipeBack can report the swipe, then notifies the activity
                // if it implements SwipeBackListener.
                mActivity.getIntent().putExtra("onSwipeBack",true);
                if( mActivity instanceof SwipeBackListener)
                    ((SwipeBackListener)mActivity).onSwipeBack();
            }
        });
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
    }
}
