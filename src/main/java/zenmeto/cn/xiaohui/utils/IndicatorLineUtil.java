/*
 * Changes how the tabs of a Material TabLayout are laid out by reaching into its inner tab row by
 * reflection. setIndicator looks up a private field named "mTabStrip" and converts the given dip
 * margins to pixels. It then gives every tab an equal weighted share of the row, with those
 * margins. setTabWidth waits with post until the layout has run, takes the TabLayout's first child
 * as the tab row, and sizes each tab to its text view's width, with a margin on both sides. A
 * reflection failure is printed, and the tabs it had not yet reached stay as they were.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class IndicatorLineUtil {
    /**
     * 利用反射设置指示线长度
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the runtime class itself and not its superclasses, so
            // a TabLayout subclass ends with tabStrip null and nothing is changed.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (tabStrip != null) {
            tabStrip.setAccessible(true);
        }
        LinearLayout llTab = null;
        try {
            if (tabStrip != null) {
                llTab = (LinearLayout) tabStrip.get(tabs);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The pixel values use the system display metrics, not the view's context, and the cast
        // drops fractions; for example, 10 dip at density 3.0 becomes 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics());
        if (llTab != null){
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                // Padding is cleared so that only the margins set the gap between tabs.
                child.setPadding(0, 0, 0, 0);
                // A width of 0 with weight 1 splits the row width equally among the tabs whatever
                // their text, and each margin comes out of that share.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        }
    }

    /**
     * 将每个tab的宽度设为其文字宽度，并设置左右间隙
     * @param tabs 目标TabLayout
     * @param margin tab左右的间隙
     */
    public static void setTabWidth(final TabLayout tabs, final int margin) {
        // post queues the work to run after pending layout, when the text views may already have
        // real widths.
        tabs.post(new Runnable() {
            @Override
            public void run() {
            try {
                //拿到tabLayout的mTabStrip属性
                LinearLayout mTabStrip = (LinearLayout) tabs.getChildAt(0);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    //拿到tabView的mTextView属性
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);
                    TextView  tvMTextViewField = (TextView) mTextViewField.get(tabView);
                    tabView.setPadding(0, 0, 0, 0);
                    //尚未布局时宽度为0，需要先测量
                    int width = 0;
                    width = tvMTextViewField.getWidth();
                    if (width == 0) {
                        // A spec of 0 means UNSPECIFIED mode with size 0, so the text is measured
                        // at its natural, unconstrained width.
                        tvMTextViewField.measure(0, 0);
                        width = tvMTextViewField.getMeasuredWidth();
                    }
                    //使用margin而不是padding设置tab左右间距，因为指示线的宽度是根据tabView的宽度来设置的
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // margin is used as raw pixels; for example, text 120 px wide with margin 16
                    // makes the tab take 152 px of the row.
                    params.width = width;
                    params.setMarginStart(margin);
                    params.setMarginEnd(margin);
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }catch (NoSuchFieldException e){
                e.printStackTrace();
            }catch (IllegalAccessException e){
                e.printStackTrace();
            }
            }
        });
    }
}
