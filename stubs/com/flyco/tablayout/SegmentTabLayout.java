// Stand-in for FlycoTabLayout (not served by Maven): a segmented control; the selected segment is filled with the indicator colour.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {
    private int indicatorColor = Color.parseColor("#222831");
    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        // The attributes go only to LinearLayout; FlycoTabLayout reads its own tl_ attributes
        // (indicator colour, corner radius and so on) from the layout, while this stub takes its
        // colour only from setIndicatorColor.
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (listener == null) {
                    setCurrentTab(position);
                } else if (position == currentTab) {
                    listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        update();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        update();
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        listener = l;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        update();
    }

    private void update() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setStroke((int) density, indicatorColor);
        border.setCornerRadius(4 * density);
        setBackground(border);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? Color.WHITE : indicatorColor);
            tab.setBackgroundColor(selected ? indicatorColor : Color.TRANSPARENT);
        }
    }
}
