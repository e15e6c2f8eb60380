/*
 * Supplies 100 month pages to a ViewPager, with position 50 as the current month. Each page is a
 * new seven-column RecyclerView grid with its own DateAdapter. That adapter copies the click
 * listener, default date and canPast flag as they are when the page is built, so call the setters
 * before pages are instantiated. A page's day list comes from the DateUtil singleton, which is
 * first set to that page's year and month.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.utils.DateUtil;

public class DatePageAdapter extends PagerAdapter {

    private DateUtil dateUtil = DateUtil.getInstance();
    private Context context;
    private DateAdapter.DateClickListener dateClickListener;
    private int defaultYear;
    private int defaultMonth;
    private int defaultDay;

    public void setCanPast(boolean canPast) {
        this.canPast = canPast;
    }

    private boolean canPast;
    public DatePageAdapter(Context context) {
        this.context = context;
    }

    /**
     * The position 50 is the current month, so position - 50 is the month offset. For example,
     * position 48 gives -2. Both branches do the same thing and together cover every position, so
     * the current year and month read first are always overwritten.
     */
    private RecyclerView createMonthView(int position) {
        //100个月的长度
        int year = dateUtil.getCurrentYear();
        int month = dateUtil.getCurrentMonth();
        if (position >= 50) {
            year = dateUtil.getYearNum(position-50);
            month = dateUtil.getMonthNum(position-50);
        } else if (position < 50) {
            year = dateUtil.getYearNum(position-50);
            month = dateUtil.getMonthNum(position-50);
        }
        List<DateBean> list = new ArrayList<>();
        RecyclerView layout = new RecyclerView(context);
        layout.setBackgroundColor(Color.WHITE);
        // Order matters here: getShowList on the next line reads the year and month set on the
        // shared DateUtil.
        DateUtil.getInstance().setYearOrMonth(year,month);
        list.addAll(dateUtil.getShowList());
        // Seven columns make one grid row per week.
        layout.setLayoutManager(new GridLayoutManager(context,7));
        DateAdapter adapter = new DateAdapter();
        adapter.setCanPast(canPast);
        adapter.setDefault(defaultYear,defaultMonth,defaultDay);
        adapter.setDateClickListener(dateClickListener);
        layout.setAdapter(adapter);
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        return layout;
    }

    @Override
    public int getCount() {
        // The count of 100 gives 50 pages before the current month and 49 after it.
        return 100;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is its own view, so a page is matched by reference.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = createMonthView(position);
        // Each page view's id is its position, so pages can be found by position.
        layout.setId(position);
        container.addView(layout);
        return layout;
    }


    public void setDateClickListener(DateAdapter.DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    public void setDefault(int defaultYear, int defaultMonth, int defaultDay) {
        this.defaultYear = defaultYear;
        this.defaultMonth = defaultMonth;
        this.defaultDay = defaultDay;
    }
}
