/*
 * Supplies tab titles and an underline indicator to a common navigator bound to a ViewPager, one
 * tab per entry in the titles list. Each title view switches the pager to its own page with smooth
 * scrolling when tapped.
 */
package zenmeto.cn.xiaohui.videomeeting.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.BaseCommonNavigatorAdapter;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.lanvalor.xhcommonlib.widget.margicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

import zenmeto.cn.xiaohui.videomeeting.R;

public class CommonNavigatorAdapter extends BaseCommonNavigatorAdapter {
    private ViewPager viewPager;
    private List<String> titles;

    public CommonNavigatorAdapter(ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null title list yields zero tabs, so getTitleView is never asked for a position.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Draws a 62 dp wide, 2 dp high underline in the same color as the selected title.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineWidth(DensityUtils.dp2px(62.0F));
        indicator.setLineHeight(DensityUtils.dp2px(context, 2.0F));
        indicator.setMode(2);
        indicator.setColors(ContextCompat.getColor(context, R.color.color_4178ff));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int pos) {
        SimplePagerTitleView iPagerTitleView = new SimplePagerTitleView(context);
        iPagerTitleView.setBackgroundColor(Color.TRANSPARENT);
        // The text is 14 dp and colored color_333333 normally, switching to color_4178ff when
        // selected.
        iPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_333333));
        iPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_4178ff));
        iPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        iPagerTitleView.setText(titles.get(pos));
        // pos is captured per view, so each tab jumps to its own page.
        iPagerTitleView.setOnClickListener(v -> selectPage(pos, v));
        return iPagerTitleView;
    }

    private void selectPage(int position, View v) {
        viewPager.setCurrentItem(position, true);
    }
}
