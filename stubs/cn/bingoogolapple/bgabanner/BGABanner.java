// Stand-in for BGABanner (not served by Maven): pages through the given views with indicator dots and optional auto play.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * BGABanner's own XML attributes are not read here, because attrs only reach RelativeLayout. So
 * the auto-play interval, the indicator dots and their placement are fixed in code.
 */
public class BGABanner extends RelativeLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager pager;
    private final LinearLayout mPointRealContainerLl;
    private final List<View> views = new ArrayList<>();
    private boolean autoPlayAble = true;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // After the last page, this jumps back to page 0 with an ordinary page change.
            // BGABanner's auto-play pager instead keeps looping forward through an endless item
            // count.
            if (views.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % views.size());
            postDelayed(this, INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View v = views.get(position);
                if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mPointRealContainerLl.getChildCount(); i++) mPointRealContainerLl.getChildAt(i).setEnabled(i == position);
            }
        });
        addView(pager, new LayoutParams(-1, -1));
        mPointRealContainerLl = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(6);
        addView(mPointRealContainerLl, lp);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private GradientDrawable dot(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        d.setSize(dp(6), dp(6));
        return d;
    }

    public void setData(List<View> data) {
        views.clear();
        if (data != null) views.addAll(data);
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        mPointRealContainerLl.removeAllViews();
        mPointRealContainerLl.setVisibility(views.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < views.size(); i++) {
            ImageView point = new ImageView(getContext());
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_enabled}, dot(0xFFFFFFFF));
            states.addState(new int[0], dot(0x80FFFFFF));
            point.setImageDrawable(states);
            point.setEnabled(i == 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            lp.setMargins(dp(3), 0, dp(3), 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            mPointRealContainerLl.addView(point, lp);
        }
        if (autoPlayAble) startAutoPlay();
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) removeCallbacks(next);
    }

    public void startAutoPlay() {
        removeCallbacks(next);
        if (autoPlayAble) postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlayAble && !views.isEmpty()) startAutoPlay();
    }
}
