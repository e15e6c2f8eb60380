/*
 * Hosts the first-run pager: three FirstRunAdFragment pages built from fixed drawables, where only
 * the last lets the user close the activity. A circle indicator, sized to the page count, follows
 * the pager's scroll callbacks. It is hidden at setup and hidden again when the last page is
 * selected. System bars are hidden for a full-screen view.
 */
package zenmeto.cn.xiaohui.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.widget.margicindicator.MagicIndicator;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.circlenavigator.CircleNavigator;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.DisplayUtil;

public class FirstRunAdsActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_run_ads);

        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init(); //状态栏和导航栏的显示和隐藏

        AdsPagerAdapter adapter = new AdsPagerAdapter(getSupportFragmentManager());
        ViewPager pager = findViewById(R.id.pager);
        MagicIndicator indicator = findViewById(R.id.magicIndicator);
        pager.setAdapter(adapter);

        CircleNavigator navigator = new CircleNavigator(this);
        // The circle count is taken from the adapter so there is one dot per page, three here;
        // spacing and radius are converted from dp to pixels.
        navigator.setCircleCount(adapter.getCount());
        navigator.setCircleColor(getResources().getColor(R.color.color_4178FF));
        navigator.setCircleSpacing(DisplayUtil.dp2px(16f));
        navigator.setRadius(DisplayUtil.dp2px(5f));
        indicator.setNavigator(navigator);
        indicator.setVisibility(View.GONE);

        // Forwards each pager callback to the indicator so its selected dot tracks scrolling.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                indicator.onPageScrollStateChanged(i);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                indicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                indicator.onPageSelected(i);
                // With three pages, selecting index 2 hides the indicator.
                if (i == adapter.getCount() - 1) {
                    indicator.setVisibility(View.GONE);
                }
            }
        });
    }

    private static class AdsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Pages are created once in the constructor, and getItem hands back these same instances.
         */
        private List<Fragment> fragments = new ArrayList<>(3);

        public AdsPagerAdapter(FragmentManager fm) {
            super(fm);

            fragments.add(FirstRunAdFragment.newInstance(false, R.drawable.first_run_ad1));
            fragments.add(FirstRunAdFragment.newInstance(false, R.drawable.first_run_ad2));
            // Only this third page passes true, so it is the only page whose taps close the
            // activity.
            fragments.add(FirstRunAdFragment.newInstance(true, R.drawable.first_run_ad3));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Positions outside the list yield null.
            if (i >= 0 && i < fragments.size())
                return fragments.get(i);
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based: position 0 gives AD-1.
            return "AD-" + (1+position);
        }
    }
}
