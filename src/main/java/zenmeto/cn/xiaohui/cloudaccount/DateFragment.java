/*
 * Hosts a month-paged calendar in a ViewPager. onCreateView inflates the layout and finds the
 * pager. setDefaultTimeAndInit then builds a DatePageAdapter, gives it the default date and click
 * listener, and selects the page for that date. setDateClickListener must come before
 * setDefaultTimeAndInit, because the listener is copied into the adapter only there.
 * setDefaultTimeAndInit also needs onCreateView to have run.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.DateUtil;

public class DateFragment extends Fragment {

    ViewPager viewPager;
    private View rootView;
    private DatePageAdapter pageAdapter;
    private DateAdapter.DateClickListener dateClickListener;

    public DatePageAdapter getDatePageAdapter() {
        return pageAdapter;
    }

    public ViewPager getViewpager() {
        return viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_date, null, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        return rootView;
    }


    public void setDateClickListener(DateAdapter.DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    /**
     * A year of 0 or less means no default date, which shows page 50, the current month. Otherwise
     * the page is offset by the month difference. For example, current month 3 and default month 1
     * of the next year give 12 + (1 - 3) = 10, so page 60.
     */
    public void setDefaultTimeAndInit(int year, int month, int day) {
        this.pageAdapter = new DatePageAdapter(getContext());
        if (year > 0) pageAdapter.setDefault(year, month, day);
        pageAdapter.setDateClickListener(dateClickListener);
        viewPager.setAdapter(pageAdapter);
        int show = 0;
        if (year > 0) {
            show = (year - DateUtil.getInstance().getCurrentYear()) * 12 + (month - DateUtil.getInstance().getCurrentMonth());
        }
        viewPager.setCurrentItem(show + 50);
    }
}
